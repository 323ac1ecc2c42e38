/*
 * Lists mock exams, loading 8 per page into an XListView. OnFillData loads the first page, or
 * makes one unpaged request by extraId, only while examList is empty. The base class delivers
 * results to sendRequestSuccess or the two failure callbacks. These append data and post 200
 * (data), 300 (empty) or 400 (error) to handler, which refreshes the adapter and sets the list
 * footer. pullStyle records which gesture started the request, so a failed or empty pull-up can
 * undo its page increment.
 */
package com.cyvatix.base.ui.exam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.ImitateExamAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.BaseExamResponse;
import com.cyvatix.base.response.model.BaseExamModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ImitateExamSelectActivity extends BaseActivity implements
		XListView.OnXListViewListener {

	private XListView listView;
	private ImitateExamAdapter mImitateExamAdapter;
	private List<BaseExamModel> examList = new ArrayList<>();
	private int pageId = 1; // 当前页
	// 上拉下拉事件
	private int PullUp = 0; // 上拉加载
	private int PullDown = 1; // 下拉刷新
	private int Normal = 3; // 正常加载
	private int pullStyle = Normal; // 加载模式

	/**
	 * A nonzero extraId makes OnPullDown, OnPullUp and OnReTry do nothing, so that list is loaded
	 * once and never paged.
	 */
	private int extraId = 0; // 是从哪里进来的，如果是问答点评，id不为零

	@Override
	public void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.imitate_exam_select);
		baseTopBar = (MyTopBar) findViewById(R.id.imitate_exam_select_topbar);
		listView = (XListView) findViewById(R.id.imitate_exam_select_list);
		listView.setOnXListViewListener(this);
		registerBoradcastReceiver_Refresh();
	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("模考");
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
		// An empty list is the only trigger for loading, so data already shown survives a later
		// call unless the refresh broadcast has cleared it.
		if (examList.size() == 0) {

			mImitateExamAdapter = new ImitateExamAdapter(this, examList);
			listView.setXAdapter(mImitateExamAdapter);

			pageId = 1;
			extraId = getIntent().getIntExtra("extraId", 0);
			if (extraId == 0) {
				ClientApi.getExamList(pageId, 8);
			} else {
				ClientApi.getExamList(extraId);
			}

		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof BaseExamResponse) {
			BaseExamResponse temp = (BaseExamResponse) object;
			if (temp.ExamList != null && temp.ExamList.size() > 0) {
				// Results are always appended; a pull-down clears the list before requesting, so
				// its page 1 replaces the old rows.
				examList.addAll(temp.ExamList);
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		handler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(400);
	}

	// 广播刷新
	private final String ACTION_NAME_REFRESH = "refresh";

	public void registerBoradcastReceiver_Refresh() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_REFRESH);
		// From Android 13 the receiver is registered as not exported, so only broadcasts sent from
		// inside the app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(broadcastReceiver_Refresh, myIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver_Refresh, myIntentFilter);
		}
	}

	// 广播接收器刷新
	private BroadcastReceiver broadcastReceiver_Refresh = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_NAME_REFRESH)) {
				// emptied: back on the list, OnFillData builds a new adapter and loads the list again
				examList.clear();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in OnBindingView; each activity instance registers and
		// unregisters exactly once.
		unregisterReceiver(broadcastReceiver_Refresh);
	}

	@Override
	public void OnPullDown() {
		pullStyle = PullDown;
		if (extraId == 0) {
			pageId = 1;
			examList.clear();
			// The cleared list is pushed to the adapter before the request, so stale rows are not
			// shown while page 1 loads.
			mImitateExamAdapter.notifyDataSetChanged();
			ClientApi.getExamList(pageId, 8);
		}
	}

	@Override
	public void OnPullUp() {
		pullStyle = PullUp;
		if (extraId == 0) {
			// This is advanced optimistically; the 300 and 400 branches of handler step it back if
			// the page does not arrive.
			pageId = pageId + 1;
			ClientApi.getExamList(pageId, 8);
		}
	}

	@Override
	public void OnReTry() {
		if (extraId == 0) {
			pullStyle = Normal;
			pageId = 1;
			ClientApi.getExamList(pageId, 8);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mImitateExamAdapter.notifyDataSetChanged();
				// Example: 16 rows gives 16 % 8 = 0, so more can be loaded; 13 rows gives 5, so
				// the footer is hidden. An exact multiple of 8 allows one more pull, and if that
				// pull returns nothing it lands in case 300.
				if (examList.size() % 8 != 0) { // 少于一页数量，不可以加载
					listView.loadSuccessHide();
				} else {// 可以加载
					listView.loadSuccess();
				}
				break;
			case 300:// 没有更多数据
				if (pullStyle == PullUp) {
					// Example: a pull-up requests page 3 and gets nothing, so pageId returns to 2
					// and the next pull asks for page 3 again.
					pageId = pageId - 1;
				}
				listView.loadNoData();
				break;
			case 400:
				if (pullStyle == PullUp) {
					pageId = pageId - 1;
				}
				listView.loadNetError();
				break;
			}
		}
	};

}
