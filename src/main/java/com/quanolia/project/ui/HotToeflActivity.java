/*
 * Shows a paged list of hot TOEFL items. onStart fetches page 1 through ClientApi while the list
 * is empty, and scrolling to the footer requests the next page. Request outcomes arrive through
 * the BaseActivity callbacks, which append results to the shared toefls list and post a status
 * code to vocabularyHandler. The handler updates the adapter, the full-screen MyLoading view or
 * the MyLoadMore footer, and rolls pageId back on failure. isPullUp records whether the pending
 * request came from scrolling, and that decides which of the two views reports the result.
 */
package com.quanolia.project.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.ToeflAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.response.HotToeflResponse;
import com.quanolia.project.response.model.BaseToeflModel;
import com.quanolia.project.widget.MyLoadMore;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门托福机经
 * 
 */
public class HotToeflActivity extends BaseActivity{
	private MyTopBar mMyTopBar;
	/**
	 * Backing list shared with the adapter; each page is appended to it, never swapped in.
	 */
	private List<BaseToeflModel> toefls=new ArrayList<BaseToeflModel>();
	private ListView mToeflListView;
	private ToeflAdapter mToeflAdapter;
	private MyLoading mMyLoading;
	/**
	 * One-based page number sent with each request.
	 */
	private int pageId=1;
	private int pageSize=8;
	MyLoadMore loadmore;
	private boolean isPullUp=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vocabularylist);
		mMyTopBar = (com.quanolia.project.widget.MyTopBar) findViewById(R.id.vocabularylist_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setCenterTitle("热门机经");
		
		mMyLoading = (MyLoading )findViewById(R.id.loading_v);
		mMyLoading.setOnMyLoadingListener(this);
		mToeflListView=(ListView) findViewById(R.id.forcast_toefl_listview);
				
		loadmore=new MyLoadMore(HotToeflActivity.this);
		mToeflListView.addFooterView(loadmore);
		
		mToeflListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// getCount includes the footer view, so this fires when scrolling stops with
					// the footer on screen.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// status 2: loading more
						if (loadmore.getStatus() != MyLoadMore.LOADING) {
							// Marking the footer as loading makes the status check above skip
							// later idle events, so one page is not requested twice.
							loadmore.setStatus(MyLoadMore.LOADING);
							isPullUp = true;
							// Raised before the request, so the failure cases must lower it again;
							// e.g. page 2 failing returns pageId to 1 and the next scroll asks for
							// 2 again.
							pageId++;
							getHotToefls();
				          } 
					 }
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
		getIntent();
		// A new adapter is bound on every start, but data is fetched only while the list is empty,
		// so coming back to the screen reuses pages already loaded.
		mToeflAdapter=new ToeflAdapter(HotToeflActivity.this,toefls);
		mToeflListView.setAdapter(mToeflAdapter);
		if (toefls.isEmpty()) {
			getHotToefls();
		}
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		HotToeflResponse toeflResponse=(HotToeflResponse)object;
		// A non-empty page is appended and reported as 200; a null response or an empty page is
		// reported as 300, the no-data case.
		if (toeflResponse!=null&&toeflResponse.HotToefls.size()>0) {
			toefls.addAll(toeflResponse.HotToefls);
			vocabularyHandler.sendEmptyMessage(200);	
		}else {
			vocabularyHandler.sendEmptyMessage(300);
		}
	}

	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		// Network loss and timeouts both map to 500, the error state, while server failures map to
		// 300 like an empty page.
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
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
			case 202:
				{
					loadmore.setStatus(MyLoadMore.MORE);
					// Only on a first load: a size that is not a multiple of 8, e.g. 5, means the
					// only page came back short, so the footer is hidden.
					if (isPullUp==false&&toefls.size()%8!=0) {
						loadmore.setVisibility(View.INVISIBLE);
					}
					mToeflAdapter.notifyDataSetChanged();				
					mMyLoading.closeLoading();
					break;		
				}
			case 300:
				{
					// A failed pull-up keeps the items already shown and reports in the footer; a
					// failed first load replaces the screen with the no-data view.
					if (isPullUp) {
						pageId--;
						loadmore.setStatus(MyLoadMore.NO_DATA);
					}else{
						mMyLoading.showNoData();
					}
					break;
				}
			case 500:
				{
					if (isPullUp) {
						pageId--;
						loadmore.setStatus(MyLoadMore.BADNETWORK);
					}else{
						mMyLoading.showLoadingError();
					}
					break;
				}
			default:
				break;
			}	
			// Cleared after every message so the next request defaults to a full-screen load
			// unless a scroll sets it again.
			isPullUp = false;
		};

	};
		
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
	
	@Override
	public void onLeftClick() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onRightClick(View v) {
		
	}
	
	@Override
	public void OnRetryGetData() {
		mMyLoading.showLoading();
		getHotToefls();
	}
		
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(HotToeflActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(HotToeflActivity.this);
	}
	
	
	private void getHotToefls(){
		// Scroll-triggered loads show progress only in the footer, so the full-screen loader is
		// used for first loads and retries.
		if (isPullUp==false) {
			mMyLoading.showLoading();
		}
		ClientApi.getHotToefls(pageId);
	}
}
