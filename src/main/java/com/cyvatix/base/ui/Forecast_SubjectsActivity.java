/*
 * Shows a paged list of subjects for one forecast category, loading pages through ClientApi and
 * appending each page to toefls, the list that backs the adapter. The request callbacks turn each
 * outcome into a Handler code: 200 for rows received, 300 for an empty page, and 400 or 500 for
 * network or server failure. The Handler then updates the footer, the loading view and pageId. The
 * isPullUp flag tells the Handler whether the pending request came from scrolling to the end, so
 * that case is shown in the footer. A broadcast refreshes the row whose position the adapter last
 * reported.
 */
package com.cyvatix.base.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.ToeflAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.ForecastToeflResponse;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.widget.MyLoadMore;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜题——TOEFL分类列表
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class Forecast_SubjectsActivity extends BaseActivity {

	private MyTopBar mMyTopBar;
	private MyLoading mMyLoading;
	private ToeflAdapter mToeflAdapter;
	private MyLoadMore loadmore;
	private ListView mToeflListView;

	private List<BaseSubjectModel> toefls = new ArrayList<BaseSubjectModel>();

	// Starts at 1 and is incremented before each scroll-triggered request; the Handler decrements
	// it when that request brings no data or fails, so the next scroll asks for the same page
	// again.
	private int pageId = 1;
	private int forecastId = 0;

	private boolean isPullUp = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forecast_subjects);


		mMyTopBar = (MyTopBar) findViewById(R.id.vocabularylist_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("返回");

		mMyLoading = (MyLoading) findViewById(R.id.loading_v);
		mMyLoading.setOnMyLoadingListener(this);

		mToeflListView = (ListView) this.findViewById(R.id.forcast_toefl_listview);
		loadmore = new MyLoadMore(this);
		mToeflListView.addFooterView(loadmore);

		mToeflListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer view, so this fires when scrolling stops with the
				// footer in view.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					
					//如果处于正在读取加载状态中则什么都不做
					if (loadmore.getStatus() == MyLoadMore.LOADING) {
						// A request is already pending; returning here keeps pageId from being
						// incremented twice for one page.
						return;
					}
					
					//设置加载更多状态，并调用服务端加载更多接口
					loadmore.setStatus(MyLoadMore.LOADING);
					isPullUp = true;
					pageId++;
					ClientApi.getForecastToefls(forecastId, pageId);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		//注册刷新当前item的广播
		registerBoradcastReceiverUpdateCurrentItem();
	}

	@Override
	protected void onStart() {
		super.onStart();

		Intent intent = getIntent();
		// Falls back to 0 when the launching intent carries no forecastId extra.
		forecastId = intent.getIntExtra("forecastId", 0);
		String typeName = intent.getStringExtra("typeName");
		
		mMyTopBar.setCenterTitle(typeName);

		// onStart runs again each time the activity returns to the foreground, so the adapter is
		// built and the first page is requested only while the list is still empty; this avoids
		// reloading or duplicating rows.
		if (toefls.size() < 1) {
			mToeflAdapter = new ToeflAdapter(this, toefls);
			mToeflAdapter.setOnSubjectAdapterListener(new ToeflAdapter.OnSubjectAdapterListener() {
				
				@Override
				public void Onclick(int pos) {
					// Remembers the position so a later update broadcast can refresh that row.
					Forecast_SubjectsActivity.this.EnterId = pos;
				}
			});
			mToeflAdapter.setOnSubjectAdapterClickListerner(new ToeflAdapter.OnSubjectAdapterClickListerner() {
				@Override
				public void Onclick(BaseSubjectModel subjectModel) {
					UIHelper.redirectToQuesDetailActivity(Forecast_SubjectsActivity.this, subjectModel.Id, forecastId, "");
				}
			});
			mToeflListView.setAdapter(mToeflAdapter);
			getVocabularies();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.loading_retry) {
			mMyLoading.showLoading();
			getVocabularies();
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);

		if(object instanceof ForecastToeflResponse){		
			ForecastToeflResponse toeflResponse = (ForecastToeflResponse)object;
			// A non-empty page is appended before the Handler runs, so notifyDataSetChanged sees
			// the new rows; an empty page becomes code 300.
			if(toeflResponse != null && toeflResponse.Toefls.size() > 0) {
				toefls.addAll(toeflResponse.Toefls);
				vocabularyHandler.sendEmptyMessage(200);
			} else {
				vocabularyHandler.sendEmptyMessage(300);
			}
		}
	}

	/**
	 * 网络请求失败
	 */
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		vocabularyHandler.sendEmptyMessage(400);

	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		

		vocabularyHandler.sendEmptyMessage(500);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onLeftClick() {
		UIHelper.finish(this);
	}

	@Override
	public void onRightClick(View v) {

	}

	@Override
	public void OnRetryGetData() {
		mMyLoading.showLoading();
		getVocabularies();
	}

	Handler vocabularyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
			case 202:
				loadmore.setStatus(MyLoadMore.MORE);
				// On a first load, a row count that is not a multiple of 8 hides the footer. For
				// example, 5 rows gives 5 % 8 = 5, so the footer is hidden, while 8 rows keeps it
				// for paging. Scroll loads never hide it here.
				if (!isPullUp && toefls.size() % 8 != 0) {
					loadmore.setVisibility(View.INVISIBLE);
				}
				mToeflAdapter.notifyDataSetChanged();
				mMyLoading.closeLoading();
				break;
			case 300:
				if (isPullUp) {
					// Undoes the increment made before the scroll request.
					pageId--;
					loadmore.setStatus(MyLoadMore.NO_DATA);
				} else {
					mMyLoading.showNoData();
				}
				break;
			case 400:
			case 500:
				if (isPullUp) {
					pageId--;
					loadmore.setStatus(MyLoadMore.BADNETWORK);
				} else {
					mMyLoading.showNetError();
				}
				break;
			}

			// Cleared after every message, so the next request counts as a first load unless the
			// scroll listener sets the flag again.
			isPullUp = false;
		}

	};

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


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreate.
		unregisterReceiver(mBroadcastReceiverUpdateCurrentItem);
	}

	private void getVocabularies() {
		// Scroll loads show their progress in the footer, so the full-screen loading view appears
		// only for first loads and retries.
		if (!isPullUp) {
			mMyLoading.showLoading();
		}
		ClientApi.getForecastToefls(forecastId, pageId);
	}

	private int EnterId;
	// The same string serves as the filter action and the check in onReceive; a sender must use
	// exactly this action.
	private final String ACTION_NAME_UPDATE_ITEM = "刷新当前item";

	/**
	 * 广播更新当前位置的item
	 */
	private BroadcastReceiver mBroadcastReceiverUpdateCurrentItem = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(ACTION_NAME_UPDATE_ITEM)) {
				Forecast_SubjectsActivity.this.UpdateCurrentView(EnterId);
			}
		}
	};

	private void UpdateCurrentView(int itemIndex) {
		int visiblePosition = mToeflListView.getFirstVisiblePosition();
		// getChildAt takes an offset into the visible children, so the index is shifted by the
		// first visible position. For example, EnterId 7 with first visible 5 updates child 2.
		// Rows scrolled above the screen are skipped.
		if (itemIndex - visiblePosition >= 0) {
			View view = mToeflListView.getChildAt(itemIndex - visiblePosition);
			mToeflAdapter.updateView(view, itemIndex);
		}
	}

	// Called from onCreate; onDestroy unregisters the same receiver.
	public void registerBoradcastReceiverUpdateCurrentItem() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_UPDATE_ITEM);
		// 注册广播
		registerAppReceiver(mBroadcastReceiverUpdateCurrentItem, myIntentFilter);
	}
}
