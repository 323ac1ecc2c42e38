/*
 * Hosts a two-page practice subject list in a ViewPager with a two-item tab bar above it. The bar
 * and the pager keep each other in step: tapping bar item N moves the pager to page N, and swiping
 * to page N highlights bar item N. Both rely on the bar items and the fragments sharing the
 * indexes 0 and 1. The intent extras "tag" and "forcastId" are read into fields while the static
 * data is filled.
 */
package com.cyvatix.base.ui.practise;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.ui.BaseFragmentActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPagerCurrentBar;

import java.util.ArrayList;
import java.util.HashMap;

public class SubjectListFragmentActivity extends BaseFragmentActivity {
	private MyViewPagerCurrentBar mMyViewPagerCurrentBar;

	private ViewPager mViewPager;
	private MyFragmentPagerAdapter mMyFragmentPagerAdapter;

	private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

	private String tag;
	private int forecastId;

	private SubjectModel subject = new SubjectModel();

	private HashMap<Integer, SubjectModel> subjects = new HashMap<Integer, SubjectModel>();

	@Override
	protected void OnInitConfig() {
		super.OnInitConfig();
	}

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		// The layout must be set before the top bar, pager and nav bar are looked up, because
		// findViewById searches only the content view that is already set.
		setContentView(R.layout.subject_list_contant);
		baseTopBar = (MyTopBar) findViewById(R.id.subject_list_contant_topbar);
		mViewPager = (ViewPager) findViewById(R.id.subject_list_contant_viewpager);
		mMyViewPagerCurrentBar = (MyViewPagerCurrentBar) findViewById(R.id.subject_list_contant_nav);
	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
	}

	@Override
	protected void OnFillStaticData() {
		super.OnFillStaticData();
		tag = getIntent().getStringExtra("tag");
		forecastId = getIntent().getIntExtra("forcastId", 0);
		// Colours are looked up by resource name through CPResourceUtil, so the theme colour and
		// the grey colour come from whatever resources carry those names.
		mMyViewPagerCurrentBar
				.setStyle(
						1,
						getResources().getColor(
								CPResourceUtil.getColorId(this, "theme_color")),
						getResources().getColor(
								CPResourceUtil.getColorId(this, "grey")));
		// The item ids 0 and 1 are used directly as pager page indexes in chose(), so they must
		// match the order in which fragments are added to fragmentList below.
		mMyViewPagerCurrentBar.addItem("未练", 0);
		mMyViewPagerCurrentBar.addItem("已练", 1);
		mMyViewPagerCurrentBar
				.setOnViewPagerCurrentBarListener(new MyViewPagerCurrentBar.OnViewPagerCurrentBarListener() {

					@Override
					public void chose(int pageId) {
						mViewPager.setCurrentItem(pageId);
					}
				});
		// The adapter is given fragmentList while it is still empty. The two fragments are added
		// before setAdapter, so their positions, SubjectListFragment at 0 and MyAnswerFragment at
		// 1, line up with bar items 0 and 1.
		mMyFragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		fragmentList.add(new SubjectListFragment());
		fragmentList.add(new MyAnswerFragment());
		mViewPager.setAdapter(mMyFragmentPagerAdapter);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("题目列表");
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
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

	/**
	 * ViewPager监听滑动事件
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/**
		 * Runs when the pager settles on a new page, whether the user swiped or chose() set it, so
		 * the bar always highlights the visible page.
		 */
		@Override
		public void onPageSelected(int position) {
			mMyViewPagerCurrentBar.show(position);
		}
	}
}
