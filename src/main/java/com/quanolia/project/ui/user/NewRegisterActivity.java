/*
 * Registration screen with two swipeable pages, phone and email, kept in step with a tab bar.
 * Tapping a tab calls chose, which moves the ViewPager. The page-change listener saves the page
 * index in current and highlights the matching tab. onStart applies current again so the bar
 * matches the visible page after the screen returns. The tab indices 0 and 1 must follow the order
 * of fragmentList.
 */
package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.quanolia.project.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.ui.user.Register_EmailFragment;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;

import java.util.ArrayList;

/**
 * 注册
 */
public class NewRegisterActivity extends FragmentActivity implements MyViewPagerCurrentBar.OnViewPagerCurrentBarListener {

	private MyTopBar mMyTopBar;
	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragmentList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_content);
		
		mMyTopBar = (MyTopBar) this.findViewById(R.id.register_topbar);

		mMyTopBar.setCenterTitle("注册");
		
		mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) findViewById(R.id.register_bar);
		mViewPager = (ViewPager) findViewById(R.id.register_viewpager);
		
		// 添加标题
		mMyViewPagerCurrentBar.addItem("手机号", 0);
		// Index 1 must match the position of the email fragment added to fragmentList below.
		mMyViewPagerCurrentBar.addItem("邮箱", 1);
		mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
		
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new PhoneRegisterFragment());
		fragmentList.add(new Register_EmailFragment());

		
		mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	/**
	 * Starts at 0, the phone page. It is changed only by onPageSelected and read in onStart.
	 */
	int current = 0;

	@Override
	public void onStart() {
		super.onStart();
		mMyViewPagerCurrentBar.show(current);
	}
	
	/**
	 * ViewPager PageChangeListener
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int arg0) {
			// Keeps the index so onStart can bring the bar back to the page the user last saw.
			current = arg0;
			mMyViewPagerCurrentBar.show(arg0);
		}
	}


	@Override
	public void chose(int which) {
		// When the page changes, ViewPager calls onPageSelected, which updates current and the
		// bar. Tab taps and swipes therefore end up in the same state.
		mViewPager.setCurrentItem(which);
	}

}
