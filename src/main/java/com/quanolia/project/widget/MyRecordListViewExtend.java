/*
 * Shows a paged list of test records with a tips text, a load-more text and a three-way selection
 * navigation, and passes page requests to an outside listener. Selecting a kind resets paging and
 * the stored records and asks the listener for page 1. A load-more click raises pageId and asks
 * for the next page. The listener replies with loadToeflRecords, showNoData, showNoNet or
 * showStartLoading, which switch between the tips text and the list. loadToeflRecords also ends
 * the loading state itself.
 */
package com.quanolia.project.widget;

import com.cyvatix.base.widget.MySelectedNavigation;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.response.model.ToeflRecordModel;
import com.cyvatix.base.widget.MySelectedNavigation.OnMySelectedNavigationListener;

import java.util.List;

public class MyRecordListViewExtend extends LinearLayout implements
		OnClickListener, OnMySelectedNavigationListener {
	private LayoutInflater mInflater;
	private View v;
	private TextView tips;
	private LinearLayout recordView;
	private MyToeflRecordListView recordlistview;
	private TextView loadmore;
	private MySelectedNavigation mMySelectedNavigation;
	private Context mContext;

	/**
	 * Decides where the show* methods report. NORMAL hides the list behind the tips text, and MORE
	 * keeps the list visible and writes into the load-more text.
	 */
	private final int LOAD_TYPE_NORMAL = 1;
	private final int LOAD_TYPE_MORE = 2;
	private int current_load_type = LOAD_TYPE_NORMAL;

	/**
	 * NO_DATA, NO_NET and LOAD_OVER all equal 0, so getMore can only tell LOADING from not
	 * loading.
	 */
	public final int LOADING = 1;
	public final int NO_DATA = 0;
	public final int NO_NET = 0;
	public final int LOAD_OVER = 0;

	/**
	 * Set to LOAD_OVER only by showLoadSuccess and by the load-more branches of showNoData and
	 * showNoNet. showStartLoading and the first-page branches leave it alone.
	 */
	private int loadState = LOADING;

	public final int TYPE_NEW = 1;
	private final int TYPE_HOT = 2;
	private final int TYPE_ATTETION = 3;
	/**
	 * Starts at TYPE_NEW, so the first getNewest call returns without asking for data.
	 */
	public int current_record_type = TYPE_NEW;

	/**
	 * Last page requested. getMore raises it before asking, and the load-more failure paths lower
	 * it again.
	 */
	public int pageId = 1;
	private List<ToeflRecordModel> records = null;

	private OnMyRecordListViewExtendListener mMyRecordListViewExtendListener;

	public MyRecordListViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		init();
	}

	public MyRecordListViewExtend(Context context) {
		super(context);
		mContext = context;

		init();
	}

	/**
	 * Inflates the layout into this view itself, finds its parts and registers this object for
	 * load-more clicks and for navigation selection callbacks.
	 */
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(
				R.layout.customview_toefl_record_listview_extend, this);
		tips = (TextView) v.findViewById(R.id.customview_recordlistview_tips);
		recordView = (LinearLayout) v
				.findViewById(R.id.customview_recordlistview_records);
		recordlistview = (MyToeflRecordListView) v
				.findViewById(R.id.customview_recordlistview);
		loadmore = (TextView) v
				.findViewById(R.id.customview_recordlistview_loadmore);
		loadmore.setOnClickListener(this);

		mMySelectedNavigation = (MySelectedNavigation) v
				.findViewById(R.id.customview_recordlistview_selectNavigation);
		mMySelectedNavigation.setOnMySelectedNavigationListener(this);
	}

	/**
	 * showPractise is passed on to recordlistview unchanged. The first list becomes the stored
	 * list, later pages are appended to it, and the whole list is redrawn before showLoadSuccess
	 * re-enables load-more.
	 */
	public void loadToeflRecords(List<ToeflRecordModel> newrecords, int showPractise) {
		if (records == null) {
			records = newrecords;
		} else {
			records.addAll(newrecords);
		}
		tips.setVisibility(View.GONE);
		recordView.setVisibility(View.VISIBLE);

		recordlistview.loadToeflUploads(mContext, records, showPractise);
		showLoadSuccess();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.customview_recordlistview_loadmore: {
			getMore();
			break;
		}
		default:
			break;
		}

	}

	public void showStartLoading() {
		if (current_load_type == LOAD_TYPE_NORMAL) {
			tips.setVisibility(View.VISIBLE);
			tips.setText("加载中...");
			recordView.setVisibility(View.GONE);
		} else {
			loadmore.setText("加载中...");
			tips.setVisibility(View.GONE);
			recordView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Also makes the load-more text visible again, since the first-page branches of showNoData and
	 * showNoNet hide it.
	 */
	public void showLoadSuccess() {
		loadState = LOAD_OVER;
		loadmore.setVisibility(View.VISIBLE);
		loadmore.setText("加载更多 ");
		tips.setVisibility(View.GONE);
		recordView.setVisibility(View.VISIBLE);
	}

	public void showNoData() {
		if (current_load_type == LOAD_TYPE_NORMAL) {
			tips.setVisibility(View.VISIBLE);
			tips.setText("暂时没有帖子");
			recordView.setVisibility(View.GONE);
			// With an empty first page the load-more text is hidden, so no next page can be asked
			// for.
			loadmore.setVisibility(View.GONE);
		} else {
			// Undoes getMore's increment, e.g. page 2 comes back empty, pageId returns to 1, and
			// the next click requests 2 again.
			pageId--;
			loadmore.setText("没有其他帖子了.");
			loadState = LOAD_OVER;
			tips.setVisibility(View.GONE);
			recordView.setVisibility(View.VISIBLE);
		}
	}

	public void showNoNet() {
		if (current_load_type == LOAD_TYPE_NORMAL) {
			tips.setVisibility(View.VISIBLE);
			tips.setText("网络不够稳定.");
			loadmore.setVisibility(View.GONE);
			recordView.setVisibility(View.GONE);
		} else {
			// Rolls pageId back and clears the loading state so the failed page can be retried by
			// another click.
			pageId--;
			loadmore.setText("网络不够稳定.");
			loadState = LOAD_OVER;
			tips.setVisibility(View.GONE);
			recordView.setVisibility(View.VISIBLE);
		}
	}

	private void getMore() {
		// Refuses clicks while a request is outstanding, so pageId rises at most once per request.
		if (loadState == LOADING) {
			// Just return when it is loading
			return;
		}
		current_load_type = LOAD_TYPE_MORE;
		loadState = LOADING;
		loadmore.setText("正在加载中...");
		pageId += 1;
		// A listener must be set through setMyRecordListViewExtendListener before the first click.
		mMyRecordListViewExtendListener.OnLoadMore(current_record_type, pageId);
	}

	@Override
	public void getNewest() {
		// Reselecting the kind already shown does nothing, so the current records are kept.
		if (current_record_type == TYPE_NEW) {
			return;
		}
		current_record_type = TYPE_NEW;
		current_load_type = LOAD_TYPE_NORMAL;
		loadState = LOADING;
		pageId = 1;
		// Clearing records makes the next loadToeflRecords replace the list instead of appending
		// to the previous kind's records.
		records = null;
		mMyRecordListViewExtendListener.OnGetAttention(current_record_type,
				pageId);
	}

	@Override
	public void getHotest() {
		if (current_record_type == TYPE_HOT) {
			return;
		}
		current_record_type = TYPE_HOT;
		current_load_type = LOAD_TYPE_NORMAL;
		loadState = LOADING;
		pageId = 1;
		records = null;
		mMyRecordListViewExtendListener.OnGetAttention(current_record_type,
				pageId);
	}

	@Override
	public void getAttention() {
		if (current_record_type == TYPE_ATTETION) {
			return;
		}
		current_record_type = TYPE_ATTETION;
		current_load_type = LOAD_TYPE_NORMAL;
		loadState = LOADING;
		pageId = 1;
		records = null;
		mMyRecordListViewExtendListener.OnGetAttention(current_record_type,
				pageId);
	}

	public void setMyRecordListViewExtendListener(
			OnMyRecordListViewExtendListener mMyRecordListViewExtendListener) {
		this.mMyRecordListViewExtendListener = mMyRecordListViewExtendListener;
	}

	/**
	 * Implemented by the owner to fetch records. type is TYPE_NEW, TYPE_HOT or TYPE_ATTETION, and
	 * pageId is 1 after a kind change.
	 */
	public interface OnMyRecordListViewExtendListener {
		public void OnGetNewest(int type, int pageId);

		public void OnGetHotest(int type, int pageId);

		public void OnGetAttention(int type, int pageId);

		public void OnLoadMore(int type, int pageId);
	}
}
