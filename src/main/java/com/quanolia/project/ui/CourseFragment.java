/*
 * Course screen with a top bar, a three-label tab bar and a ViewPager of three child fragments.
 * Tapping a tab calls chose, which moves the pager. Swiping a page calls onPageSelected, which
 * records the index and moves the bar highlight. The inflated view is kept in a field, so later
 * onCreateView calls reuse the same pager and tabs instead of rebuilding them.
 */
package com.quanolia.project.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanolia.project.R;
import com.quanolia.project.adapter.MyFragmentPagerAdapter;
import com.quanolia.project.widget.MyTopBar;
import com.quanolia.project.widget.MyViewPagerCurrentBar;

import java.util.ArrayList;

public class CourseFragment extends Fragment implements
		MyViewPagerCurrentBar.OnViewPagerCurrentBarListener {
	private MyTopBar mMyTopBar;
	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragmentList;
	private View view;
	/**
	 * Index of the last selected page; onStart uses it to restore the bar highlight.
	 */
	int current = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Builds the view only once; later calls return the cached view.
		if (view == null) {
			view = inflater.inflate(R.layout.courses, null);
			mMyTopBar = (MyTopBar) view.findViewById(R.id.toefl_answer_topbar);
			mMyTopBar.setCenterTitle("课程");

			mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) view
					.findViewById(R.id.toefl_answerviewpager_bar);
			mViewPager = (ViewPager) view
					.findViewById(R.id.toefl_answer_viewpager);
			// The tab indexes 0 to 2 match the order of fragmentList, so chose(index) selects the
			// matching page.
			mMyViewPagerCurrentBar.addItem("直播课程", 0);
			mMyViewPagerCurrentBar.addItem("录播课程", 1);
			mMyViewPagerCurrentBar.addItem("1对1课程", 2);
			mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
			fragmentList = new ArrayList<Fragment>();
			fragmentList.add(new OnlineCourseFragment());
			fragmentList.add(new OldCourseFragment());
			fragmentList.add(new ExamedCourseFragment());
			// Uses the child fragment manager because the pages are nested inside this fragment.
			mViewPager.setAdapter(new MyFragmentPagerAdapter(
					getChildFragmentManager(), fragmentList));
			mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		mMyViewPagerCurrentBar.show(current);
	}

	@Override
	public void onDestroyView() {
		// Detaches the cached view from its old container so it can be returned again from
		// onCreateView.
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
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
		public void onPageSelected(int postion) {
			// Stores the page index so onStart can show the same tab after a restart.
			current = postion;
			mMyViewPagerCurrentBar.show(postion);
		}

	}

}
