/*
 * Lists the user's uploaded answers page by page, appending each page to toeflAnswers and opening
 * the answer detail when a row is tapped. getMyToeflAnswers requests page pageId, and the reply
 * comes back through sendRequestSuccess or the failure callbacks. These post codes to the handler:
 * 200 when rows were added, 300 for an empty page, and 400 or 500 for a network or server failure.
 * pullUp tells the handler where to report the result: in the footer for a scroll-triggered page,
 * or in the full-screen loading view for the first load or a retry.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.AnswerAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.MyAnswerReponse;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyLoadMore;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.MyTopBar;

import java.util.ArrayList;
import java.util.List;

public class MyToeflAnswerActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private MyTopBar mMyTopbar;
	private List<AnswerModel> toeflAnswers = new ArrayList<AnswerModel>();
	private AnswerAdapter toeflAnswerAdapter;
	private ListView toeflAnswersListView;
	private MyLoading mMyLoading;
	private MyLoadMore loadmore;
	/**
	 * Set to true by the scroll listener and back to false only in OnRetryGetData.
	 */
	private boolean pullUp = false;
	private int pageId = 1;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				toeflAnswerAdapter.notifyDataSetChanged();
				loadmore.setStatus(MyLoadMore.MORE);
				toeflAnswersListView.setVisibility(View.VISIBLE);
				mMyLoading.closeLoading();
				break;
			case 300:
				// A failed or empty extra page undoes the increment made by the scroll listener,
				// so the next scroll asks for the same page again; if page 3 comes back empty,
				// pageId returns to 2.
				if (pullUp) {
					pageId--;
					loadmore.setStatus(MyLoadMore.NO_DATA);
				} else {
					mMyLoading.showNoData();
					toeflAnswersListView.setVisibility(View.GONE);
				}

				break;
			case 500:
			case 400:
				if (pullUp) {
					pageId--;
					loadmore.setStatus(MyLoadMore.BADNETWORK);
				} else {
					mMyLoading.showNetError();
					toeflAnswersListView.setVisibility(View.GONE);
				}

				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytoeflanswers);
		mMyTopbar = (MyTopBar) findViewById(R.id.toeflanswer_topbar);
		mMyTopbar.setCenterTitle("已上传回答");
		mMyTopbar.setLeftText("返回");
		mMyTopbar.setOnMyTopBarListener(this);
		mMyLoading = (MyLoading) findViewById(R.id.toeflanswer_myloading);
		mMyLoading.setOnMyLoadingListener(this);
		toeflAnswersListView = (ListView) findViewById(R.id.toeflanswerlistview);
		loadmore = new MyLoadMore(this);
		toeflAnswersListView.addFooterView(loadmore);
		toeflAnswersListView.setOnItemClickListener(this);
		toeflAnswersListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// The count includes the footer, so this fires when scrolling stops with the
				// footer row in view.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view.getCount() - 1)) {

					// status 2: a page is already being loaded
					if (loadmore.getStatus() == MyLoadMore.LOADING) {
						return;
					}
					pageId++;
					loadmore.setStatus(MyLoadMore.LOADING);
					pullUp = true;
					getMyToeflAnswers();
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
		// The adapter is built and the first request made only while the list is empty, so coming
		// back from the detail screen keeps the rows already loaded.
		if (toeflAnswers.size() == 0) {
			toeflAnswerAdapter = new AnswerAdapter(this, toeflAnswers);
			toeflAnswersListView.setAdapter(toeflAnswerAdapter);
			getMyToeflAnswers();
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
		pullUp = false;
		// A retry starts again from page 1 and uses the full-screen loader.
		pageId = 1;
		getMyToeflAnswers();
	}
	
	@Override
	public void onLeftClick() {
		UIHelper.finish(this);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof MyAnswerReponse) {
			MyAnswerReponse result = (MyAnswerReponse) object;

			// A null or empty list is reported as an empty page, code 300.
			if (result.MyLearnedToeflsWithScore != null
					&& result.MyLearnedToeflsWithScore.size() > 0) {
				toeflAnswers.addAll(result.MyLearnedToeflsWithScore);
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
		handler.sendEmptyMessage(500);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		UIHelper.finish(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyMediaPlayer.getInstance().resetMediaPlayer();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getMyToeflAnswers() {
		// Only a first or retried load covers the screen with the loading view; an extra page
		// shows its progress in the footer instead.
		if (!pullUp) {
			mMyLoading.showLoading();
		}
		ClientApi.getMyAnswers(pageId);
	}

	/**
	 * ListView OnItemClick
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The footer added in onCreate sits at position toeflAnswers.size(), so a tap on it is
		// ignored rather than reading past the list.
		if (position >= toeflAnswers.size()) {
			return;
		}
		UIHelper.redirectToAnswerDetail(this, toeflAnswers.get(position).Id);
	}
}
