/*
 * Hosts two child fragment pages in a ViewPager under a top bar and a tab bar, and keeps the bar
 * and the pager in step in both directions. Tapping a bar item calls chose, which moves the pager.
 * Swiping the pager fires onPageSelected, which stores the index in current and highlights the
 * matching bar item. The inflated view is cached and reused when the view is recreated, and
 * current is reapplied to the bar on each start.
 */
package com.quanolia.project.ui;

import com.cyvatix.base.ui.BaseFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanolia.project.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;

import java.util.ArrayList;

public class ToeflAnswerFragment extends BaseFragment implements
		MyViewPagerCurrentBar.OnViewPagerCurrentBarListener {
	private View view;
	private MyTopBar mMyTopBar;
	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragmentList;

	/**
	 * Last selected page index, so onStart can restore the bar highlight after the fragment comes
	 * back.
	 */
	private int current = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating and binding only once keeps addItem and the pager setup from running again and
		// duplicating bar items.
		if (view == null) {
			view = inflater.inflate(R.layout.toefl_answer, null);
			intiView(view);
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		mMyViewPagerCurrentBar.show(current);
	}

	@Override
	protected void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
	}

	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}

	@Override
	public void chose(int index) {
		mViewPager.setCurrentItem(index);
	}

	private void intiView(View mView) {
		mMyTopBar = (MyTopBar) mView.findViewById(R.id.toefl_answer_topbar);
		mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) mView
				.findViewById(R.id.toefl_answerviewpager_bar);
		mViewPager = (ViewPager) mView.findViewById(R.id.toefl_answer_viewpager);

		viewBindData();

		mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void viewBindData() {
		mMyTopBar.setCenterTitle("回答");

		// 加入Bar视图
		mMyViewPagerCurrentBar.addItem(
				"最新", 0);
		mMyViewPagerCurrentBar.addItem(
				"推荐", 1);

		// 加入Viewpager页面
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new New_ToeflAnswerFragment());
		fragmentList.add(new Recommend_ToeflAnswerFragment());

		mViewPager.setAdapter(new MyFragmentPagerAdapter(
				getChildFragmentManager(), fragmentList));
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
