/*
 * Shows the user's answers in two swipeable tabs, uploaded and local, each an AnswerFragment held
 * by a ViewPager with a MyViewPagerCurrentBar above it. onCreate finds the widgets, builds the
 * tabs and the pager adapter in viewBindData, and tints the status bar. onStart then reads the
 * starting tab and the user id from the intent, attaches the listeners and selects the tab. The
 * bar and the pager are kept in step both ways: tapping a tab calls chose, which moves the pager,
 * and a page change calls onPageSelected, which highlights the bar item and stores the index back
 * in the intent.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.interfaces.LoadingListener;
import com.cyvatix.base.interfaces.TopbarListener;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.ui.BaseFragmentActivity;
import com.cyvatix.base.ui.practise.AnswerFragment;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.SystemStatusManager;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 查看回答
 *
 */
public class MyAnswerFragmentActivity     extends BaseFragmentActivity
        implements MyViewPagerCurrentBar.OnViewPagerCurrentBarListener, View.OnClickListener,HttpRequestListener,LoadingListener,TopbarListener{

    /**
     * 当前界面的选择的ID
     **/
    private int current =0;
    private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
    private ViewPager mViewPager;

    /**
     * Index order matches the bar items: 0 is the upload tab and 1 is the local tab.
     */
    private  ArrayList<Fragment> fragmentList;

    private int userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_answers);

        baseTopBar = (MyTopBar)findViewById(R.id.my_answers_topbar);

        mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) findViewById(R.id.my_answers_viewpager_bar);
        mViewPager = (ViewPager) findViewById(R.id.my_answers_viewpager);
        // Must run after both findViewById calls because it configures the bar and the pager.
        viewBindData();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        SystemStatusManager tintManager = new SystemStatusManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(CPResourceUtil.getColorId(this, "status_bar_bg"));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // With no current extra, the local tab at index 1 opens first.
        current = getIntent().getIntExtra("current", 1);
        userId = getIntent().getIntExtra("userId",0);

        baseTopBar.setLeftText("返回");
        baseTopBar.setCenterTitle("回答");

        setAllListener();
        getIntent().putExtra("current", current);

        // Selecting the page and highlighting the bar item together keeps both showing the same
        // tab from the start.
        mViewPager.setCurrentItem(current);
        mMyViewPagerCurrentBar.show(current);
    }

    @Override
    public void setAllListener() {
        mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
        // The page listener keeps the bar highlight and the stored index current when the user
        // swipes.
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    @Override
    public void OnLeftClick_Back() {
        UIHelper.finish(this);
    }

    @Override
    public void OnRetryGetData() {

    }

    @Override
    public void sendRequestSuccess(Object object) {

    }

    @Override
    public void sendRequesting(int urlId) {

    }

    @Override
    public void sendRequestFail_NET(int urlId) {

    }

    @Override
    public void sendRequestFail_SERVER(int urlId) {

    }

    @Override
    public void onClick(View v) {}

    @Override
    public void onLeftClick() {}

    @Override
    public void onRightClick(View v) {}

    @Override
    public void onCenterClick(View v) {}

    @Override
    public void sendRequestFail_SERVER(ErrorResponse object) {

    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            current = position;
            // Storing the index in the intent means onStart, which runs again each time the
            // activity becomes visible, reopens this tab instead of the default.
            getIntent().putExtra("current", current);
            mMyViewPagerCurrentBar.show(position);
        }
    }

    @Override
    public void chose(int i) {
        mViewPager.setCurrentItem(i);
        if (i == 0) {
            // Index 0 logs the part-one analytics event; any other index logs the second event.
            MobclickAgent.onEvent(this, "shouye_zhentiku_part1");
        } else {
            MobclickAgent.onEvent(this, "shouye_zhentiku_part2&3");
        }
    }


    private void viewBindData() {
        // Style 1 is set with the theme and grey colours, each looked up by resource name through
        // CPResourceUtil.
        mMyViewPagerCurrentBar.setStyle(1,getResources().getColor(CPResourceUtil.getColorId(this, "theme_color")), getResources()
                .getColor(CPResourceUtil.getColorId(this, "grey")));

        mMyViewPagerCurrentBar.addItem("上传", 0);
        mMyViewPagerCurrentBar.addItem("本地", 1);

        fragmentList = new ArrayList<Fragment>();

        // The second argument differs per tab (UPLOAD and LOCAL); the false flag is the same for both.
        fragmentList.add(new AnswerFragment(false, AnswerFragment.UPLOAD));
        fragmentList.add(new AnswerFragment(false,AnswerFragment.LOCAL));

        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
    }
}
