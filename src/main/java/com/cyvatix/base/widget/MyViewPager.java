/*
 * Shows a list of views as an endlessly wrapping ViewPager with dot indicators and optional
 * auto-scrolling. The adapter reports Integer.MAX_VALUE pages and maps each position to an item by
 * modulo. loadWidget fills the items once, builds the dots, attaches the adapter and listener, and
 * with auto-scroll and more than one view starts a thread that posts the page in atomicInteger to
 * viewHandler every 2 s and then increments it. onPageSelected writes the shown page back into
 * atomicInteger, moves the highlighted dot and notifies the listener. closeThread starts true, so
 * the loop only runs after startViewPager or ForbidSlide clears it.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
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

public class MyViewPager extends LinearLayout implements ViewPager.OnPageChangeListener {

    private LayoutInflater mInflater;
    private View rootView;
    public ViewPager viewpager;
    public LinearLayout viewGroup;
    private Context mContext;
    private List<View> items;
    ImageView dot, old_dot;
    private ImageView[] dots;
    private OnMyViewPagerListener mOnMyViewPagerListener;
    /**
     * The scroll loop runs only while this is false; setting it true ends the loop after its
     * current sleep.
     */
    private boolean closeThread = true;
    /** The auto-scroll loop that loadWidget starts, and the thread that last ran it. */
    private Runnable scroller;
    private Thread scrollThread;
    /**
     * Next raw page for the scroll loop; onPageSelected overwrites it, so after a manual swipe
     * auto-scroll continues from there.
     */
    private AtomicInteger atomicInteger = new AtomicInteger(0);
    private boolean isShowDot = true;
    private boolean AutoScoll = true;

    public MyViewPager(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        rootView = mInflater.inflate(R.layout.customview_viewpager,
                this);
        viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewGroup = (LinearLayout) rootView.findViewById(R.id.viewGroup);

    }

    private void atomicOption() {
        atomicInteger.incrementAndGet();
    }

    /**
     * msg.what is the raw page number, not the item index; running on the main thread lets the
     * scroll thread move the pager.
     */
    private final Handler viewHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            viewpager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    LinearLayout.LayoutParams layoutParams = null;

    /**
     * Dots are built only once, while dots is null, and only for more than one item; each is 6x6
     * px and gray with its index as tag, except the first, which is sized by dimens_1 and blue.
     */
    private void initDot() {
        if (isShowDot) {
            if (dots == null && isShowDot(items)) {
                viewGroup.removeAllViews();
                dots = new ImageView[items.size()];
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(6, 6);
                layoutParams.setMargins(8, 0, 8, 0);
                for (int i = 0; i < items.size(); i++) {
                    dot = new ImageView(mContext);
                    dot.setLayoutParams(layoutParams);
                    dots[i] = dot;
                    dots[i].setTag(i);
                    if (i == 0) {
                        old_dot = dots[i];
                        LinearLayout.LayoutParams firstDotParams = new LinearLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.dimens_1), (int) mContext.getResources().getDimension(R.dimen.dimens_1));
                        firstDotParams.setMargins(8, 0, 8, 0);
                        old_dot.setLayoutParams(firstDotParams);
                        old_dot.setBackgroundResource(R.drawable.point_blue);
                    } else {
                        dots[i].setBackgroundResource(R.drawable.point_gory);
                    }
                    viewGroup.addView(dots[i]);
                }
                showViewPager(0);
            }
        }
    }

    /**
     * With 3 items, position 7 shows item 7 % 3 = 1; destroyItem removes nothing, so views stay
     * attached and are added at index 1 when they already have a parent, with any addView
     * exception caught and the view still returned.
     */
    PagerAdapter adapter = new PagerAdapter() {

        @Override
        public void destroyItem(View container, int position, Object object) {

        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // An empty list yields no page object.
            if (items.size() == 0) {
                return null;
            }
            try {
                if (items.get(position % items.size()).getParent() == null) {
                    ((ViewPager) container).addView(
                            items.get(position % items.size()), 0);
                } else {
                    ((ViewPager) container).addView(
                            items.get(position % items.size()), 1);
                }
            } catch (Exception e) {
                return items.get(position % items.size());
            }
            return items.get(position % items.size());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    };

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // With a single item dots were never built, so it returns before touching them.
        if (items.size() <= 1) {
            return;
        }
        atomicInteger.getAndSet(arg0);
        int showId = arg0 % items.size();
        if (mOnMyViewPagerListener != null) {
            mOnMyViewPagerListener.OnSelectedPage(showId);
        }
        // The previous dot shrinks to 6x6 gray and the selected one grows to dimens_1_5 in blue.
        if (isShowDot) {
            if (old_dot != null) {
                layoutParams = new LinearLayout.LayoutParams(6, 6);
                layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dimens_1) * 1, 0, (int) mContext.getResources().getDimension(R.dimen.dimens_1) * 1, 0);
                old_dot.setLayoutParams(layoutParams);
                old_dot.setBackgroundResource(R.drawable.point_gory);
            }
            layoutParams = new LinearLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.dimens_1_5) * 1, (int) mContext.getResources().getDimension(R.dimen.dimens_1_5) * 1);
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dimens_1) * 1, 0, (int) mContext.getResources().getDimension(R.dimen.dimens_1) * 1, 0);
            dots[showId].setLayoutParams(layoutParams);
            dots[showId].setBackgroundResource(R.drawable.point_blue);
            old_dot = dots[showId];
        }
    }

    public void stopViewPager() {
        closeThread = true;
    }

    /**
     * Restarts only a loop that was created by loadWidget and has already ended; before any
     * loadWidget this only clears the flag.
     */
    public void startViewPager() {
        closeThread = false;
        // A loop that a stop has already ended is started again for the pages loaded.
        if (scrollThread != null && !scrollThread.isAlive()) {
            scrollThread = new Thread(scroller);
            scrollThread.start();
        }
    }

    @Override
    public void removeAllViews() {
        viewpager.removeAllViews();
        items = null;
        dots = null;
        old_dot = null;
    }

    public void showViewPager(int pageId) {
        viewHandler.sendEmptyMessage(pageId);
    }

    /**
     * Acts only while items is null, and copies the first viewSize entries, so views must hold at
     * least that many.
     */
    public void loadWidget(int viewSize, List<View> views) {
        if (items == null) {
            viewpager.removeAllViews();
            items = new ArrayList<View>();
            for (int j = 0; j < viewSize; j++) {// 填充界面
                items.add(views.get(j));
            }
            initDot();
            viewpager.setAdapter(adapter);
            viewpager.setOnPageChangeListener(this);// 监听事件
            if (AutoScoll && viewSize > 1) {
                scroller = new Runnable() {
                    @Override
                    public void run() {
                        while (!closeThread) {
                            // Posts the current value and then increments it, so pages n, n+1, n+2
                            // follow every 2000 ms.
                            viewHandler.sendEmptyMessage(atomicInteger.get());
                            atomicOption();
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {

                            }
                        }
                    }
                };
                scrollThread = new Thread(scroller);
                scrollThread.start();
            }
        }
    }

    /**
     * True only for a non-null list of more than one view.
     */
    private boolean isShowDot(List<View> views) {
        if (views != null && views.size() > 1) {
            return true;
        }
        return false;
    }

    public void ShowDot(boolean isshow) {
        // Read when dots are built and on each page change.
        isShowDot = isshow;
    }

    public void setAutoScoll(boolean autoscoll) {
        // Read only inside loadWidget, so it must be set before the views are loaded.
        AutoScoll = autoscoll;
    }

    public void ForbidSlide() {
        // Clears the stop flag like startViewPager but never starts a new thread.
        closeThread = false;
    }

    public void setOnMyViewPagerListener(OnMyViewPagerListener mOnMyViewPagerListener) {
        this.mOnMyViewPagerListener = mOnMyViewPagerListener;
    }

    public interface OnMyViewPagerListener {
        void OnSelectedPage(int pageIndex);
    }

}
