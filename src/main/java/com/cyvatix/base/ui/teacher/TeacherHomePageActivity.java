/*
 * Shows one teacher's home page. onStart requests the teacher's data using the teacherId intent
 * extra, and the HTTP listener callbacks turn the result into a message code. The handler then
 * fills the header views and builds a four-page ViewPager from that data. The tab bar and the
 * pager stay in step both ways: a tab pick calls chose, which moves the pager, and a swipe goes
 * through MyOnPageChangeListener, which updates the bar and the current field. The downloaded
 * TeacherModel is kept in a field and decides whether a restart fetches again.
 */
package com.cyvatix.base.ui.teacher;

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
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.TeacherInfoResponse;
import com.cyvatix.base.response.model.TeacherModel;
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

public class TeacherHomePageActivity extends FragmentActivity
		implements MyViewPagerCurrentBar.OnViewPagerCurrentBarListener, TopbarListener,
		LoadingListener, HttpRequestListener {

	private RelativeLayout teacher_bg;
	private MyTopBar mMyTopBar;
	private MyRoundHead mMyRoundHead;
	private TextView teacher_homepage_teachertag;
	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragmentList;
	private MyHttpRequestApi mMyHttpRequestApi;
	private MyLoading mMyLoading;
	private TeacherModel mTeacherModel;
	private MyFollowButton mMyFollowButton;
	private ChartSbTextView mChartSbTextView;
	private int teacherId;

	/**
	 * Index of the selected page, 0 to 3; viewBindData shows the bar at this index, so the bar
	 * starts on the profile tab.
	 */
	private int current = 0;

	/**
	 * Request callbacks only post a code here, so view updates run on the thread that created this
	 * handler, which for an activity field is the main thread. 200 means the teacher data arrived;
	 * 300 (server failure) and 400 (network failure) both fall to the default branch.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 200:
				mMyLoading.closeLoading();

				// mTeacherModel was set in sendRequestSuccess before 200 was sent, so it is filled
				// here.
				mChartSbTextView.setTargetSbInfo(mTeacherModel.TeacherId,
						mTeacherModel.TeacherName);

				BitmapApi.getBitmapApi().display(mMyRoundHead,
						mTeacherModel.AvatarUrl);
				mMyTopBar.setCenterTitle(mTeacherModel.TeacherName);

				teacher_homepage_teachertag
						.setText(mTeacherModel.TeacherIntroduce);
				mMyFollowButton.addParams(mTeacherModel.TeacherId,
						mTeacherModel.HasFollowed);

				viewBindData();

				// The page-change listener is attached after viewBindData has added the tab items
				// that onPageSelected shows.
				mViewPager
						.setOnPageChangeListener(new MyOnPageChangeListener());
				break;
			default:
				mMyLoading.showNoData();
				break;
			}
		}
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
		mMyLoading = (MyLoading) findViewById(R.id.teacher_homepage_loading);
		mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
		mChartSbTextView = (ChartSbTextView) findViewById(R.id.teacher_homepage_chartsb);
		teacher_bg = (RelativeLayout) findViewById(R.id.teacher_bg);
		teacher_bg.setBackgroundResource(CPResourceUtil.getDrawableId(this,
				"homepage_bg"));

		mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
		mMyHttpRequestApi.setHttpRequestListener(this);

		// The top bar gets its own listener, and its left click closes the screen; the activity's
		// own TopbarListener methods stay empty.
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

			@Override
			public void OnLeftClick_Back() {

			}
		});

	}

	@Override
	protected void onStart() {

		super.onStart();
		mMyTopBar.setLeftText("返回");
		// Without the extra, teacherId is -1, and that value is still sent in the request and
		// passed to the tab fragments.
		teacherId = getIntent().getIntExtra("teacherId", -1);

		// The fetch runs only while no model is stored, so coming back from another screen does
		// not reload the page or rebuild the tabs.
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
		// Player_Header is reset each time this page leaves the front.
		Player_Header.resetPlayer_Header();
	}
	
	

	/**
	 * 数据绑定
	 */
	private void viewBindData() {
		// Tab positions 0 to 3 must match the order of fragmentList below, because chose passes
		// the tab index straight to the pager. The last three tabs also show the comment, course
		// and fan counts.
		mMyViewPagerCurrentBar.addItem("个人资料", 0);
		mMyViewPagerCurrentBar.addItem("点评", 1, mTeacherModel.CommentCount);
		mMyViewPagerCurrentBar.addItem("课程", 2, mTeacherModel.CourseCount);
		mMyViewPagerCurrentBar.addItem("粉丝", 3, mTeacherModel.FansCount);

		fragmentList = new ArrayList<Fragment>();
		// The profile page gets the text already downloaded; the other three pages get only
		// teacherId.
		fragmentList.add(new TeacherInfoFragment(mTeacherModel.DetailInfo));
		fragmentList.add(new TeacherToeflCommentFragment(teacherId));
		fragmentList.add(new TeacherCourseFragment(teacherId));
		fragmentList.add(new TeacherFollowerFragment(teacherId));

		mViewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		mMyViewPagerCurrentBar.show(current);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// current is kept so that a later call to viewBindData shows the bar on the same page.
			current = arg0;
			mMyViewPagerCurrentBar.show(arg0);
		}

	}

	@Override
	public void onRightClick(View v) {

	}

	@Override
	public void onCenterClick(View v) {

	}

	@Override
	public void OnRetryGetData() {

	}

	@Override
	public void OnLeftClick_Back() {

	}

	@Override
	public void chose(int i) {
		// Called by the tab bar with the tapped index. When the index changes, the pager fires
		// onPageSelected, which updates the bar again.
		mViewPager.setCurrentItem(i);
	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void sendRequestSuccess(Object object) {

		// Other response types are ignored, so only the teacher-info request can reach case 200.
		if (object instanceof TeacherInfoResponse) {
			TeacherInfoResponse response = (TeacherInfoResponse) object;
			mTeacherModel = response.Teacher;
			handler.sendEmptyMessage(200);
		}

	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		handler.sendEmptyMessage(300);
	}

	@Override
	public void sendRequestFail_SERVER(ErrorResponse object) {

	}

	@Override
	public void sendRequesting(int urlId) {

	}

}
