/*
 * Lists reply notices page by page from ClientApi.getCommentTips, appending each page to
 * replyTips. A further page is requested either by the scroll listener, when the footer comes into
 * view with status MORE or BADNETWORK, or by the footer's OnLoadMore callback. Results reach the
 * handler as code 200 for added rows, 300 for an empty page or a server failure, and 400 for a
 * network failure. isPullUp tells the handler whether to report in the footer or in the
 * full-screen loading view.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.ReplysAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.CommentTipsResponse;
import com.cyvatix.base.response.model.CommentTipsModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyLoadMore;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyTopBar;

import java.util.ArrayList;
import java.util.List;

public class ReplyActivity extends BaseActivity implements MyLoadMore.OnLoadMoreListener {
	private MyTopBar mMyTopBar;
	private List<CommentTipsModel> replyTips = new ArrayList<CommentTipsModel>();
	private ReplysAdapter mReplysAdapter;
	private ListView listview;
	private MyLoading mMyLoading;
	private MyLoadMore loadMore;
	private int pageId = 1;
	private boolean isPullUp = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zan_listview);
		mMyTopBar = (MyTopBar) findViewById(R.id.zanlistview_topbar);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setCenterTitle("回复");
		listview = (ListView) findViewById(R.id.zanlistview);
		mMyLoading = (MyLoading) findViewById(R.id.zanlistview_loading);
		mMyLoading.setOnMyLoadingListener(this);
		loadMore = new MyLoadMore(this);
		loadMore.setOnLoadMoreListener(this);
		listview.addFooterView(loadMore);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// status 1: more pages may follow, 3: the last page failed and is asked for
					// again (2: a page is already being loaded)
					if (view.getLastVisiblePosition() == view.getCount() - 1
							&& (loadMore.getStatus() == MyLoadMore.MORE || loadMore.getStatus() == MyLoadMore.BADNETWORK)) {
						// pageId is raised before loadData so the request asks for the next page;
						// the handler lowers it again if that page is empty or fails.
						pageId++;
						isPullUp = true;
						loadData();
						loadMore.setStatus(MyLoadMore.LOADING);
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
		// A fresh adapter is attached on every start, but data is requested only while replyTips
		// is empty.
		mReplysAdapter = new ReplysAdapter(this, replyTips);
		listview.setAdapter(mReplysAdapter);
		if (replyTips == null || replyTips.size() < 1) {
			loadData();
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mReplysAdapter.notifyDataSetChanged();
				// The footer stays at MORE only while the total row count is a multiple of 8; 16
				// rows keep it at MORE, while 13 rows set HIDE, and the scroll listener then stops
				// requesting.
				if (replyTips.size() % 8 == 0) {
					loadMore.setStatus(MyLoadMore.MORE);
				} else {
					loadMore.setStatus(MyLoadMore.HIDE);
				}
				listview.setVisibility(View.VISIBLE);
				mMyLoading.closeLoading();
				break;
			case 300:
				if (isPullUp) {
					loadMore.setStatus(MyLoadMore.NO_DATA);
					pageId--;
				} else {
					listview.setVisibility(View.GONE);
					mMyLoading.showNoData();
				}
				break;
			case 400:
				if (isPullUp) {
					loadMore.setStatus(MyLoadMore.BADNETWORK);
					pageId--;
				} else {
					listview.setVisibility(View.GONE);
					mMyLoading.showNetError();
				}
				break;
			default:
				break;
			}
			// Cleared after every result, so the next request counts as an extra page only if the
			// scroll listener or OnLoadMore sets it again.
			isPullUp = false;
		}
	};

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof CommentTipsResponse) {
			CommentTipsResponse received = (CommentTipsResponse) object;
			if (received.CommentTips != null && received.CommentTips.size() > 0) {
				replyTips.addAll(received.CommentTips);
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		} else {
			// Any other response type is treated as an empty page.
			handler.sendEmptyMessage(300);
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
		// A server failure is reported as an empty page, code 300, rather than as a network error.
		handler.sendEmptyMessage(300);

	}

	private void loadData() {
		if (!isPullUp) {
			mMyLoading.showLoading();
		}
		ClientApi.getCommentTips(pageId);
	}

	@Override
	public void OnLoadMore() {
		isPullUp = true;
		pageId++;
		// Unlike the scroll path, this sends the request directly, without loadData and without
		// setting the footer to LOADING.
		ClientApi.getCommentTips(pageId);
	}
}
