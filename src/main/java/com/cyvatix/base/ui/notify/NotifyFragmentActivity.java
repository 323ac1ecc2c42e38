/*
 * Hosts two tabs in a ViewPager, a UserNofityFragment at index 0 and an AppNotifyFragment at index
 * 1, with a MyViewPagerCurrentBar whose items 0 and 1 match those pages. Tapping a bar item moves
 * the pager through chose. A swipe moves the bar back through MyOnPageChangeListener, which also
 * stores the page index in the activity's Intent. Two broadcast receivers registered while binding
 * views update the bar's badges and are unregistered in onDestroy.
 */
package com.cyvatix.base.ui.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.ui.BaseFragmentActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NotifyFragmentActivity extends BaseFragmentActivity implements
		MyViewPagerCurrentBar.OnViewPagerCurrentBarListener {
	private ViewPager mViewPager;
	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;
	private int current = 0;
	private ArrayList<Fragment> fragmentList;

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.notify);
		baseTopBar = (MyTopBar) findViewById(R.id.notify_topbar);
		mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) findViewById(R.id.notify_viewpager_bar);
		mViewPager = (ViewPager) findViewById(R.id.notify_viewpager);
		registerBoradcastReceiver_ShowTips();
		registerBoradcastReceiver_TipsPush();
	}

	@Override
	protected void OnBindingViewProperty() {
		// Relies on baseTopBar, the bar and the pager having been found in OnBindingView. Bar
		// labels and fragment order must stay in step, since bar index i selects pager item i.
		super.OnBindingViewProperty();
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("消息");
		mMyViewPagerCurrentBar.setStyle(1, getResources().getColor(
				CPResourceUtil.getColorId(this, "newtheme_color")), getResources()
				.getColor(CPResourceUtil.getColorId(this, "grey")));
		mMyViewPagerCurrentBar.addItem("消息", 0);
		mMyViewPagerCurrentBar.addItem("通知", 1);
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new UserNofityFragment());
		fragmentList.add(new AppNotifyFragment());
		mViewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
		// Writes the current tab index, which stays 0 until a page is selected, into the
		// activity's own Intent under "current".
		getIntent().putExtra("current", current);
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		mMyViewPagerCurrentBar.setOnViewPagerCurrentBarListener(this);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		baseTopBar.setOnMyTopBarListener(this);
	}

	@Override
	public void chose(int i) {
		mViewPager.setCurrentItem(i);
		// Any index other than 0 logs the second analytics event.
		if (i == 0) {
			MobclickAgent.onEvent(this, "shouye_zhentiku_part1");
		} else {
			MobclickAgent.onEvent(this, "shouye_zhentiku_part2&3");
		}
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
			// Keeps current and the Intent extra in step with the selected page and shows the
			// matching bar item, so the bar follows swipes as well as taps.
			current = arg0;
			getIntent().putExtra("current", current);
			mMyViewPagerCurrentBar.show(arg0);
		}

	}

	private final String ACTION_NAME_TIPSPush = "TIPS--";

	private BroadcastReceiver mBroadcastReceiver_TipsPush = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_NAME_TIPSPush)) {
				// A missing "index" extra defaults to 0, so NotifyCut then gets the first bar
				// item.
				int index = intent.getIntExtra("index", 0);
				mMyViewPagerCurrentBar.NotifyCut(index);
			}
		}
	};

	public void registerBoradcastReceiver_TipsPush() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_TIPSPush);
		// At API level TIRAMISU and above, RECEIVER_NOT_EXPORTED stops the receiver from getting
		// broadcasts from other apps; older levels use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiver_TipsPush, myIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiver_TipsPush, myIntentFilter);
		}
	}

	private final String ACTION_NAME_SHOWTIPS = "SHOW_TIPS";

	private BroadcastReceiver mBroadcastReceiver_ShowTips = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_NAME_SHOWTIPS)) {
				// Missing "tips1" or "tips2" extras count as 0; tips1 goes to bar item 0 and tips2
				// to item 1.
				int tips1 = intent.getIntExtra("tips1", 0);
				int tips2 = intent.getIntExtra("tips2", 0);
				mMyViewPagerCurrentBar.SetNotify(0, tips1);
				mMyViewPagerCurrentBar.SetNotify(1, tips2);
			}
		}
	};

	public void registerBoradcastReceiver_ShowTips() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_SHOWTIPS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiver_ShowTips, myIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiver_ShowTips, myIntentFilter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are registered in OnBindingView, so each is unregistered here; otherwise
		// the system would still hold them after this activity is destroyed.
		unregisterReceiver(mBroadcastReceiver_ShowTips);
		unregisterReceiver(mBroadcastReceiver_TipsPush);
	}

}
