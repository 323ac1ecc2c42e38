/*
 * Hosts three course pages in a ViewPager under a titled tab bar and lets the launching Intent
 * pick the starting page. The view is inflated and wired once and cached. onStart reads an int
 * extra named current from the activity's Intent, shows that page, then removes the extra so later
 * starts keep the user's own choice. Tab taps go through chose, which logs an analytics event per
 * index and moves the pager. Swipes go through MyOnPageChangeListener, which records current and
 * highlights the tab.
 */
package com.cyvatix.base.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CourseFragment2 extends Fragment implements MyViewPagerCurrentBar.OnViewPagerCurrentBarListener{

	private View view;
	private MyTopBar mMyTopBar;
	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragmentList;
	/**
	 * Selected page index, changed by the Intent extra in onStart or by a swipe.
	 */
	private int current = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.main_courses, null);
			initView();
		}
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// If the extra is missing or 0, current keeps its value; e.g. an extra of 2 sets current
		// to 2 and opens the third page.
		if(getActivity().getIntent().getIntExtra("current", 0) != 0){
			current = getActivity().getIntent().getIntExtra("current", 0);
		}
		mMyViewPagerCurrentBar.show(current);
		mViewPager.setCurrentItem(current);
		// Removing the extra stops later starts from forcing the page again; when current is
		// nonzero only because of a swipe, there is no extra to remove.
		if(current != 0){
			getActivity().getIntent().removeExtra("current");
		}
	}
		
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}
	
	@Override
	public void chose(int index) {
		// Indices 0 and 1 each have their own event, and any other index, here 2, logs the third
		// event.
		if(index == 0){

			MobclickAgent.onEvent(getActivity(),"kecheng_1dui1kecheng");

		}else if(index == 1){

			MobclickAgent.onEvent(getActivity(),"kecheng_lubokecheng");

		}else{

			MobclickAgent.onEvent(getActivity(),"kecheng_zhibokecheng");

		}
		mViewPager.setCurrentItem(index);
	}
    
	private void initView() {
		mMyTopBar = (MyTopBar) view.findViewById(R.id.toefl_answer_topbar);
		mMyTopBar.setCenterTitle("课程");
		mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) view.findViewById(R.id.toefl_answerviewpager_bar);
		mViewPager = (ViewPager) view.findViewById(R.id.toefl_answer_viewpager);
		// Tab indices 0 to 2 match the positions of the pages added to fragmentList below.
		mMyViewPagerCurrentBar.addItem("直播",0);
		mMyViewPagerCurrentBar.addItem("录播",1);
		mMyViewPagerCurrentBar.addItem("VIP",2);
		mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new OnlineCourseFragment());
		fragmentList.add(new VideoCourseFragment());
		fragmentList.add(new One2OneCourseFragment());
		mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Storing the page here lets onStart restore it after the fragment restarts.
			current = position;
			mMyViewPagerCurrentBar.show(position);
		}
	}
}
