/*
 * Shows the user's like notices in a paged list fetched page by page through ClientApi.getZanTips.
 * onStart attaches an adapter over the shared zanTips list and loads page 1 only when it is empty.
 * The BaseActivity callbacks append notices and post 200, 300 or 500 to handler, which updates the
 * list, the footer and the full-screen loading view. isPullUp marks a request started by
 * scrolling, so its result shows in the footer rather than over the whole screen.
 */
package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.ZanTipsAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.response.ZanTipsResponse;
import com.quanolia.project.response.model.ZanTipsModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyLoadMore;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyTopBar;

import java.util.ArrayList;
import java.util.List;

public class ZanActivity extends BaseActivity implements
		MyLoadMore.OnLoadMoreListener {
	private MyTopBar mMyTopBar;
	private List<ZanTipsModel> zanTips = new ArrayList<ZanTipsModel>();
	private ListView listview;
	private MyLoading mMyLoading;
	private MyLoadMore loadMore;
	private ZanTipsAdapter mZanTipsAdapter;
	private int pageId = 1;
	private int pageSize = 8;
	/**
	 * True only while a scroll-started request is pending; handler clears it after every message.
	 */
	private boolean isPullUp = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zan_listview);
		mMyTopBar = (MyTopBar) findViewById(R.id.zanlistview_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setCenterTitle("赞");
		listview = (ListView) findViewById(R.id.zanlistview);
		mMyLoading = (MyLoading) findViewById(R.id.zanlistview_loading);
		mMyLoading.setOnMyLoadingListener(this);
		loadMore = new MyLoadMore(this);
		loadMore.setOnLoadMoreListener(this);
		listview.addFooterView(loadMore);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fetches more only when the notice count is a multiple of pageSize. A short last page
				// means there are no more notices. The footer row is not counted.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view.getCount() - 1)
						&& loadMore.getStatus() != MyLoadMore.LOADING&&
						(zanTips.size()%pageSize==0)) {
					
					// Example: with pageSize 8 and 16 notices, 16 % 8 is 0 and page 3 is
					// requested; with 13 notices, 13 % 8 is 5 and nothing is sent.
					pageId+=1;
					// Set before loadData so that call skips the full-screen loading view.
					isPullUp = true;
					loadData();
					loadMore.setStatus(MyLoadMore.LOADING);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		mZanTipsAdapter = new ZanTipsAdapter(this, zanTips);
		listview.setAdapter(mZanTipsAdapter);
		// Loads only when the list is empty, so notices fetched earlier survive a return to this
		// screen.
		if(zanTips==null||zanTips.size()<1)
			loadData();
		
	}

	/**
	 * Footer taps start no request here; only the scroll listener pages forward.
	 */
	@Override
	public void OnLoadMore() {
		
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Any reply that is not a ZanTipsResponse is shown as no data.
		if (object instanceof ZanTipsResponse) {
			ZanTipsResponse z = (ZanTipsResponse) object;
			if (z.zantips.size() > 0) {
				zanTips.addAll(z.zantips);
				handler.sendEmptyMessage(200);
			}else{
				handler.sendEmptyMessage(300);
			}

		}else{
			handler.sendEmptyMessage(300);
		}
	}
	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		handler.sendEmptyMessage(500);
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(300);

	}
	
	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		handler.sendEmptyMessage(500);

	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				
				mZanTipsAdapter.notifyDataSetChanged();
				// A full page leaves the footer at MORE; a short page hides it, since no more
				// notices are expected.
				if(zanTips.size()%pageSize==0){
					loadMore.setStatus(MyLoadMore.MORE);
				}else{
					loadMore.setStatus(MyLoadMore.HIDE);
				}
				listview.setVisibility(View.VISIBLE);
				mMyLoading.closeLoading();
				break;
			case 300:
				if(isPullUp){
					loadMore.setStatus(MyLoadMore.NO_DATA);
					// Undoes the raise made by the scroll listener, so the same page is asked for
					// on the next scroll.
					pageId-=1;
				}else{
					listview.setVisibility(View.GONE);
					mMyLoading.showNoData();
				}
				break;
			case 500:
				// With no break, this case runs on into default, which only breaks, so the outcome
				// is unchanged.
				if(isPullUp){
					loadMore.setStatus(MyLoadMore.BADNETWORK);
					pageId-=1;
				}else{
					listview.setVisibility(View.GONE);
					mMyLoading.showLoadingError();
				}
			default:
				break;
			}
			// Clearing here means a later request counts as a scroll-started one only if the
			// scroll listener sets the flag again.
			isPullUp = false;
		};
	};

	private void loadData() {
		// The full-screen loading view shows only for non-scroll loads such as the first one from
		// onStart.
		if(!isPullUp)
			mMyLoading.showLoading();
		ClientApi.getZanTips(pageId);
		
	}

}
