/*
 * Shows a paged list of the practice items the user has already done. Each page is fetched through
 * ClientApi and appended to a list that the adapter shows. onStart asks for the first page when
 * the list is empty. When scrolling stops with the footer in view, the next page is requested. The
 * request callbacks turn each result into code 200, 300 or 500 and post it to vocabularyHandler,
 * which updates the loading view or the footer. isPullUp tells the handler whether the result
 * belongs to a footer load; if that load fails or is empty, pageId is rolled back so the same page
 * is asked for again next time.
 */
package com.quanolia.project.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.MyLearnedToeflAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.response.MyLearnedToeflResponse;
import com.quanolia.project.response.model.BaseToeflModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyLoadMore;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我已经练习的机经
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class MyLearnedToeflsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private MyLearnedToeflAdapter mLearnedToeflAdapter;

	private MyTopBar mMyTopBar;
	private MyLoading mMyLoading;

	private ListView mToeflListView;
	// Shared with the adapter. Responses only append to it, so items build up page after page, and
	// nothing here ever clears the list.
	private List<BaseToeflModel> toefls = new ArrayList<BaseToeflModel>();
	private MyLoadMore loadMore;
	// One-based page number sent with each request. It goes up before a footer load and comes back
	// down if that load fails or is empty. For example, it goes 2 to 3 and back to 2 after a
	// timeout.
	private int pageId = 1;
	private int pageSize = 8;
	// True only from a footer-triggered request until the handler deals with its reply. The
	// handler sets it back to false after every message it gets.
	private boolean isPullUp = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learned_toefl_list);

		mMyTopBar = (MyTopBar) findViewById(R.id.toefl_list_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("返回");
		mMyLoading = (MyLoading) findViewById(R.id.toefl_list_loading_v);
		mMyLoading.setOnMyLoadingListener(this);
		mToeflListView = (ListView) findViewById(R.id.toefl_list_gridview);

		loadMore = new MyLoadMore(this);
		// getCount() includes this footer, so the scroll check below fires only when the footer
		// itself is the last visible row.
		mToeflListView.addFooterView(loadMore);

		mToeflListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// load the next page once scrolling stops at the footer (status 2 = loading)
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view.getCount() - 1)
						&& loadMore.getStatus() != MyLoadMore.LOADING) {
					pageId += 1;
					loadMore.setStatus(MyLoadMore.LOADING);
					isPullUp = true;
					getMyLearnedToefls();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new adapter is built over the same list on each onStart, so a returning user sees the
		// items that were already loaded.
		mLearnedToeflAdapter = new MyLearnedToeflAdapter(this, toefls);
		mToeflListView.setAdapter(mLearnedToeflAdapter);
		mMyTopBar.setCenterTitle("已练习机经");
		// A fetch happens only while nothing is loaded yet, so coming back from another screen
		// does not refetch or append duplicates.
		if (toefls == null || toefls.size() < 1) {
			getMyLearnedToefls();
		}
	}

	private void getMyLearnedToefls() {
		// A footer load shows its progress in the footer. The full-screen loader is therefore used
		// only for the first page and for retries.
		if (isPullUp == false) {
			mMyLoading.showLoading();
		}
		ClientApi.getMyLearendToefls(pageId);
	}
	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// A response of any other type is ignored by this activity.
		if (object instanceof MyLearnedToeflResponse) {
			MyLearnedToeflResponse response = (MyLearnedToeflResponse) object;
			// A missing or empty list is reported with the same code 300 as a server error. On a
			// footer load, this means the end of the data.
			if (response != null && response.MyLearnedToefls != null
					&& response.MyLearnedToefls.size() > 0) {
				toefls.addAll(response.MyLearnedToefls);
				// UI updates go through the handler, which was created on the main thread, so they
				// run there whatever thread delivers this callback.
				vocabularyHandler.sendEmptyMessage(200);
			} else {
				vocabularyHandler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		vocabularyHandler.sendEmptyMessage(500);
	}
	
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		vocabularyHandler.sendEmptyMessage(300);

	}

	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		vocabularyHandler.sendEmptyMessage(500);
	}
	
	Handler vocabularyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 500: // request failed
					// On a failed footer load, pageId is undone so the next scroll asks for the
					// same page again. On a failed first load, the list is hidden behind the error
					// view.
					if (isPullUp) {
						pageId--;
						loadMore.setStatus(MyLoadMore.BADNETWORK);
					} else {
						mMyLoading.showLoadingError();
						mToeflListView.setVisibility(View.GONE);
					}
					break;
				case 300: // no (more) data
					if (isPullUp) {
						pageId--;
						loadMore.setStatus(MyLoadMore.NO_DATA);
					} else {
						mMyLoading.showNoData();
					}
					break;
				case 200: // data loaded
				case 202:
					// Codes 200 and 202 share one path. Both refresh the adapter, close the
					// loader, reset the footer and show the list again after an earlier error hid
					// it.
					mLearnedToeflAdapter.notifyDataSetChanged();
					mMyLoading.closeLoading();
					loadMore.setStatus(MyLoadMore.MORE);
					mToeflListView.setVisibility(View.VISIBLE);
					break;
			}
			// Runs after every code, so the next request counts as a footer load only if the
			// scroll listener sets the flag again.
			isPullUp = false;
		}
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onLeftClick() {
		this.finish();
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View view) {
	}

	@Override
	public void OnRetryGetData() {
		// pageId is unchanged and isPullUp is already false, so the page that failed is asked for
		// again with the full-screen loader.
		mMyLoading.showLoading();
		getMyLearnedToefls();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
