/*
 * Fullscreen landing screen that offers login or registration above a ViewPager of four static
 * pages. Each text button starts LoginActivity or RegisterActivity and finishes this activity, so
 * pressing back from there does not return here. The four pages are inflated once in onCreate,
 * given backgrounds looked up by name, and handed to an anonymous adapter that attaches and
 * detaches the same View objects. MyOnPageChangeListener tracks the last page in intCurrIndex and
 * builds a slide animation from it.
 */
package com.cyvatix.base.ui.login_register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.ActivityManager;
import com.cyvatix.base.utils.CPResourceUtil;

import java.util.ArrayList;

public class LoginOrRegisterActivity extends Activity{
	private ViewPager mViewPager;
	
	private TextView txt_login;
	private TextView txt_register;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Hides the status bar for this screen through the window's fullscreen flag.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.login_and_register);
		txt_login=(TextView)findViewById(R.id.login_and_register_login);
		txt_register=(TextView)findViewById(R.id.login_and_register_register);
		txt_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent=new Intent(LoginOrRegisterActivity.this,LoginActivity.class);
				startActivity(intent);
				// Finishing here removes the landing screen; LoginActivity reopens it through
				// OnCloseCurrentActivity.
				finish();
			}
		});
		
		txt_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent intent=new Intent(LoginOrRegisterActivity.this,RegisterActivity.class);
				startActivity(intent);
				finish();
			}
		});
		mViewPager = (ViewPager) findViewById(R.id.login_and_register_viewpager);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());//设置滑动监听器
		LayoutInflater mLi = LayoutInflater.from(this);  
	    View mView1 = mLi.inflate(R.layout.view1, null);  
	    View mView2 = mLi.inflate(R.layout.view2, null);  
	    View mView3 = mLi.inflate(R.layout.view3, null);  
	    View mView4 = mLi.inflate(R.layout.view4, null);  
	    // Backgrounds come from the drawables named page01 to page04 through CPResourceUtil, one
	    // per page in order.
	    mView1.setBackgroundResource(CPResourceUtil.getDrawableId(LoginOrRegisterActivity.this,"page01"));
	    mView2.setBackgroundResource(CPResourceUtil.getDrawableId(LoginOrRegisterActivity.this,"page02"));
	    mView3.setBackgroundResource(CPResourceUtil.getDrawableId(LoginOrRegisterActivity.this,"page03"));
	    mView4.setBackgroundResource(CPResourceUtil.getDrawableId(LoginOrRegisterActivity.this,"page04"));
	    // The list is final so the anonymous adapter can capture it; its order defines page
	    // positions 0 to 3, and getCount returns 4.
	    final ArrayList<View> views = new ArrayList<View>();  
        views.add(mView1);  
        views.add(mView2);  
        views.add(mView3);
        views.add(mView4);
        PagerAdapter mPagerAdapter = new PagerAdapter(){
	  
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) 
			{
				// The adapter's page key is the View itself (see instantiateItem), so an identity
				// comparison matches a page to its object.
				return arg0 == arg1;
			}
			
			@Override
			public int getCount() 
			{
				return views.size();
			}
			
			@Override
			public void destroyItem(View container, int position, Object object) 
			{
				((ViewPager)container).removeView(views.get(position));
			}
			
			// Adds the pre-inflated view for the position and returns it as the key; destroyItem
			// removes that same view, so pages are reused rather than inflated again.
			@Override
			public Object instantiateItem(View container, int position) 
			{
				((ViewPager)container).addView(views.get(position));  
                return views.get(position); 
			}
			
		};
		
		mViewPager.setAdapter(mPagerAdapter);
	}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{ 
		@Override 
		public void onPageScrollStateChanged(int arg0) 
		{ 
			
		} 
		 
		@Override 
		public void onPageScrolled(int arg0, float arg1, int arg2) 
		{ 
			
		} 
		 
		@Override 
		public void onPageSelected(int arg0) 
		{
			// Builds a horizontal TranslateAnimation of 20 px per page, from the previous index to
			// the new one, when the move is exactly one page. For example, going from page 1 to 2
			// gives TranslateAnimation(20, 40, 0, 0), and going from 1 to 0 gives (20, 0, 0, 0).
			// The animation then gets a 300 ms duration and fill-after.
			Animation animation = null;
			switch (arg0)
			{
				case 0:
					if (intCurrIndex == arg0+1)
					{
						animation = new TranslateAnimation((arg0+1)*20, arg0*20, 0, 0); 
					}
					break;
				case 1:
					if (intCurrIndex == arg0-1) 
					{
						animation = new TranslateAnimation((arg0-1)*20, arg0*20, 0, 0); 
					}
					else if (intCurrIndex == arg0+1)
					{
						animation = new TranslateAnimation((arg0+1)*20, arg0*20, 0, 0); 
					}
					break; 
				case 2:
					if (intCurrIndex == arg0-1) 
					{
						animation = new TranslateAnimation((arg0-1)*20, arg0*20, 0, 0); 
					}
					else if (intCurrIndex == arg0+1)
					{
						animation = new TranslateAnimation((arg0+1)*20, arg0*20, 0, 0); 
					}
					break;
				case 3:
					if (intCurrIndex == arg0-1) 
					{
						animation = new TranslateAnimation((arg0-1)*20, arg0*20, 0, 0); 
					}
					else if (intCurrIndex == arg0+1)
					{
						animation = new TranslateAnimation((arg0+1)*20, arg0*20, 0, 0); 
					}
					break;
				case 4:
					if (intCurrIndex == arg0-1) 
					{
						animation = new TranslateAnimation((arg0-1)*20, arg0*20, 0, 0); 
					}
					else if (intCurrIndex == arg0+1)
					{
						animation = new TranslateAnimation((arg0+1)*20, arg0*20, 0, 0); 
					}
					break;
				case 5:
					if (intCurrIndex == arg0-1) 
					{
						animation = new TranslateAnimation((arg0-1)*20, arg0*20, 0, 0); 
					}
					else if (intCurrIndex == arg0+1)
					{
						animation = new TranslateAnimation((arg0+1)*20, arg0*20, 0, 0); 
					}
					break;
			} 
			// The new index is saved so the next selection compares against it.
			intCurrIndex = arg0; 
			animation.setFillAfter(true); 
			animation.setDuration(300);
		} 
	}
	/**
	 * Starts at 0, the page the ViewPager shows first.
	 */
	private int intCurrIndex=0;
	@Override
	protected void onStart() 
	{
		super.onStart();
	}
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// After the default back handling, ActivityManager.popAllActivityExceptOne(null) is called
		// and System.exit(0) ends the process, so backing out of this screen closes the app.
		ActivityManager.getScreenManager().popAllActivityExceptOne(null);
		System.exit(0);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
}
