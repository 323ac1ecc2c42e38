/*
 * Runs a one-time intro: five pages inflated from layouts are shown in a ViewPager through an
 * inline PagerAdapter that hands back the same View objects on every call. The "is_first" flag in
 * the private "system_info" preferences is set to false as soon as the screen is created. Tapping
 * the fifth page opens WelcomeActivity and closes this screen. A page-change listener keeps the
 * last selected index in intCurrIndex and compares it with each new position to build a slide
 * animation.
 */
package com.quanolia.project.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.quanolia.project.R;

import java.util.ArrayList;

/**
 * 第一次引导页面
 */
public class GuideActivity extends Activity {
    private ViewPager          mViewPager;             // 页卡内容
    /**
     * Holds the previously selected page until onPageSelected overwrites it. It starts at 0
     * because the pager opens on the first page.
     */
    private int                intCurrIndex   = 0;     // 当前页卡编号
    /**
     * Attached only to the fifth page. Calling finish after starting WelcomeActivity keeps the
     * guide from staying on the stack beneath it.
     */
    View.OnClickListener       mOnClickListener=new View.OnClickListener() {
                                                  
                                                  @Override
                                                  public void onClick(View v) {
                                                      Intent mIntent = new Intent(GuideActivity.this,
                                                              WelcomeActivity.class);
                                                      startActivity(mIntent);//这个方法的作用是启动某个页面。
                                                      finish();//这个方法是关闭页面，系统自动释放内存的。
                                                  }
                                              };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // 3.ViewPager的onPageChangeListener设置解析，让它的当前页切换时有切换效果，这个效果时在下面内容定义的；
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // 4.定义一个ArrayList<View>集合，存放需要滑动的页面内容，源自布局资源；
        LayoutInflater mLi = LayoutInflater.from(this);
        // The order of views.add below sets the page order, so views.get(position) is page
        // position and index 4 is the clickable last page.
        View mView1 = mLi.inflate(R.layout.view1, null);
        View mView2 = mLi.inflate(R.layout.view2, null);
        View mView3 = mLi.inflate(R.layout.view3, null);
        View mView4 = mLi.inflate(R.layout.view4, null);
        View mView5 = mLi.inflate(R.layout.view5, null);
        mView5.setOnClickListener(mOnClickListener);
        final ArrayList<View> views = new ArrayList<View>();
        views.add(mView1);
        views.add(mView2);
        views.add(mView3);
        views.add(mView4);
        views.add(mView5);
        // Clears the first-run flag before the user has seen any page, so leaving the guide early
        // still counts as having seen it.
        saveFirstTime();
        // 5.定义一个PagerAdapter，并实现下面四个函数，因为这个类是抽象的，所以要把它实例化。
        PagerAdapter mPagerAdapter = new PagerAdapter() {
            // instantiateItem returns the page View itself as its key, so plain identity
            // comparison is enough to match a key to its view.
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            // Removes the same cached instance that instantiateItem added, so a page scrolled back
            // into range is re-added from the list instead of being inflated again.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }
        };
        // 6.最后，就是把这些已经定义好的函数及其各自状态调用ViewPager了！
        mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * commit writes synchronously and returns only after the value is stored, so the flag is on
     * disk before the pages are built.
     */
    private void saveFirstTime() {
        // 获取SharedPreferences对象
        SharedPreferences mSharedPreferences = getSharedPreferences("system_info",
                Activity.MODE_PRIVATE);
        // 存入boolean类型的数据
        mSharedPreferences.edit().putBoolean("is_first", false).commit();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stays null when the new page is not directly next to the old one, such as a jump of
            // two pages, and also on the first selection when positions already match.
            Animation animation = null;
            // Each case slides 20 px per page index. Example: moving from page 1 to page 2 gives
            // position 2 with intCurrIndex 1, so it builds TranslateAnimation(20, 40, 0, 0).
            // Moving from page 3 back to page 2 builds (60, 40, 0, 0).
            switch (position) {
                case (0):
                    if (intCurrIndex == position + 1) {
                        animation = new TranslateAnimation(20 * (position + 1), 20 * position, 0, 0);
                    }

                    break;
                case (1):
                    if (intCurrIndex == position - 1) {
                        animation = new TranslateAnimation(20 * (position - 1), 20 * position, 0, 0);
                    }
                    else if (intCurrIndex == position + 1) {
                        animation = new TranslateAnimation(20 * (position + 1), 20 * position, 0, 0);
                    }
                    break;
                case (2):
                    if (intCurrIndex == position - 1) {
                        animation = new TranslateAnimation(20 * (position - 1), 20 * position, 0, 0);
                    }
                    else if (intCurrIndex == position + 1) {
                        animation = new TranslateAnimation(20 * (position + 1), 20 * position, 0, 0);
                    }
                    break;
                case (3):
                    if (intCurrIndex == position - 1) {
                        animation = new TranslateAnimation(20 * (position - 1), 20 * position, 0, 0);
                    }
                    else if (intCurrIndex == position + 1) {
                        animation = new TranslateAnimation(20 * (position + 1), 20 * position, 0, 0);
                    }
                    break;
                case (4):
                    if (intCurrIndex == position - 1) {
                        animation = new TranslateAnimation(20 * (position - 1), 20 * position, 0, 0);
                    }
                    else if (intCurrIndex == position + 1) {
                        animation = new TranslateAnimation(20 * (position + 1), 20 * position, 0, 0);
                    }
                    break;
                case (5):
                    if (intCurrIndex == position - 1) {
                        animation = new TranslateAnimation(20 * (position - 1), 20 * position, 0, 0);
                    }
                    else if (intCurrIndex == position + 1) {
                        animation = new TranslateAnimation(20 * (position + 1), 20 * position, 0, 0);
                    }
                    break;
            }
            // Must come after the switch, because every case compares against the old index.
            intCurrIndex = position;
            if (animation != null) {
                // Fill-after keeps the view at the end offset, and the run time is 300 ms.
                animation.setFillAfter(true);
                animation.setDuration(300);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 在这里重载了手机的返回键，使其失灵。
    @Override
    public void onBackPressed() {

    }
}
