/*
 * Wraps a ListView with a full-screen MyLoading view for the first load and a MyLoadMore header at
 * the top that loads further data when the list is scrolled to the top. LoadingState blocks
 * overlapping requests: PullDown marks a load as running and calls OnPullDown, and the owner must
 * report the outcome through one of the load* methods, which set the state back to Normal. isFirst
 * decides whether outcomes go to the full-screen view (before the first PullDown) or to the
 * header. The OnDownListViewListener must be set before any load can be triggered.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvatix.base.R;
import com.cyvatix.base.interfaces.LoadingListener;

public class PullDownListView extends LinearLayout implements LoadingListener {
	private ListView listview;
	private MyLoadMore loadmore;
	private MyLoading loading;
	private LayoutInflater mInflater;
	private OnXItemClickListener mOnItemClickListener;
	private View v;
	private Context mContext;
	private int loadmoreHeight;
	private boolean isFirst = true;
	/**
	 * Only distinct markers compared against LoadingState; their values carry no other meaning.
	 */
	private final int Normal = 200;
	private final int Loading = 201;
	private int LoadingState = Normal;
	Handler handler = new Handler();

	public PullDownListView(Context context) {
		super(context);
		mContext = context;
		loadmore = new MyLoadMore(context);
		init();
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		loadmore = new MyLoadMore(context);
		init();
	}

	private void init() {

		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_pulldown_listview, this);
		loading = (MyLoading) v.findViewById(R.id.xlistview_loading);
		loading.setOnMyLoadingListener(this);
		listview = (ListView) v.findViewById(R.id.xlistview_listview);
		// The full-screen loading view is shown right away, so the first data load is expected to
		// be started by the owner.
		loading.showLoading();
		// Added in the constructor, before any adapter can be set through setXAdapter, as older
		// platform versions require for header views.
		listview.addHeaderView(loadmore);
		loadmore.setOnLoadMoreListener(new MyLoadMore.OnLoadMoreListener() {

			@Override
			public void OnLoadMore() {
				// The header's own trigger honours the same guard as the scroll trigger, so only
				// one load runs at a time.
				if (LoadingState == Normal) {
					LoadingState = Loading;
					PullDown();
				}

			}
		});

		// Read once here and used by the scroll check below.
		loadmoreHeight = loadmore.getMeasuredHeight();

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// load more once the header is scrolled into view and no load is running
				if (LoadingState == Normal && scrollState == SCROLL_STATE_IDLE) {
					if (view.getFirstVisiblePosition() == 0
							&& loadmore.getStatus() != MyLoadMore.LOADING) {
						// The header counts as shown when its bottom reaches its recorded height
						// or its top is not above the list's top; a header with top 0 qualifies.
						if (loadmore.getBottom() >= loadmoreHeight
								|| loadmore.getTop() >= 0) {
							PullDown();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position includes the header view, so the first adapter row arrives as 1,
				// not 0.
				if (mOnItemClickListener != null)
					mOnItemClickListener.OnXItemClick(arg2);
			}
		});

	}

	public int getFirstVisiblePosition() {
		return listview.getFirstVisiblePosition();
	}

	public void setSelection(int position) {
		listview.setSelection(position);
	}

	public void setXAdapter(BaseAdapter adapter) {
		listview.setAdapter(adapter);
	}

	OnDownListViewListener mOnXListViewListener;

	public void setOnDownListViewListener(
			OnDownListViewListener mOnXListViewListener) {
		this.mOnXListViewListener = mOnXListViewListener;
	}

	public interface OnDownListViewListener {
		void OnPullDown();

		void OnPullUp();

		void OnReTry();
	}

	/**
	 * Called back by MyLoading, which received this as its listener in init.
	 */
	@Override
	public void OnRetryGetData() {
		Retry();
	}

	public void setOnXItemClickListener(OnXItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	public interface OnXItemClickListener {
		void OnXItemClick(int position);
	}

	/**
	 * The full-screen view is closed only while isFirst is set; later results just reset the
	 * header to MORE and clear the guard.
	 */
	public void loadSuccess() {
		if (isFirst)
			loading.closeLoading();
		loadmore.setStatus(MyLoadMore.MORE);
		LoadingState = Normal;
		listview.setEnabled(true);
	}

	public void loadSuccessHide() {
		if (isFirst)
			loading.closeLoading();
		loadmore.setStatus(MyLoadMore.HIDE);
		LoadingState = Normal;
		listview.setEnabled(true);
	}

	/**
	 * A first-load error stays on the full-screen view, whose retry comes back through
	 * OnRetryGetData; later errors show on the header.
	 */
	public void loadNetError() {
		if (isFirst)
			loading.showNetError();
		else
			loadmore.setStatus(MyLoadMore.BADNETWORK);
		LoadingState = Normal;
		listview.setEnabled(true);
	}

	public void loadNoData() {
		if (isFirst)
			loading.showNoData();
		else
			loadmore.setStatus(MyLoadMore.NO_DATA);
		listview.setEnabled(true);
		LoadingState = Normal;
	}
	/**
	 * 0 matches neither Normal nor Loading, so neither the header callback nor the scroll check
	 * starts a load until a load* method sets Normal again.
	 */
	public void setNoLoadMore(){
		loadmore.setStatus(MyLoadMore.HIDE);
		LoadingState = 0;
	}
	public void loadLessData() {
		if (isFirst)
			loading.closeLoading();
		loadmore.setStatus(MyLoadMore.NO_DATA);
		LoadingState = Normal;
		listview.setEnabled(true);
	}

	/**
	 * From here on isFirst is false, so every later outcome is shown on the header instead of the
	 * full-screen view.
	 */
	private void PullDown() {
		isFirst = false;
		LoadingState = Loading;
		mOnXListViewListener.OnPullDown();
		loadmore.setStatus(MyLoadMore.LOADING);

	}

	private void PullUp() {
		isFirst = true;
		mOnXListViewListener.OnPullUp();
		LoadingState = Loading;

	}

	/**
	 * Leaves isFirst unchanged, so a retry of the first load still reports on the full-screen
	 * view.
	 */
	private void Retry() {
		mOnXListViewListener.OnReTry();
		LoadingState = Loading;
	}

	public void setEnable(boolean enable) {
		listview.setVerticalScrollBarEnabled(enable);
		if (enable) {
			loadmore.setVisibility(View.VISIBLE);
		} else {
			loadmore.setVisibility(View.GONE);
		}
	}
}
