/*
 * Shows practice subjects one per page in a ViewPager, starting with a single fragment for the
 * subject id passed in the intent. When a fragment broadcasts "addFragment" with the full id list,
 * the pager is rebuilt with one fragment per id. "add_page_data" broadcasts fill a cache of
 * SubjectModel keyed by 1-based question index. Page swipes, the previous/next buttons and the
 * list screen's result all move the shared 0-based CurrentPage, and the title, bottom buttons and
 * centre answer button are then refreshed from that cache. A "study_subject" broadcast marks the
 * current subject as answered, and both receivers are unregistered in onDestroy.
 */
package com.cyvatix.base.ui.practise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.MyFragmentPagerAdapter;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.ui.BaseFragmentActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.ViewPagerScroller;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class SubjectDetailsFragmentActivity extends BaseFragmentActivity {
	private ViewPager mViewPager;
	/**
	 * Backs the pager adapter: it holds one fragment at first and is cleared and refilled by the
	 * addFragment receiver, which then notifies the adapter so the pager sees the new count.
	 */
	private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	private MyFragmentPagerAdapter mMyFragmentPagerAdapter;
	// 总的页数
	private int TotalPage = 0;
	// 当前页面
	private int CurrentPage = 1;
	// fragment装载的id
	private int subjectId;
	private String tag; // 标签
	private int forecastId; // 标签id

	private ImageView leftButton;
	private ImageView centerButton;
	private ImageView rightButton;
	/**
	 * Model behind the centre button for the current page; it becomes null when the cache has no
	 * entry for a newly selected page.
	 */
	private SubjectModel subject = new SubjectModel();
	/**
	 * Cache of page models keyed by 1-based QuesIndex, so pager position p reads key p + 1;
	 * add_page_data keeps the first model stored for an index, while the study_subject receiver
	 * overwrites the current entry.
	 */
	private HashMap<Integer, SubjectModel> subjects = new HashMap<Integer, SubjectModel>();
	/**
	 * Ensures that only the first valid addFragment broadcast replaces the fragment list.
	 */
	private boolean hasAddFragment = false;

	@Override
	protected void OnInitConfig() {
		super.OnInitConfig();
		// Paired with the unregister call in onDestroy; unregisterReceiver throws
		// IllegalArgumentException for a receiver that was never registered.
		registerBoradcastReceiverAddFragment();
	}

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.activity_subject_details);
		baseTopBar = (MyTopBar) this.findViewById(R.id.subject_details_topbar);
		mViewPager = (ViewPager) findViewById(R.id.subject_details_viewpager);
		leftButton = (ImageView) findViewById(R.id.leftButton);
		centerButton = (ImageView) findViewById(R.id.centerButton);
		rightButton = (ImageView) findViewById(R.id.rightButton);

	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
	}

	@Override
	protected void OnFillStaticData() {
		super.OnFillStaticData();
		CurrentPage = getIntent().getIntExtra("currentPage", 1);
		subjectId = getIntent().getIntExtra("subjectId", 0);
		// A missing tag becomes an empty string, so the tag.isEmpty() checks in the click handlers
		// cannot hit null.
		tag = getIntent().getStringExtra("tag") == null ? ""
				: getIntent().getStringExtra("tag");
		forecastId = getIntent().getIntExtra("forecastId", 0);
		mMyFragmentPagerAdapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		// The pager shows only this fragment for the incoming subjectId until the addFragment
		// broadcast supplies the full list.
		fragmentList.add(new SubjectDetailsFragment(subjectId,tag,forecastId));
		mViewPager.setAdapter(mMyFragmentPagerAdapter);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		baseTopBar.setLeftText("返回");
		baseTopBar.setRightImage(R.drawable.toefl_detail_list);

		// Gives page transitions, including those started by setCurrentItem, a 500 ms scroll
		// duration through the custom scroller.
		ViewPagerScroller scroller = new ViewPagerScroller(this);
		scroller.setScrollDuration(500);
		scroller.initViewPagerScroll(mViewPager);

		// onDestroy also unregisters this receiver, so this step must have run before the activity
		// is destroyed.
		registerBoradcastReceiverstudy_subject();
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

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Pager positions are 0-based, but titles and cache keys are 1-based: selecting
			// position 2 of 10 shows "3/10" and reads key 3. If that key is missing, subject
			// becomes null and changeCenterButtom leaves the centre button as it was.
			CurrentPage = arg0;
			baseTopBar.setCenterTitle((CurrentPage + 1) + "/" + TotalPage);
			subject = subjects.get(CurrentPage + 1);
			changeBottomButton();
			changeCenterButtom(subject);
		}

	}

	/**
	 * 改变下面的底部按钮
	 */
	private void changeBottomButton() {
		// Previous appears on every page after the first; next appears only when a later page
		// exists. For example, with TotalPage 5, positions 0–3 show next and position 4 hides it,
		// and with TotalPage 0 or 1 next stays hidden. A hidden button also loses its click
		// listener.
		if (CurrentPage > 0) {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty tag logs the forecast analytics event; any other tag logs the paper
					// event.
					if (tag.isEmpty()) {
						MobclickAgent.onEvent(SubjectDetailsFragmentActivity.this,"exercise_forecast_pre");
					}else {
						MobclickAgent.onEvent(SubjectDetailsFragmentActivity.this,"exercise_paper_pre");
					}
					// CurrentPage is stepped before setCurrentItem; onPageSelected then sets it
					// again from the pager and refreshes the title and buttons.
					CurrentPage--;
					mViewPager.setCurrentItem(CurrentPage);
				}
			});
		} else {
			leftButton.setVisibility(View.INVISIBLE);
			leftButton.setOnClickListener(null);
		}
		if (CurrentPage < TotalPage - 1 && TotalPage > 1) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tag.isEmpty()) {
						MobclickAgent.onEvent(SubjectDetailsFragmentActivity.this,"exercise_forecast_next");
					}else {
						MobclickAgent.onEvent(SubjectDetailsFragmentActivity.this,"exercise_paper_next");
					}
					CurrentPage++;
					mViewPager.setCurrentItem(CurrentPage);
				}
			});
		} else {
			rightButton.setVisibility(View.INVISIBLE);
			rightButton.setOnClickListener(null);
		}
	}

	/**
	 * The receiver matches these action strings exactly.
	 */
	private final String ACTION_NAME_ADD_FRAGMENT = "addFragment";

	private final String ACTION_NAME_ADDPAGE_DATA = "add_page_data";

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are unregistered here; this throws if either registration step did not
		// run.
		unregisterReceiver(mBroadcastReceiverAddFragment);
		unregisterReceiver(mBroadcastReceiverstudy_subject);
	}

	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiverAddFragment() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_ADD_FRAGMENT);
		myIntentFilter.addAction(ACTION_NAME_ADDPAGE_DATA);
		// 注册广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiverAddFragment, myIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiverAddFragment, myIntentFilter);
		}
	}

	/**
	 * 用于与fragment通信
	 */
	private BroadcastReceiver mBroadcastReceiverAddFragment = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 填充Fragment
			if (ACTION_NAME_ADD_FRAGMENT.equals(action) && !hasAddFragment) {
				ArrayList<Integer> subjectIds = intent
						.getIntegerArrayListExtra("subjectIds");
				// A missing or empty list, or one with any null id, is ignored and leaves
				// hasAddFragment false, so a later broadcast can still rebuild the pager.
				if (subjectIds == null || subjectIds.isEmpty()
						|| subjectIds.contains(null)) {
					return;
				}
				// Clears the cache along with the fragments, which drops any model stored for the
				// initial single page.
				fragmentList.clear();
				subjects.clear();
				for (int i = 0; i < subjectIds.size(); i++) {
					fragmentList.add(new SubjectDetailsFragment(subjectIds
							.get(i), tag, forecastId));
				}
				firstId = subjectIds.get(0);
				mMyFragmentPagerAdapter.notifyDataSetChanged();
				hasAddFragment = true;
				// 默认当前页
				CurrentPage = intent.getIntExtra("currentPage", 0) > 0 ? intent
						.getIntExtra("currentPage", 0) - 1 : 0;
				TotalPage = intent.getIntExtra("totalPage", 0);
				baseTopBar.setCenterTitle((CurrentPage + 1) + "/" + TotalPage);
				// The current page's model is built from separate extras rather than taken from
				// the cache; note answerId maps to MyAnswerId and answerUserId to SpeakerId.
				subject = new SubjectModel();
				subject.PartId = intent.getIntExtra("PartId", 0);
				subject.Describe = intent.getStringExtra("Describe");
				subject.Id = intent.getIntExtra("Id", 0);
				subject.HasAnswer = intent.getIntExtra("HasAnswer", 0);
				subject.MyAnswerId = intent.getIntExtra("answerId", 0);
				subject.SpeakerId = intent.getIntExtra("answerUserId", 0);
				changeBottomButton();
				changeCenterButtom(subject);
				mViewPager.setCurrentItem(CurrentPage);
			}
			// 将每一页的数据添加道hashmap里面去
			if (ACTION_NAME_ADDPAGE_DATA.equals(action)) {
				Object extra;
				try {
					// getSerializableExtra can throw on a payload it cannot deserialize; such
					// broadcasts are dropped, and so are those whose extra is not a SubjectModel.
					extra = intent.getSerializableExtra("subject");
				} catch (RuntimeException e) {
					return;
				}
				if (!(extra instanceof SubjectModel)) {
					return;
				}
				SubjectModel subject = (SubjectModel) extra;
				if (!subjects.containsKey(subject.QuesIndex)) {
					subjects.put(subject.QuesIndex, subject);
				}
				// Only a model for the page on screen updates the centre button; models for other
				// pages stay in the cache until their page is selected.
				if (subjects.get(CurrentPage+1) != null) {
					changeCenterButtom(subjects.get(CurrentPage+1));
				}
			}
		}
	};

	/**
	 * 改变中间的按钮
	 */
	private void changeCenterButtom(final SubjectModel subject) {
		// A null model leaves the button's image and listener unchanged. The listener captures
		// this model instance, so later clicks use it even if the cache entry is replaced.
		if (subject != null) {
			if (subject.HasAnswer == 1) {
				centerButton.setImageResource(CPResourceUtil.getDrawableId(this,
						"myanswer"));
			} else {
				centerButton.setImageResource(CPResourceUtil.getDrawableId(this,
						"goanswer"));
			}

			centerButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// HasAnswer 1 opens the user's answer detail with the answer id, subject id,
					// title, speaker id and the model itself; any other value goes to the
					// preparation screen.
					if (subject.HasAnswer == 1) {
						Intent intent = new Intent(
								SubjectDetailsFragmentActivity.this,
								UserAnswerDetailActivity.class);
						intent.putExtra("answerId", subject.MyAnswerId);
						intent.putExtra("subjectId", subject.Id);
						intent.putExtra("subjectTitle", subject.Describe);
						intent.putExtra("userId", subject.SpeakerId);
						intent.putExtra("toefl", subject);
						startActivity(intent);
					} else {
						// 开始做题啊
						UIHelper.redirectToPrepare(
								SubjectDetailsFragmentActivity.this, subject);
					}
				}

			});

		}
	}

	/**
	 * 重写右上角按钮的点击方法，进入题目列表
	 */
	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		MobclickAgent.onEvent(this, "exercise_forecast_list");
		Intent intent = new Intent(SubjectDetailsFragmentActivity.this,
				SubjectListFragmentActivity.class);
		// Without an extraId, the list is filtered by tag and forecast id, sent under the key
		// "forcastId" that SubjectListFragment reads; otherwise only extraId is passed.
		int extraId = getIntent().getIntExtra("extraId", 0);
		if (extraId == 0) {
			intent.putExtra("tag", tag);
			intent.putExtra("forcastId", forecastId);
		} else {
			intent.putExtra("extraId", extraId);
		}
		// Request code 800 is matched in onActivityResult.
		this.startActivityForResult(intent, 800);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list returns a 1-based currentPage, converted to a pager position as in the
		// addFragment receiver; onPageSelected then refreshes the screen.
		if (requestCode == 800 && resultCode == RESULT_OK) {
			CurrentPage = data.getIntExtra("currentPage", 0) > 0 ? data
					.getIntExtra("currentPage", 0) - 1 : 0;
			mViewPager.setCurrentItem(CurrentPage);
		}
	}

	/**
	 * Holds the first subject id from the last accepted addFragment broadcast.
	 */
	private int firstId;

	private final String ACTION_NAME_STUDY_SUBJECT = "study_subject";

	private BroadcastReceiver mBroadcastReceiverstudy_subject = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Marks the current model as answered with the broadcast's answerId (0 if missing). It
			// is stored under CurrentPage + 1, replacing any cached model, so returning to this
			// page still shows the my-answer button.
			if (ACTION_NAME_STUDY_SUBJECT.equals(action) && subject != null) {
				// 改变subject
				subject.HasAnswer = 1;
				subject.MyAnswerId = intent.getIntExtra("answerId", 0);
				subjects.put(CurrentPage + 1, subject);
				changeCenterButtom(subject);
			}
		}
	};

	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiverstudy_subject() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_STUDY_SUBJECT);
		// 注册广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiverstudy_subject, myIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiverstudy_subject, myIntentFilter);
		}
	}
}
