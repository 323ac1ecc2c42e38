/*
 * Hosts two subject list pages in a ViewPager under a tab bar, with tab labels chosen by
 * Config_App.isQuanoLia(). Tapping a tab calls chose, which moves the pager and logs an analytics
 * event. Swiping calls MyOnPageChangeListener, which highlights the matching tab and records the
 * page index in the intent extra "current". The two pages are SubjectTypeListFragment instances
 * built with ids 1 and 2, which decide what each one fetches.
 */
package com.cyvatix.base.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.interfaces.LoadingListener;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.SystemStatusManager;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;
import com.cyvatix.base.widget.MyViewPagerCurrentBar_Item;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SubjectTypeListContainActivity extends BaseFragmentActivity implements
		MyViewPagerCurrentBar.OnViewPagerCurrentBarListener, View.OnClickListener, HttpRequestListener,
		LoadingListener {

	private RelativeLayout subject_list_topbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.subject_list);

		baseTopBar = (MyTopBar) findViewById(R.id.subject_topbar);
		
		subject_list_topbar = (RelativeLayout) findViewById(R.id.subject_list_topbar);
		
		mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) findViewById(R.id.subjectlist_viewpager_bar);
		mViewPager = (ViewPager) findViewById(R.id.subjectlist_viewpager);
		
		// Must come after the findViewById calls above, since it configures the tab bar and pager
		// they return.
		viewBindData();
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("真题");
		
		SystemStatusManager tintManager = new SystemStatusManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// Tints the system status bar with the app color resource named bai.
		tintManager.setStatusBarTintResource(CPResourceUtil.getColorId(this, "bai"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		setAllListener();
		
		// Writes the current page index back into the intent each time the screen starts, so
		// anything reading the extra sees the last selected page.
		getIntent().putExtra("current", current);
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
		// Listeners are attached from onStart rather than onCreate, so they are set again each
		// time the screen starts.
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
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

	@Override
	public void onClick(View v) {

	}

	@Override
	public void sendRequesting(int urlId) {
		
	}

	private ViewPager mViewPager;
	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
	private ArrayList<Fragment> fragmentList;

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int id) {
			// Keeps the field and the intent extra in step with the page on screen.
			current = id;
			getIntent().putExtra("current", current);
			
			mMyViewPagerCurrentBar.show(id);
		}
	}

	/**
	 * Index of the selected page; starts at 0, the first tab.
	 */
	private int current = 0; 
	
	@Override
	public void chose(int id) {
		mViewPager.setCurrentItem(id);
		
		// Tab 0 and tab 1 log different analytics event ids.
		if (id == 0) {
			MobclickAgent.onEvent(this, "shouye_zhentiku_part1");
		} else {
			MobclickAgent.onEvent(this, "shouye_zhentiku_part2&3");
		}
	}

	/**
	 * 绑定
	 */
	@SuppressWarnings("deprecation")
	private void viewBindData() {
		mMyViewPagerCurrentBar.setStyle(
				MyViewPagerCurrentBar_Item.StyleWithLine,
				getResources().getColor(CPResourceUtil.getColorId(this, "theme_color")),
				getResources().getColor(CPResourceUtil.getColorId(this, "grey")));
		
		if (Config_App.isQuanoLia()) {
			// Tab indexes 0 and 1 match the fragment order in fragmentList, so chose(id) can pass
			// the index straight to the pager.
			mMyViewPagerCurrentBar.addItem("历年真题", 0, true);
			mMyViewPagerCurrentBar.addItem("TPO", 1, true);
		} else {
			mMyViewPagerCurrentBar.addItem("Part1", 0, true);
			mMyViewPagerCurrentBar.addItem("Part2&3", 1, true);
		}
		
		fragmentList = new ArrayList<Fragment>();
		// Ids 1 and 2 tell each fragment which list to fetch and which label its more button
		// shows.
		fragmentList.add(new SubjectTypeListFragment(1));
		fragmentList.add(new SubjectTypeListFragment(2));
		
		mViewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
	}
}
