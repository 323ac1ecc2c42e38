/*
 * Shows the user's booked courses in two swipeable tabs, public courses and online/offline
 * courses, backed by OnlineCourseFragment and One2OneCourseFragment in a ViewPager. onCreate
 * builds the tab bar, the pager adapter and a hand-wired top bar, and colours the top bar and the
 * status bar with the theme colour. Tapping a tab moves the pager through chose. A swipe updates
 * the bar and current through onPageSelected, and onStart re-highlights the bar item for current.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.ui.One2OneCourseFragment;
import com.cyvatix.base.ui.OnlineCourseFragment;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.SystemStatusManager;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;

import java.util.ArrayList;

/**
 *我预订的课程
 */
public class MyBookCourseActivity extends FragmentActivity implements
		MyViewPagerCurrentBar.OnViewPagerCurrentBarListener, View.OnClickListener {
	
	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
	private ViewPager mViewPager;
	
	private RelativeLayout book_course_topbar;
	private RelativeLayout menu_left;
	/**
	 * Last selected page, starting at 0; onStart uses it to restore the bar highlight.
	 */
	private int current = 0;
	
	private ArrayList<Fragment> fragmentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_book_courses);
		
		mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) findViewById(R.id.book_course_viewpager_bar);
		mViewPager = (ViewPager) findViewById(R.id.book_course_viewpager);
		
		// Item indexes must match the order of fragmentList below.
		mMyViewPagerCurrentBar.addItem("公开课", 0);
		mMyViewPagerCurrentBar.addItem("线上/线下", 1);
		
		mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
		
		
		fragmentList = new ArrayList<Fragment>();
		
		fragmentList.add(new OnlineCourseFragment());
		fragmentList.add(new One2OneCourseFragment());
		
		mViewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		// The top bar here is a plain layout, so its left area is wired to onClick by hand.
		menu_left = (RelativeLayout) findViewById(R.id.book_course_topbar_menu_left);
		menu_left.setOnClickListener(this);
		book_course_topbar = (RelativeLayout) findViewById(R.id.book_course_topbar);
		// The top bar and the status bar both use theme_color, so they show the same shade.
		book_course_topbar.setBackgroundResource(CPResourceUtil.getColorId(this,
				"theme_color"));
		
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		SystemStatusManager tintManager = new SystemStatusManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(CPResourceUtil.getColorId(
				this, "theme_color"));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Only the bar is updated here; the pager keeps its own position.
		mMyViewPagerCurrentBar.show(current);
	}

	@Override
	public void chose(int i) {
		mViewPager.setCurrentItem(i);
	}
	
	@Override
	public void onClick(View v) {
		
		// Clicks from any other view are ignored.
		if (v.getId() == R.id.book_course_topbar_menu_left) {
			UIHelper.finish(this);
		}

	}
	
	@Override
	public void onBackPressed() {
		// The default back handling runs first, and then UIHelper.finish is called as well.
		super.onBackPressed();
		UIHelper.finish(this);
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
			mMyViewPagerCurrentBar.show(position);
		}
	}

}
