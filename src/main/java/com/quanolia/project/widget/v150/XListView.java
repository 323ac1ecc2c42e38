/*
 * Wraps a ListView with a MyLoading overlay for the first load and a MyLoadMore footer for later
 * pages. A page request starts in one of two ways: an idle scroll that ends on the last row, or
 * the footer's own request. Either way, the footer is set to LOADING, isFirst is cleared and
 * OnPullUp is called. The host reports each result through the load methods. These update the
 * overlay while isFirst is true and the footer after that. Both paths call the listener without a
 * null check, so setOnXListViewListener must come before any load is triggered.
 */
package com.quanolia.project.widget.v150;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quanolia.project.R;
import com.quanolia.project.interfaces.LoadingListener;
import com.quanolia.project.widget.MyLoadMore;
import com.quanolia.project.widget.MyLoading;

public class XListView extends LinearLayout implements LoadingListener{
    private LayoutInflater mInflater;
    private Context mContext;
    
    private MyLoading loading;
    private MyLoadMore loadmore;
    
    private ListView listview;
    
    /**
     * Only ever set to false in this class. After the first page request, results no longer reach
     * the overlay, except that loadSuccess and loadSuccessHide still close it.
     */
    private boolean isFirst = true;
    OnXListViewListener mOnXListViewListener;

	private View v;
    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The footer is created before init because init attaches it to the list.
        loadmore = new MyLoadMore(context);
        init();
    }
    
    public XListView(Context context){
    	super(context);
    	mContext = context;
        loadmore = new MyLoadMore(context);
    	init();
    }

    private void init() {
    	mInflater = LayoutInflater.from(mContext);
        v = mInflater.inflate(R.layout.xlistview, this);
   		
        loading = (MyLoading)v.findViewById(R.id.xlistview_loading);
        loading.setOnMyLoadingListener(this);
        listview = (ListView)v.findViewById(R.id.xlistview_listview);
        loadmore.setOnLoadMoreListener(new MyLoadMore.OnLoadMoreListener() {
			
			@Override
			public void OnLoadMore() {
				loadmore.setStatus(MyLoadMore.LOADING);
				isFirst = false;
				mOnXListViewListener.OnPullUp();
			}
		});
        // The footer is added in init, before setXAdapter can be called. On older Android
        // versions, addFooterView is not allowed after setAdapter.
        listview.addFooterView(loadmore);
        
        listview.setOnScrollListener(new AbsListView.OnScrollListener(){
        	/**
        	 * scrollState
        	 * OnScrollListener.SCROLL_STATE_IDLE 静止或停止；
        	 * OnScrollListener.SCROLL_STATE_FLING 快速滑动，离开，放手；
        	 * OnScrollListener.SCROLL_STATE_TOUCH_SCROLL 正在滑动；
        	 * */
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:{
					 // 判断是否滚动到底部  
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) { 
						// Skipping the request while the footer is already LOADING stops repeated
						// stops at the bottom from sending duplicate requests.
						if(loadmore.getStatus() != MyLoadMore.LOADING){
		                	loadmore.setStatus(MyLoadMore.LOADING);
		                	isFirst = false;
		                	mOnXListViewListener.OnPullUp();
		                }
		            }
					break;
				}
				default:
					break;
				}
	        }

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				
			}
        	
        });
    }
    
    
    public void setXAdapter(BaseAdapter adapter){
    	listview.setAdapter(adapter);
    }
    
    /**
     * The footer is always returned to MORE so that the next page can be requested.
     */
    public void loadSuccess(){
    	if(isFirst){
    		loading.closeLoading();
    	}
    	loadmore.setStatus(MyLoadMore.MORE);
    }
    /**
     * Hides the footer so that no further page requests can start, for use when no more pages
     * follow.
     */
    public void loadSuccessHide(){
    	if(isFirst){
    		loading.closeLoading();
    	}
    	loadmore.setStatus(MyLoadMore.HIDE);
    }
    /**
     * On the first load the error goes to the overlay; after that it goes to the footer.
     */
    public void loadNetError(){
    	if(isFirst){
    		loading.showLoadingError();
    	}else{
    		loadmore.setStatus(MyLoadMore.BADNETWORK);
    	}
    	
    }
    
    public void loadNoData(){
    	if(isFirst){
    		loading.showNoData();
    	}else{
    		loadmore.setStatus(MyLoadMore.NO_DATA);
    	}
    }
    
    
    public void setOnXListViewListener(OnXListViewListener mOnXListViewListener){
    	this.mOnXListViewListener = mOnXListViewListener;
    }


	@Override
	public void OnRetryGetData() {
		mOnXListViewListener.OnReTry();
	}
	
	public interface OnXListViewListener{
		public void OnReTry();//重新加载数据
		public void OnPullUp();//上拉加载更多
	}

}
