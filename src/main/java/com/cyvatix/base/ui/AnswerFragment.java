/*
 * Hosts two answer-list pages in a ViewPager under a tab bar and keeps the two in step. The view
 * is inflated and wired once and cached in a field, so later onCreateView calls return the same
 * tree. A tab tap arrives through chose and moves the pager. A swipe arrives through
 * MyOnPageChangeListener, which stores the page in current and highlights the matching tab, and
 * onStart highlights current again whenever the fragment restarts.
 */
package com.cyvatix.base.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;

import java.util.ArrayList;

public class AnswerFragment extends BaseFragment implements MyViewPagerCurrentBar.OnViewPagerCurrentBarListener{

	private View view;
	private RelativeLayout topbar;
	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragmentList;
	/**
	 * Selected page index: it starts at 0, changes on each swipe, and is read by onStart so the
	 * tab bar matches the pager.
	 */
	private int current = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reusing the cached view keeps the pager and its child pages from being rebuilt each time
		// this view is recreated.
		if (view == null) {
			view = inflater.inflate(R.layout.main_answer, null);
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
	public void sendRequestSuccess(Object br) {
		super.sendRequestSuccess(br);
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
		// The cached view outlives this call, so it is detached from its parent here; a View can
		// have only one parent, so adding it to a new container on the next creation would fail
		// otherwise.
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}
	@Override
	public void chose(int index) {
		mViewPager.setCurrentItem(index);
	}
	private void intiView(View mView){
		topbar = (RelativeLayout) mView.findViewById(R.id.topbar);
		mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) mView.findViewById(R.id.toefl_answerviewpager_bar);
		mViewPager = (ViewPager) mView.findViewById(R.id.toefl_answer_viewpager);
		// Tab indices 0 and 1 match the positions of the two pages in fragmentList, so any index
		// passed to chose is a valid pager position.
		viewBindData();
		mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// The colour resource is looked up by its name at runtime.
		topbar.setBackgroundResource(CPResourceUtil.getColorId(getActivity(), "theme_color"));
	}
	private void viewBindData(){
		mMyViewPagerCurrentBar.addItem("推荐", 0);
		mMyViewPagerCurrentBar.addItem("最新", 1);
		
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new Answer_Recommend_Fragment());
		fragmentList.add(new Answer_New_Fragment());
		mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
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
			// Only here is current updated; the tab bar just mirrors it.
			current = position;
			mMyViewPagerCurrentBar.show(position);
		}
	}
}
