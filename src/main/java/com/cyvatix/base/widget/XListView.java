/*
 * Wraps a ListView with pull-down refresh (SwipeRefreshLayout), a full-screen first-load view
 * (MyLoading) and a load-more footer (MyLoadMore). LoadingState lets only one request run at a
 * time. The host receives OnPullDown, OnPullUp or OnReTry and must answer with one of the load*
 * methods, which set the state back to Normal and re-enable the views. isFirst decides whether a
 * result shows on the full-screen view (refresh or first load) or on the footer (paging). The
 * OnXListViewListener must be set before any refresh, paging or retry, because those calls do not
 * check it for null.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class XListView extends LinearLayout implements LoadingListener,SwipeRefreshLayout.OnRefreshListener
{
	private LayoutInflater mInflater;
	private View v;
	private Context mContext;
	private MyLoading loading;
	private ListView listview;

	private MyLoadMore loadmore;
	
	private OnXItemClickListener mOnItemClickListener;
	/**
	 * true routes results to the full-screen view and false routes them to the footer. PullDown
	 * sets it to true and PullUp sets it to false.
	 */
	private boolean isFirst = true;
	
	/**
	 * Normal (200) lets a new request start and Loading (201) blocks one. Any other value blocks
	 * both paging paths.
	 */
	private final int Normal = 200;
	private final int Loading = 201;
	private int LoadingState = Normal;
	
	private SwipeRefreshLayout swipeLayout; 

	
	public XListView(Context context)
	{
		super(context);
		mContext = context;
		// The footer is created before init because init attaches it to the list.
		loadmore = new MyLoadMore(context);
		init();
	}

	public XListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		loadmore = new MyLoadMore(context);
		init();
	}

	// 初始化控件
	private void init()
	{
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_xlistview, this);
		loading = (MyLoading) v.findViewById(R.id.xlistview_loading);
		loading.setOnMyLoadingListener(this);
		listview = (ListView) v.findViewById(R.id.xlistview_listview);
		
		loading.showLoading();
		// The footer is added in init, before any setXAdapter call. Older platform versions only
		// accept footers before the adapter is set.
		listview.addFooterView(loadmore);
	
		loadmore.setOnLoadMoreListener(new MyLoadMore.OnLoadMoreListener()
		{
			@Override
			public void OnLoadMore()
			{
				// A footer tap starts paging only from Normal, so repeated taps during a request
				// do nothing.
				if(LoadingState  == Normal)
				{
					LoadingState = Loading;
					PullUp();
				}
			}
		});
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2,int arg3)
			{
			
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Automatic paging runs only when idle and the last visible row is the footer.
				if (LoadingState == Normal  // 没有正在加载
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE //没有正在滑动
						&& view.getLastVisiblePosition() == view.getCount() - 1 // 已经到底了
						&& loadmore.getStatus()!=MyLoadMore.LOADING)
				{
					PullUp();
				}
			}});
		
		
		
		
		swipeLayout = (SwipeRefreshLayout)v.findViewById(R.id.xlistview_listview_swipe);
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright, 
                android.R.color.holo_green_light, 
                android.R.color.holo_orange_light, 
                android.R.color.holo_red_light);
        // The two-stage flow is onRefresh, then a delayed runable, then PullDown.
        swipeLayout.setOnRefreshListener(this);
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if(mOnItemClickListener != null)
					mOnItemClickListener.OnXItemClick(arg2);
				
			}});
			
	}

	/**
	 * Only false has an effect. Passing true does not re-attach the refresh listener.
	 */
	public void setCanPullDown(boolean canPullDown){
		if(!canPullDown){
			swipeLayout.setRefreshing(false);
			swipeLayout.setOnRefreshListener(null);
		}
	}
	
	public int getFirstVisiblePosition(){
		return listview.getFirstVisiblePosition();
	}

	public void setSelection(int position){
		listview.setSelection(position);
	}
	
	public void setXAdapter(BaseAdapter adapter)
	{
		listview.setAdapter(adapter);
	}

	OnXListViewListener mOnXListViewListener;

	public void setOnXListViewListener(OnXListViewListener mOnXListViewListener)
	{
		this.mOnXListViewListener = mOnXListViewListener;
	}

	@Override
	public void OnRetryGetData()
	{
		Retry();
	}

	@Override
	public void onRefresh() {
		// The swipe and the list stay disabled until a load* method re-enables them.
		swipeLayout.setEnabled(false);
		listview.setEnabled(false);

		// A refresh started while already refreshing cancels the queued callback and resets the
		// state, so only one delayed PullDown runs. A pending load-more page is left to finish.
		if(swipeLayout.isRefreshing() && loadmore.getStatus()!=MyLoadMore.LOADING){
			LoadingState = Normal;
			handler.removeCallbacks(runable);
		}
		// The request starts only from Normal. After the reset above this is also the case for a
		// repeated refresh.
		if(LoadingState == Normal)
        {
        	LoadingState = Loading;
        	// PullDown runs 2000 ms after the swipe.
        	handler.postDelayed(runable, 2000);
        }
	}
	
	/**
	 * Created on the thread that constructs the view, so runable runs on that thread's looper,
	 * which is the UI thread for views.
	 */
	Handler handler= new Handler();
	
	private Runnable runable = new Runnable(){
		@Override
		public void run() 
		{
			swipeLayout.setEnabled(false);
			PullDown();
		}
	};

	public void setOnXItemClickListener(OnXItemClickListener mOnItemClickListener)
	{
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * Keeps the footer at MORE so the next scroll to the bottom can page again.
	 */
	public void loadSuccess()
	{
		if (isFirst)
			loading.closeLoading();
		loadmore.setStatus(MyLoadMore.MORE);
		LoadingState = Normal;
		swipeLayout.setEnabled(true);
		listview.setEnabled(true);
		swipeLayout.setRefreshing(false);
	}
	
	public void loadSuccessHide()
	{
		if (isFirst)
			loading.closeLoading();
		// Same as loadSuccess, except the footer is hidden.
		loadmore.setStatus(MyLoadMore.HIDE);
		LoadingState = Normal;
		swipeLayout.setEnabled(true);
		listview.setEnabled(true);
		swipeLayout.setRefreshing(false);
	}

	/**
	 * For example, an error after a refresh (isFirst true) replaces the list with the full-screen
	 * error. An error after paging only marks the footer, and the rows stay visible.
	 */
	public void loadNetError()
	{
		if (isFirst)
			loading.showNetError();
		else
			loadmore.setStatus(MyLoadMore.BADNETWORK);
		LoadingState = Normal;
		swipeLayout.setEnabled(true);
		listview.setEnabled(true);
		swipeLayout.setRefreshing(false);
	}

	public void loadNoData()
	{
		if (isFirst)
			loading.showNoData();
		else
			loadmore.setStatus(MyLoadMore.NO_DATA);
		
		swipeLayout.setEnabled(true);
		listview.setEnabled(true);
		swipeLayout.setRefreshing(false);
		LoadingState = Normal;
	}
	
	public void setNoLoadMore()
	{
		loadmore.setStatus(MyLoadMore.HIDE);
		// 0 is neither Normal nor Loading, so footer taps, scroll paging and onRefresh without its
		// reset stay blocked until a load* method sets Normal.
		LoadingState = 0;
	}
	
	public void loadLessData()
	{
		if (isFirst)
			loading.closeLoading();
		// Ends paging with the NO_DATA footer but keeps the rows, unlike loadNoData on a first
		// load.
		loadmore.setStatus(MyLoadMore.NO_DATA);
		LoadingState = Normal;
		swipeLayout.setEnabled(true);
		listview.setEnabled(true);
		swipeLayout.setRefreshing(false);
	}

	private void PullDown()
	{
		isFirst = true;
		LoadingState = Loading;
		mOnXListViewListener.OnPullDown();
		// The spinner stops right after the request is sent. The swipe stays disabled from runable
		// until the host calls a load* method.
		swipeLayout.setRefreshing(false);
	}

	private void PullUp()
	{
		// isFirst false sends the host's result to the footer instead of the full-screen view.
		loadmore.setStatus(MyLoadMore.LOADING);
		isFirst = false;
		mOnXListViewListener.OnPullUp();
		LoadingState = Loading;
	}

	/**
	 * Called from the MyLoading retry action. isFirst is left unchanged, so the result goes to the
	 * same place as the failed request.
	 */
	private void Retry()
	{
		mOnXListViewListener.OnReTry();
		LoadingState = Loading;
	}

	/**
	 * true shows the refresh spinner, the scrollbars and the footer, and false hides all of them.
	 * LoadingState is not changed.
	 */
	public void setEnable(boolean flag){
		swipeLayout.setRefreshing(flag);
		swipeLayout.setVerticalScrollBarEnabled(flag);
		listview.setVerticalScrollBarEnabled(flag);
		if(flag)
		{
			loadmore.setVisibility(View.VISIBLE);
		}
		else
		{
			loadmore.setVisibility(View.GONE);
		}
		
	}

	/** 
	 * 对ListView点击事件进行调用
	 */
	public interface OnXItemClickListener
	{
		void OnXItemClick(int I);
	}

	/** 
	 * 下拉刷新、上拉加载和重试的回调
	 */
	public interface OnXListViewListener
	{
		void OnPullDown();

		void OnPullUp();

		void OnReTry();
	}
}
