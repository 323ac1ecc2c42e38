/*
 * Shows two tabs of answer fragments in a ViewPager, with a tab bar kept in step in both
 * directions. Tapping a tab calls chose, which moves the pager. Swiping calls onPageSelected,
 * which highlights the tab and writes the index back into the intent's "current" extra. The
 * starting tab comes from that extra, 0 by default.
 */
package com.cyvatix.base.ui.practise;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.ui.BaseFragmentActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;

import java.util.ArrayList;

public class WonderfulAnswerFragmentActivity extends BaseFragmentActivity
		implements MyViewPagerCurrentBar.OnViewPagerCurrentBarListener {

	private MyTopBar mMyTopBar;
	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragmentList;
	/**
	 * Index of the visible tab, matching the order of fragmentList.
	 */
	private int current = 0;


	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.my_answers);
		mMyTopBar = (MyTopBar) findViewById(R.id.my_answers_topbar);
		mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) findViewById(R.id.my_answers_viewpager_bar);
		mViewPager = (ViewPager) findViewById(R.id.my_answers_viewpager);
	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setCenterTitle("精彩回答");
		mMyViewPagerCurrentBar.setStyle(1,
				getResources().getColor(CPResourceUtil.getColorId(this, "theme_color")), getResources().getColor(CPResourceUtil.getColorId(this, "grey")));
		mMyViewPagerCurrentBar.addItem("最新",0);
		mMyViewPagerCurrentBar.addItem("推荐",1);

		fragmentList = new ArrayList<Fragment>();

		// Fragment order must match the tab indices added above: index 0 is the RENQI list and
		// index 1 is the RECOMMEND list.
		fragmentList.add(new AnswerFragment(false,AnswerFragment.RENQI));
		fragmentList.add(new AnswerFragment(false,AnswerFragment.RECOMMEND));
		mViewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
	}

	@Override
	protected void OnFillStaticData() {
		super.OnFillStaticData();
		current = getIntent().getIntExtra("current", 0);
		int userId = getIntent().getIntExtra("userId", 0);
		// Writing the value back means the intent always carries "userId" from here on, with 0
		// when it was absent.
		getIntent().putExtra("userId", userId);

		// The pager and the tab bar are both set to the same starting index so they agree before
		// any swipe.
		mViewPager.setCurrentItem(current);
		mMyViewPagerCurrentBar.show(current);
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();

	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mMyTopBar.setOnMyTopBarListener(this);
	}

	@Override
	public void chose(int index) {
		mViewPager.setCurrentItem(index);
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
			// Storing the index in the intent means later reads of "current" return the tab last
			// selected.
			getIntent().putExtra("current", current);
			mMyViewPagerCurrentBar.show(position);
		}

	}
	
}
