/*
 * Shows a teacher's home page. onStart reads the "teacherId" extra and, while no TeacherModel is
 * loaded, shows loading and requests the page through ClientApi.getTeacherHomePage. The HTTP
 * callbacks post a code to handler: 200 after storing response.Teacher, 300 on server failure and
 * 400 on network failure. On 200 the handler fills the header, follow button and chat view and
 * builds four tabs with their pager; any other code shows the no-data state. The tab bar and the
 * pager follow each other: chose moves the pager, and page changes update current and the bar.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.interfaces.LoadingListener;
import com.cyvatix.base.interfaces.TopbarListener;
import com.cyvatix.base.response.TeacherInfoResponse;
import com.cyvatix.base.response.model.TeacherModel;
import com.cyvatix.base.ui.teacher.TeacherCourseFragment;
import com.cyvatix.base.ui.teacher.TeacherFollowerFragment;
import com.cyvatix.base.ui.teacher.TeacherInfoFragment;
import com.cyvatix.base.ui.teacher.TeacherToeflCommentFragment;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.ChartSbTextView;
import com.cyvatix.base.widget.MyFollowButton;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyRoundHead;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;
import com.cyvatix.base.widget.Player_Header;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TeacherHomePageActivity extends FragmentActivity implements
        MyViewPagerCurrentBar.OnViewPagerCurrentBarListener, TopbarListener, LoadingListener, HttpRequestListener {
    private MyTopBar mMyTopBar;
    private MyRoundHead mMyRoundHead;
    private MyFollowButton mMyFollowButton;
    private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragmentList;
    /**
     * Index of the selected tab, updated on page changes and used by viewBindData to highlight the
     * first tab shown.
     */
    private int current = 0;
    private TextView teacher_homepage_teachertag;
    private MyHttpRequestApi mMyHttpRequestApi;
    private MyLoading mMyLoading;
    /**
     * Null until the first successful response; onStart checks it so that returning to the
     * activity does not request the page again.
     */
    private TeacherModel mTeacherModel;
    private int teacherId;
    private RelativeLayout teacher_bg;

    private ChartSbTextView mChartSbTextView;

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 200 is posted only after mTeacherModel has been set in sendRequestSuccess, so
                // the fields read below are loaded.
                case 200:
                    mMyLoading.closeLoading();
                    mChartSbTextView.setTargetSbInfo(mTeacherModel.TeacherId, mTeacherModel.TeacherName);
                    BitmapApi.getBitmapApi().display(mMyRoundHead,
                            mTeacherModel.AvatarUrl);
                    mMyTopBar.setCenterTitle(mTeacherModel.TeacherName);
                    teacher_homepage_teachertag.setText(mTeacherModel.TeacherIntroduce);
                    mMyFollowButton.addParams(mTeacherModel.TeacherId, mTeacherModel.HasFollowed);
                    viewBindData();
                    // The page listener is attached only after viewBindData has set the adapter.
                    mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
                    break;
                default:
                    mMyLoading.showNoData();
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_homepage);
        mMyTopBar = (MyTopBar) findViewById(R.id.teacher_homepage_topbar);
        mMyRoundHead = (MyRoundHead) findViewById(R.id.teacher_homepage_teacherheader);
        teacher_homepage_teachertag = (TextView) findViewById(R.id.teacher_homepage_teachertag);
        mMyFollowButton = (MyFollowButton) findViewById(R.id.teacher_homepage_followsb);
        mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) findViewById(R.id.teacher_homepageviewpager_bar);
        mViewPager = (ViewPager) findViewById(R.id.teacher_homepage_viewpager);
        mMyLoading = (MyLoading)findViewById(R.id.teacher_homepage_loading);
        mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
        mChartSbTextView = (ChartSbTextView) findViewById(R.id.teacher_homepage_chartsb);
        teacher_bg = (RelativeLayout) findViewById(R.id.teacher_bg);
        teacher_bg.setBackgroundResource(CPResourceUtil.getDrawableId(this, "homepage_bg"));
        mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
        mMyHttpRequestApi.setHttpRequestListener(this);
        // The top bar uses this listener, whose left click finishes the activity through UIHelper;
        // the other two clicks do nothing.
        mMyTopBar.setOnMyTopBarListener(new TopbarListener() {
            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick() {
                UIHelper.finish(TeacherHomePageActivity.this);

            }

            @Override
            public void onCenterClick(View v) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMyTopBar.setLeftText("返回");
        // A missing extra gives -1, which is passed unchanged to the request and to the tab
        // fragments.
        teacherId = getIntent().getIntExtra("teacherId", -1);
        if (mTeacherModel == null) {
            mMyLoading.showLoading();
            ClientApi.getTeacherHomePage(mMyHttpRequestApi, teacherId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Player_Header.resetPlayer_Header();
    }

    /**
     * Bar items and fragments share indexes 0 to 3 (info, comments, courses, followers), and
     * counts for the last three come from the model. The order must match because chose and
     * onPageSelected pass indexes straight between bar and pager.
     */
    private void viewBindData() {
        mMyViewPagerCurrentBar.addItem("个人资料", 0);
        mMyViewPagerCurrentBar.addItem("点评", 1, mTeacherModel.CommentCount);
        mMyViewPagerCurrentBar.addItem("课程", 2, mTeacherModel.CourseCount);
        mMyViewPagerCurrentBar.addItem("粉丝", 3, mTeacherModel.FansCount);
        fragmentList = new ArrayList<>();
        // Only the info tab gets model data directly; the other three get teacherId.
        fragmentList.add(new TeacherInfoFragment(mTeacherModel.DetailInfo));
        fragmentList.add(new TeacherToeflCommentFragment(teacherId));
        fragmentList.add(new TeacherCourseFragment(teacherId));
        fragmentList.add(new TeacherFollowerFragment(teacherId));
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // 显示初始下标
        mMyViewPagerCurrentBar.show(current);
    }

    @Override
    public void chose(int index) {
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void OnRetryGetData() {

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            current = index;
            mMyViewPagerCurrentBar.show(index);
        }

    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onCenterClick(View v) {

    }

    @Override
    public void sendRequesting(int urlId) {
    }

    @Override
    public void sendRequestSuccess(Object object) {
        // Responses of any other type are ignored, so the loading view stays as it is.
        if (object instanceof TeacherInfoResponse) {
            TeacherInfoResponse response = (TeacherInfoResponse) object;
            mTeacherModel = response.Teacher;
            handler.sendEmptyMessage(200);
        }
    }

    @Override
    public void sendRequestFail_SERVER(int urlId) {
        // 300 and 400 only need to differ from 200; the handler treats both as no data.
        handler.sendEmptyMessage(300);
    }

    @Override
    public void sendRequestFail_NET(int urlId) {
        handler.sendEmptyMessage(400);
    }
}
