/*
 * Shows the user's courses as two swipeable pages, booked courses and liked courses, under a top
 * bar and a two-item tab bar. The tab bar and the ViewPager are kept in step in both directions. A
 * tab tap goes through chose, which switches the page and logs an analytics event. A swipe goes
 * through MyOnPageChangeListener, which highlights the matching tab. The hosted fragments read
 * "userId" from this activity's intent, so onStart writes it back before they load.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.interfaces.LoadingListener;
import com.cyvatix.base.interfaces.TopbarListener;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.ui.BaseFragmentActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @Description 我的课程
 */
public class MyCourseFragmentActivity extends BaseFragmentActivity implements
		MyViewPagerCurrentBar.OnViewPagerCurrentBarListener, View.OnClickListener, HttpRequestListener,
		LoadingListener, TopbarListener {

	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragmentList;

	private int current = 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.my_answers);

		// baseTopBar is inherited from BaseFragmentActivity and must be bound here, before onStart
		// sets its texts.
		baseTopBar = (MyTopBar) findViewById(R.id.my_answers_topbar);
		mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) findViewById(R.id.my_answers_viewpager_bar);
		mViewPager = (ViewPager) findViewById(R.id.my_answers_viewpager);

		viewBindData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Defaults to 0 when the launching intent carried no user id.
		int userId = getIntent().getIntExtra("userId", 0);

		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("课堂");
		// Runs on every start, so the listeners are re-attached each time the activity returns to
		// the foreground.
		this.setAllListener();

		// Writes the value back, so after the first start the extra always exists, holding 0 if it
		// was missing.
		getIntent().putExtra("userId", userId);
	}

	@Override
	public void setAllListener() {

		this.mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);

		this.mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void OnRetryGetData() {

	}

	@Override
	public void sendRequestSuccess(Object object) {
	}

	@Override
	public void sendRequestFail_NET(int urlId) {

	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {

	}

	/**
	 * @Description OnViewPagerCurrentBarListener的chose方法实现
	 * @return void
	 */
	@Override
	public void chose(int position) {
		// Tab positions 0 and 1 match the fragment order built in viewBindData, so the same index
		// selects the page.
		this.mViewPager.setCurrentItem(position);
		// Only the first tab logs the part1 event; any other position logs the shared part2&3
		// event.
		if (position == 0) {
			MobclickAgent.onEvent(this, "shouye_zhentiku_part1");
		} else {
			MobclickAgent.onEvent(this, "shouye_zhentiku_part2&3");
		}
	}

	private void viewBindData() {

		// The selected and unselected colours are looked up by resource name at runtime, not by R
		// constants.
		this.mMyViewPagerCurrentBar.setStyle(1,
				getResources().getColor(
						CPResourceUtil.getColorId(this, "theme_color")),
				getResources().getColor(
						CPResourceUtil.getColorId(this, "grey")));
		// Tab indices here must stay aligned with the order fragments are added to fragmentList
		// below.
		this.mMyViewPagerCurrentBar.addItem("已报名", 0);
		this.mMyViewPagerCurrentBar.addItem("收藏", 1);

		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new MyBookedCoursesFragment());
		fragmentList.add(new MyLikeCoursesFragment());
		this.mViewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
	}

	/**
	 * Handles swipes: only page selection matters, and it moves the tab highlight to match.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {

			current = arg0;
			// Records the selected page index in the intent extra "current", where other code
			// holding this intent can read it.
			getIntent().putExtra("current", current);
			mMyViewPagerCurrentBar.show(arg0);
		}
	}

	@Override
	public void sendRequesting(int urlId) {

	}

	@Override
	public void onClick(View v) {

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
	public void sendRequestFail_SERVER(ErrorResponse object) {

	}

	@Override
	public void OnLeftClick_Back() {
		// Top-bar back action closes the screen through the shared UIHelper.
		UIHelper.finish(this);
	}
}
