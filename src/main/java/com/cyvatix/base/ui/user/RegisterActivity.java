/*
 * Hosts phone and email registration as two pages of a ViewPager under a tab bar. The tab bar and
 * pager stay in step in both directions. Choosing a tab calls chose, which moves the pager;
 * changing the page stores current and highlights the matching tab. onStart shows the tab for
 * current again, so the bar matches the last selected page when the screen returns. MobclickAgent
 * pause and resume calls follow the activity lifecycle.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RegisterActivity extends FragmentActivity implements MyViewPagerCurrentBar.OnViewPagerCurrentBarListener{
	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
	private ViewPager mViewPager;
	private ArrayList<Fragment> fragmentList;
	private RelativeLayout menu_left;
	private View register_topbar;
	
	/**
	 * Index of the selected page, 0 for phone and 1 for email; only onPageSelected changes it.
	 */
	int current=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.register_content);
		
		mMyViewPagerCurrentBar=(MyViewPagerCurrentBar) findViewById(R.id.register_topbar_viewpager_bar);
        mViewPager=(ViewPager) findViewById(R.id.register_viewpager);
        
        // Tab indexes must match the fragmentList order below, because chose passes the index
        // straight to setCurrentItem.
        mMyViewPagerCurrentBar.addItem("手机号", 0);
        mMyViewPagerCurrentBar.addItem("邮箱", 1);
        
        mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
        
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new Register_PhoneFragment());
        fragmentList.add(new Register_EmailFragment());
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        
        menu_left=(RelativeLayout) findViewById(R.id.register_topbar_menu_left);
        menu_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The top bar's left menu area is the screen's back button.
				UIHelper.finish(RegisterActivity.this);
			}
		});
        register_topbar=findViewById(R.id.register_topbar);
        // The top bar colour is looked up by its name at runtime through
        // CPResourceUtil.getColorId, not through a compile-time id.
        register_topbar.setBackgroundResource(CPResourceUtil.getColorId(RegisterActivity.this, "theme_color"));
	}
	
	@Override
	public void onStart() {
		super.onStart();
		mMyViewPagerCurrentBar.show(current);
	}
	
	@Override
	public void chose(int i) {
		// Any tab other than 0 (here only email) records an analytics event before the page
		// switches.
		if(i!=0){
			MobclickAgent.onEvent(RegisterActivity.this, "zhuce_youxiang");
		}
		mViewPager.setCurrentItem(i);
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Saving the page here is what lets onStart restore the matching tab later.
			current=arg0;
			mMyViewPagerCurrentBar.show(arg0);
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
