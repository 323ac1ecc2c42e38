/*
 * Shows a weekly leaderboard as three swipeable fragment pages, one for each rankType from 1 to 3,
 * each loading 8 rows per request. The tab bar and the ViewPager stay in step in both directions:
 * tapping a tab moves the pager through chose, and swiping updates the bar through
 * MyOnPageChangeListener. Properties are set on the views bound in OnBindingView, so binding has
 * to come first.
 */
package com.cyvatix.base.ui.board;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.ui.BaseFragmentActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;
import com.cyvatix.base.widget.MyViewPagerCurrentBar_Item;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LeaderboardActivity extends BaseFragmentActivity implements
		MyViewPagerCurrentBar.OnViewPagerCurrentBarListener {

	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;

	private ViewPager mViewPager;

	private ArrayList<Fragment> fragmentList;

	/**
	 * Index of the selected page, taken from the "current" intent extra (default 0) and updated on
	 * every swipe.
	 */
	private int current = 0;

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.leaderboard);
		baseTopBar = (MyTopBar) findViewById(R.id.leaderborad_topbar);
		mViewPager = (ViewPager) findViewById(R.id.leaderboard_viewpager);
		mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) findViewById(R.id.leaderboard_viewpager_bar);
	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		mMyViewPagerCurrentBar.setStyle(
				MyViewPagerCurrentBar_Item.StyleWithLine,
				this.getResources().getColor(
						CPResourceUtil.getColorId(this, "theme_color")), this.getResources().getColor(
						CPResourceUtil.getColorId(this, "grey")));
		mMyViewPagerCurrentBar.addItem("已练个数", 0);
		mMyViewPagerCurrentBar.addItem("学习时长", 1);
		mMyViewPagerCurrentBar.addItem("周完成率", 2);
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("周排行榜");
	}

	@Override
	protected void OnFillStaticData() {
		super.OnFillStaticData();

		current = getIntent().getIntExtra("current", 0);

		fragmentList = new ArrayList<Fragment>();
		// The arguments are short mode off, the rankType and a page size of 8.
		fragmentList.add(new Leaderboard_Fragment(false, 1, 8));
		fragmentList.add(new Leaderboard_Fragment(false, 2, 8));
		fragmentList.add(new Leaderboard_Fragment(false, 3, 8));
		mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		// The bar and the pager are moved to the same index so the highlighted tab matches the
		// visible page.
		mMyViewPagerCurrentBar.show(current);
		mViewPager.setCurrentItem(current);
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
	}

	@Override
	public void chose(int i) {
		// Index 0 sends one analytics event, and indexes 1 and 2 share the other.
		if (i == 0)// 已练个数
			MobclickAgent.onEvent(this, "shouye_paixingbang_pingjunfen");// umeng
		else
			MobclickAgent.onEvent(this, "shouye_paixingbang_yiliangeshu");// umeng

		mViewPager.setCurrentItem(i);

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
			current = arg0;
			mMyViewPagerCurrentBar.show(arg0);
		}

	}

}
