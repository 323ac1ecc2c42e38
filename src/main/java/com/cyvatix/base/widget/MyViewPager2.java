/*
 * Shows a list of supplied views as swipeable pages with an optional row of indicator dots, and
 * can turn pages on a timer. loadWidget copies the views, attaches the adapter and this class as
 * page listener, builds the dots and starts a background thread. Every five seconds that thread
 * sends the next index to viewHandler, which sets the page. onPageSelected then recolours the dots
 * and reports the page. The timer only runs if closeThread was cleared before loadWidget, since
 * the loop checks the flag before its first pass.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvatix.base.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MyViewPager2 extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Volatile so the timer thread sees removeAllViews null it or loadWidget replace it; null
     * means nothing is loaded.
     */
    private volatile List<View> items;
    private Context mContext;
    private View v;
    /**
     * Starts true, so the timer is off until startViewPager or ForbidSlide sets it false; setting
     * it true ends the timer thread at its next check, after up to five seconds of sleep.
     */
    private boolean closeThread = true;
    private ViewPager viewpager;
    /**
     * 底部小点图片
     */
    private ImageView[] dots;
    /**
     * 容纳小点图片的容器
     */
    private LinearLayout viewGroup;

    /**
     * Index of the next page the timer shows; atomicOption keeps it in 0 to items.size()-1.
     */
    private AtomicInteger atomicInteger = new AtomicInteger(0);
    private ImageView dot;

    private LayoutInflater mInflater;

    // 是否显示底部小点
    private boolean isShowDot = true;

    /**
     * Created with the no-argument Handler, so messages run on the constructing thread's looper;
     * msg.what carries the page index, letting the timer thread change pages.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewpager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    private OnMyViewPagerListener mOnMyViewPagerListener;

    /**
     * Each page's key object is its own view, so isViewFromObject is an identity check.
     */
    PagerAdapter adapter = new PagerAdapter() {
        public int getCount() {
            return items.size();
        }

        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(items.get(position));
        }

        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(items.get(position), 0);
            return items.get(position);
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };

    public MyViewPager2(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public MyViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * 自定义控件初始化
     */
    private void init() {
        mInflater = LayoutInflater.from(mContext);
        v = mInflater.inflate(R.layout.customview_viewpager, this);
        viewpager = (ViewPager) v.findViewById(R.id.viewpager);
        viewGroup = (LinearLayout) v.findViewById(R.id.viewGroup);
    }

    /**
     * Works on a snapshot of items and moves the index forward with wrap-around: with 3 items, 2
     * becomes 3, which is above 2, so 3 is subtracted to give 0.
     */
    private void atomicOption() {
        List<View> current = items;
        if (current == null) {
            return;
        }
        atomicInteger.incrementAndGet();
        if (atomicInteger.get() > current.size() - 1) {
            atomicInteger.getAndAdd(-current.size());
        }
    }

    /**
     * 初始化底部小点
     */
    private void initDot() {
        // Builds dots only once per load and only for more than one page; removeAllViews clears
        // the old dot array.
        if (isShowDot && dots == null && isShowDot(items)) {
            viewGroup.removeAllViews();
            dots = new ImageView[items.size()];
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(25, 10);
            layoutParams.setMargins(4, 0, 4, 0);
            // 生成底部白点的对象
            for (int i = 0; i < items.size(); i++) {
                dot = new ImageView(mContext);
                dot.setLayoutParams(layoutParams);// 设置宽度高度
                dots[i] = dot;
                dots[i].setTag(i);
                if (i == 0) {
                    dots[i].setBackgroundResource(R.drawable.point_blue);
                } else {
                    dots[i].setBackgroundResource(R.drawable.point_gory);
                }
                viewGroup.addView(dots[i]);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        if (mOnMyViewPagerListener != null) {
            // Reports a 1-based number: selecting index 0 passes 1.
            mOnMyViewPagerListener.OnSelectedPage(arg0 + 1);
        }
        if (isShowDot) {
            // Paints the selected dot blue and every other dot grey.
            for (int i = 0; i < dots.length; i++) {
                dots[arg0].setBackgroundResource(R.drawable.point_blue);
                if (arg0 != i) {
                    dots[i].setBackgroundResource(R.drawable.point_gory);
                }
            }
        }
    }

    /**
     * 停止
     */
    public void stopViewPager() {
        closeThread = true;
    }

    /**
     * 启动
     */
    public void startViewPager() {
        closeThread = false;
    }

    /**
     * Clears pages and dots so the next loadWidget rebuilds them; nulling items also stops a
     * running timer thread, which compares its own list with items.
     */
    public void removeAllViews() {
        viewpager.removeAllViews();
        items = null;
        dots = null;
    }

    public void showViewPager(int pageId) {
        viewHandler.sendEmptyMessage(pageId);
    }

    /**
     * 加载页面并启动自动翻页线程
     */
    public void loadWidget(int viewSize, List<View> views) {
        // Only the first call after construction or removeAllViews loads anything. viewSize must
        // not exceed views.size(), or get throws IndexOutOfBoundsException.
        if (items == null) {
            viewpager.removeAllViews();
            items = new ArrayList<View>();
            for (int i = 0; i < viewSize; i++) {
                items.add(views.get(i));
            }
            viewpager.setAdapter(adapter);
            viewpager.setOnPageChangeListener(this);
            initDot();
            // The thread keeps this reference so it stops once items is replaced or cleared,
            // leaving one live timer per load.
            final List<View> loaded = items;
            // 开启自动翻页线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!closeThread && loaded == items) {
                        viewHandler.sendEmptyMessage(atomicInteger.get());
                        atomicOption();
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }).start();
        }
    }

    // 是否显示小点
    private boolean isShowDot(List<View> items) {
        return items != null && items.size() > 1;
    }

    public void ShowDot(boolean isshow) {
        this.isShowDot = isshow;
    }

    /**
     * Sets closeThread false, the same as startViewPager, which enables the timer.
     */
    public void ForbidSlide() {
        this.closeThread = false;
    }

    public interface OnMyViewPagerListener {
        public void OnSelectedPage(int pageinex);
    }

    public void setOnMyViewPagerListener(OnMyViewPagerListener mOnMyViewPagerListener) {
        this.mOnMyViewPagerListener = mOnMyViewPagerListener;
    }
}
