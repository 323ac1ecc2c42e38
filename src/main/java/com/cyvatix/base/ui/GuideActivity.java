/*
 * Shows four full-screen guide pages in a ViewPager and records, as soon as the screen is created,
 * that the app has been opened. Tapping the fourth page opens either the user-info collection
 * screen or BeforeMainActivity, chosen by Config_User.isCollection(), and then closes the guide.
 * The back key is ignored, so the last page is the only way out. The page-change listener tracks
 * the current index and builds a translate animation for each one-step move.
 */
package com.cyvatix.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.ui.collect.CollectUserInfoActivity;
import com.cyvatix.base.utils.CPResourceUtil;

import java.util.ArrayList;

/**
 * 引导界面
 *
 */
public class GuideActivity extends Activity {
	private ViewPager mViewPager;
	// 当前页卡编号
	private int intCurrIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hides the status bar for the guide.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guide);
		
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		LayoutInflater mLi = LayoutInflater.from(this);
		View mView1 = mLi.inflate(R.layout.view1, null);
		View mView2 = mLi.inflate(R.layout.view2, null);
		View mView3 = mLi.inflate(R.layout.view3, null);
		View mView4 = mLi.inflate(R.layout.view4, null);

		// Backgrounds are resolved by resource name through CPResourceUtil rather than by R ids.
		mView1.setBackgroundResource(CPResourceUtil.getDrawableId(GuideActivity.this,"page01"));
		mView2.setBackgroundResource(CPResourceUtil.getDrawableId(GuideActivity.this,"page02"));
		mView3.setBackgroundResource(CPResourceUtil.getDrawableId(GuideActivity.this,"page03"));
		mView4.setBackgroundResource(CPResourceUtil.getDrawableId(GuideActivity.this,"page04"));
		
		// Only the last page reacts to taps.
		mView4.setOnClickListener(mOnClickListener);

		// 每个页面的view数据
		final ArrayList<View> views = new ArrayList<View>();

		views.add(mView1);
		views.add(mView2);
		views.add(mView3);
		views.add(mView4);
		// Written at creation, so the first-use flag is cleared even if the user never reaches the
		// last page.
		saveFirstTime();
		// instantiateItem adds the prebuilt view at the position to the pager and returns that
		// view as its key. This is why isViewFromObject compares by identity and destroyItem
		// removes the same view.
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}
		};
		
		mViewPager.setAdapter(mPagerAdapter);
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!Config_User.isCollection()) {
				startActivity(new Intent(GuideActivity.this,
						CollectUserInfoActivity.class));
			} else {
				startActivity(new Intent(GuideActivity.this, BeforeMainActivity.class));
			}

			// Closing the guide keeps back from the next screen from returning here.
			finish();
		}
		
	};
	
	/**
	 * 保存软件第一次启动信息
	 */
	private void saveFirstTime() {
		SharedPreferences mSharedPreferences = getSharedPreferences(
				Config_App.SYSTEM_CONFIG,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		// commit writes synchronously on the calling thread.
		mSharedPrferEditor.putBoolean(Config_App.IS_FIRST_USE, false).commit();
	}

	/**
	 * The empty body swallows the back key.
	 */
	@Override
	public void onBackPressed() {
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public MyOnPageChangeListener() {
		}

		/**
		 * Each case checks whether the move came from the page one step before or after, and
		 * translates between slots 20 pixels apart. For example, moving from page 1 to page 2 goes
		 * from 20 to 40. A jump of more than one page leaves animation null.
		 */
		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			switch (arg0) {

			case 0:
				if (intCurrIndex == arg0 + 1) {
					animation = new TranslateAnimation(1 * 20, 0 * 20, 0, 0);
				}
				break;
			case 1:
				if (intCurrIndex == arg0 - 1) {
					animation = new TranslateAnimation(0 * 20, 1 * 20, 0, 0);
				} else if (intCurrIndex == arg0 + 1) {
					animation = new TranslateAnimation(2 * 20, 1 * 20, 0, 0);
				}
				break;
			case 2:
				if (intCurrIndex == arg0 - 1) {
					animation = new TranslateAnimation(1 * 20, 2 * 20, 0, 0);
				} else if (intCurrIndex == arg0 + 1) {
					animation = new TranslateAnimation(3 * 20, 2 * 20, 0, 0);
				}
				break;
			case 3:
				if (intCurrIndex == arg0 - 1) {
					animation = new TranslateAnimation(2 * 20, 3 * 20, 0, 0);
				} else if (intCurrIndex == arg0 + 1) {
					animation = new TranslateAnimation(4 * 20, 3 * 20, 0, 0);
				}
				break;
			case 4:
				if (intCurrIndex == arg0 - 1) {
					animation = new TranslateAnimation(3 * 20, 4 * 20, 0, 0);
				} else if (intCurrIndex == arg0 + 1) {
					animation = new TranslateAnimation(5 * 20, 4 * 20, 0, 0);
				}
				break;
			case 5:
				if (intCurrIndex == arg0 - 1) {
					animation = new TranslateAnimation(4 * 20, 5 * 20, 0, 0);
				} else if (intCurrIndex == arg0 + 1) {
					animation = new TranslateAnimation(6 * 20, 5 * 20, 0, 0);
				}
				break;
			}
			// Updated only after the switch, so the comparisons above see the previous page.
			intCurrIndex = arg0;
			if (animation != null) {
				// Keeps the end position after the 300 ms run.
				animation.setFillAfter(true);
				animation.setDuration(300);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
