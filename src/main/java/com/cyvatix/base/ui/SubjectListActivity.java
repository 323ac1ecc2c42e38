/*
 * Shows one subject type's question list in a paged pull-to-refresh list, and redraws single rows
 * on request. onStart reads the type id and title from the launching intent and asks ClientApi for
 * page 1. Replies arrive through sendRequestSuccess or the two failure callbacks, which append
 * rows to toefls and post a status code to vocabularyHandler. The handler refreshes the adapter,
 * sets the list footer state, and rolls pageId back when a pull-up load failed. A broadcast with
 * the update action redraws the row last tapped, whose position the adapter listener stores in
 * EnterId.
 */
package com.cyvatix.base.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.ToeflAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.ToeflsResponse;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 历年真题二级界面
 */
public class SubjectListActivity extends BaseActivity implements XListView.OnXListViewListener {
	private XListView mToeflListView;
	private MyTopBar mMyTopBar;

	private ToeflAdapter mToeflAdapter;
	/**
	 * Backing list shared with ToeflAdapter; pages are appended to it until a pull-down or retry
	 * clears it.
	 */
	private List<BaseSubjectModel> toefls = new ArrayList<BaseSubjectModel>();
	/**
	 * Page last requested, counted from 1.
	 */
	private int pageId = 1;
	/**
	 * Set by a pull-up so the handler knows to undo the pageId increment if that load fails;
	 * cleared after every handled message.
	 */
	private boolean isPullUp = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vocabularylist);

		mMyTopBar = (MyTopBar) findViewById(R.id.vocabularylist_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("返回");

		mToeflListView = (XListView) findViewById(R.id.forcast_toefl_listview);
		mToeflListView.setOnXListViewListener(this);
		
		// The receiver object already exists here, because instance initializers run before
		// onCreate.
		registerBoradcastReceiverUpdateCurrentItem();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Setup and the fetch run only while nothing is loaded, so coming back to this screen with
		// rows in place does not reload. If the first load returned nothing, the next onStart
		// builds a new adapter and asks again.
		if (toefls.size() == 0) {
			subjectTypeId = getIntent().getStringExtra("subjectTypeId");
			subjectType = getIntent().getStringExtra("subjectType");
			mMyTopBar.setCenterTitle(subjectType);
			mToeflAdapter = new ToeflAdapter(this, toefls);
			mToeflAdapter.setOnSubjectAdapterListener(new ToeflAdapter.OnSubjectAdapterListener() {
				@Override
				public void Onclick(int pos) {
					// Remembered for the update broadcast, which redraws this row.
					EnterId = pos;
				}
			});
			mToeflListView.setXAdapter(mToeflAdapter);
			
			getSubjectByTagName(subjectTypeId, pageId);
		} 
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof ToeflsResponse) {
			ToeflsResponse toeflResponse = (ToeflsResponse) object;
			// A null or empty page is handled the same way as a server failure: both post 300.
			if (toeflResponse.QuesModelList != null && toeflResponse.QuesModelList.size() > 0) {
				toefls.addAll(toeflResponse.QuesModelList);
				vocabularyHandler.sendEmptyMessage(200);
			} else {
				vocabularyHandler.sendEmptyMessage(300);
			}
		}
	}
	
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		
		vocabularyHandler.sendEmptyMessage(400);
		
	}
	
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		
		vocabularyHandler.sendEmptyMessage(300);
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		UIHelper.finish(this);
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
		getSubjectByTagName(subjectTypeId, 1);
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

	Handler vocabularyHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		switch (msg.what) {
		case 200:
		case 202:
			mToeflAdapter.notifyDataSetChanged();
			mToeflListView.loadSuccess();
			// A row count that is not a multiple of 8 makes the footer show that there is less
			// data. For example, 16 rows leave pull-up open, while 13 rows do not.
			if (toefls.size() % 8 != 0) {
				mToeflListView.loadLessData();
			}
			break;
		case 300:
			// Undoes the increment from OnPullUp, so the next pull-up asks for the same page
			// again.
			if (isPullUp) pageId --;
			mToeflListView.loadNoData();
			break;
		case 400:
			if (isPullUp) pageId --;
			mToeflListView.loadNetError();
			break;
			
		}
		// This runs for every code, so only the reply to a pull-up rolls pageId back.
		isPullUp = false;
		}
	};
	
	private void getSubjectByTagName(String type, int pageId) {
		ClientApi.getSubjectByTagName(type, pageId);
	}
	
	@Override
	public void OnPullDown() {
		pageId = 1;
		if (toefls.size() > 0) {
			// Clearing before the request keeps the new page 1 from being appended after the old
			// rows.
			toefls.removeAll(toefls);
			mToeflAdapter.notifyDataSetChanged();
		}
		getSubjectByTagName(subjectTypeId, pageId);
	}

	@Override
	public void OnPullUp() {
		isPullUp = true;
		// Incremented before the request; the handler decrements it on a 300 or 400 reply.
		pageId ++;
		getSubjectByTagName(subjectTypeId, pageId);
	}

	@Override
	public void OnReTry() {
		pageId = 1;
		// Same reset as a pull-down, but the adapter is not notified before the request.
		if (toefls.size() > 0) {
			toefls.removeAll(toefls);
		}
		getSubjectByTagName(subjectTypeId, pageId);
	}
	
	private BroadcastReceiver mBroadcastReceiverUpdateCurrentItem;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreate.
		unregisterReceiver(mBroadcastReceiverUpdateCurrentItem);
	}

	public void registerBoradcastReceiverUpdateCurrentItem() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_UPDATE_ITEM);
		// 注册广播
		registerAppReceiver(mBroadcastReceiverUpdateCurrentItem, myIntentFilter);
	}

	private final String ACTION_NAME_UPDATE_ITEM = "刷新当前item";

	{
		// Built in an instance initializer so the field is set before onCreate registers it.
		mBroadcastReceiverUpdateCurrentItem = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				if (intent.getAction().equals(ACTION_NAME_UPDATE_ITEM)) {
					// EnterId is the row tapped last.
					UpdateCurrentView(EnterId);
				}

			}

		};
	}

	private void UpdateCurrentView(int itemIndex) {
		int visiblePosition = mToeflListView.getFirstVisiblePosition();

		// Only visible rows have child views, so the child index is the item index minus the first
		// visible position. For example, item 5 with row 3 at the top is child 2. Rows scrolled
		// above the top give a negative difference and are skipped.
		if (itemIndex - visiblePosition >= 0) {
			View view = mToeflListView.getChildAt(itemIndex
					- visiblePosition);
			mToeflAdapter.updateView(view, itemIndex);
		}
	}
	
	private int EnterId;
	private String subjectTypeId;
	private String subjectType;

}
