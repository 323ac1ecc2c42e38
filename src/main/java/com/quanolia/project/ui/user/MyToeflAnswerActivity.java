/*
 * Lists the answers the user has uploaded, one page at a time. Pages are fetched through
 * ClientApi.getMyAnswers and appended to toeflAnswers, which the adapter shows, and tapping a row
 * opens that answer's detail screen. The first page is loaded in onStart while the list is empty.
 * Later pages load when scrolling stops with the footer in view. Each result becomes code 200, 300
 * or 500, posted to the handler. While pullUp is set, a failed or empty load rolls pageId back and
 * shows its status in the footer; otherwise the list is swapped for the loader's no-data or error
 * view. The shared MyMediaPlayer is reset in onStop.
 */
package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.ToeflAnswerAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.functions.UIHelper;
import com.quanolia.project.response.ToeflAnswerResponse;
import com.quanolia.project.response.model.ToeflAnswerModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyLoadMore;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyMediaPlayer;
import com.quanolia.project.widget.MyTopBar;

import java.util.ArrayList;
import java.util.List;

public class MyToeflAnswerActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private MyTopBar mMyTopbar;
	private ToeflAnswerAdapter toeflAnswerAdapter;
	private ListView toeflAnswersListView;
	/**
	 * Shared with the adapter. Responses only append to it, and its size also keeps footer taps
	 * out of onItemClick.
	 */
	private List<ToeflAnswerModel> toeflAnswers = new ArrayList<ToeflAnswerModel>();
	private MyLoadMore loadmore;
	/**
	 * Set to true by the scroll listener. It is set back to false only in OnRetryGetData, not by
	 * the handler. While it is true, the handler sends results with code 300 or 500 to the footer.
	 */
	private boolean pullUp = false;
	/**
	 * One-based page number for getMyAnswers. It goes up before each footer load and back down if
	 * that load is empty or fails.
	 */
	private int pageId = 1;
	private int pageSize = 8;
	private MyLoading mMyLoading;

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
				// A new page is asked for only once scrolling has stopped. This keeps a fling past
				// the footer from firing many requests.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// load the next page at the footer unless already loading (status 2)
					if (view.getLastVisiblePosition() == view.getCount() - 1
							&& loadmore.getStatus() != MyLoadMore.LOADING) {
						pageId += 1;
						loadmore.setStatus(MyLoadMore.LOADING);
						pullUp = true;
						getMyToeflAnswers();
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
		// The adapter is created and the first page requested only while no answers are held.
		// Coming back from the detail screen keeps the current adapter and its items.
		if (toeflAnswers.size() == 0) {
			toeflAnswerAdapter = new ToeflAnswerAdapter(this, toeflAnswers);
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
		// Paging restarts at page 1 with pullUp cleared, so the full-screen loader is shown and a
		// failed result goes back to the full-screen error view.
		pullUp = false;
		pageId = 1;
		pageSize = 8;
		getMyToeflAnswers();
	}

	@Override
	public void onLeftClick() {
		this.finish();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200: // data loaded
				// pageId is left as it is on success, so it keeps the number of the page that just
				// loaded.
				toeflAnswerAdapter.notifyDataSetChanged();
				loadmore.setStatus(MyLoadMore.MORE);
				toeflAnswersListView.setVisibility(View.VISIBLE);
				mMyLoading.closeLoading();
				break;
			case 300: // no (more) data
				if (pullUp == true) {
					// For example, if page 3 comes back empty, pageId drops back to 2. The next
					// scroll to the footer then asks for page 3 again.
					pageId--;
					loadmore.setStatus(MyLoadMore.NO_DATA);
				} else {
					mMyLoading.showNoData();
					toeflAnswersListView.setVisibility(View.GONE);
				}
				break;
			case 500: // request failed
				if (pullUp == true) {
					pageId--;
					loadmore.setStatus(MyLoadMore.BADNETWORK);
				} else {
					mMyLoading.showLoadingError();
					toeflAnswersListView.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		};
	};

	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof ToeflAnswerResponse) {
			ToeflAnswerResponse result = (ToeflAnswerResponse) object;
			// A null or empty answer list is sent as code 300, the same as a server error.
			if (result.getToeflAnswers() != null
					&& result.getToeflAnswers().size() > 0) {
				toeflAnswers.addAll(result.getToeflAnswers());
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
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
		// Server errors map to the no-data state (code 300), not to the error state that 500 uses
		// for no network or timeouts.
		handler.sendEmptyMessage(300);

	}

	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		handler.sendEmptyMessage(500);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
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
		// This runs in onStop, not onDestroy, so the shared player is reset whenever another
		// screen covers this one or the app goes to the background.
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getMyToeflAnswers() {
		if (pullUp == false) {
			mMyLoading.showLoading();
		}
		ClientApi.getMyAnswers(pageId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// the load-more footer sits past the last answer
		if (position < toeflAnswers.size()) {
			// Opens the detail screen for the tapped answer, using its Id.
			UIHelper.redirectToAnswerDetail(this,
					toeflAnswers.get(position).Id);
		}
	}

}
