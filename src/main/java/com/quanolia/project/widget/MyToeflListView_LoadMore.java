/*
 * Wraps a MyToeflListView in an inflated layout with a tip text and a load-more text button. It
 * keeps the accumulated question list and the paging state. The first loadToefls call adopts the
 * passed list; later calls append their page to it, and each call rebuilds the inner list from all
 * items. Status methods use current_load_type to choose between a full tip on the first load and
 * only relabeling the button while paging. Tapping load-more increments pageId and asks the
 * registered listener for that page. The no-data and no-network paths step pageId back.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.response.model.BaseToeflModel;

import java.util.List;

/**
 * 带提示和"加载更多"按钮的题目列表.
 */
public class MyToeflListView_LoadMore extends LinearLayout implements View.OnClickListener {

    /** 视图 */
    private LayoutInflater mInflater;
    /** 上下文 */
    private Context mContext;
    /** 整体视图 */
    private View v;
    
    private TextView tips;
    private LinearLayout toeflAnswersView;
    private MyToeflListView mMyToeflListView;
    private TextView loadmore;
    /**
     * NO_DATA, NO_NET and LOAD_OVER all equal 0, so loadState only separates LOADING (1) from
     * every other state, which is all getMore checks.
     */
    public final int LOADING = 1;
    public final int NO_DATA = 0;
    public final int NO_NET = 0;
    public final int LOAD_OVER = 0;
    
    /**
     * Starts as LOADING, so load-more taps are ignored until a status method other than
     * showStartLoading runs.
     */
    private int loadState = LOADING;
    /**
     * Page sent to the listener. It starts at 1, so the first accepted tap requests page 2.
     */
    public int pageId = 1;

    /**
     * All items loaded so far. After the first loadToefls this is the caller's own list object, so
     * later appends also change that list.
     */
    private List<BaseToeflModel> toefls = null;

    public MyToeflListView_LoadMore(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyToeflListView_LoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    
    /**
     * 初始化.
     */
    private void init() {
        mInflater = LayoutInflater.from(mContext);
        // Inflating with this as root attaches the layout under this view, so the findViewById
        // calls below resolve against it.
        v = mInflater.inflate(R.layout.customview_toefl_listview_loadmore, this);
        
        tips = (TextView) v.findViewById(R.id.customview_toefllistview_loadmore_tips);
        toeflAnswersView = (LinearLayout) v.findViewById(R.id.customview_toefllistview_loadmore_toefls);
        mMyToeflListView = (MyToeflListView) v.findViewById(R.id.customview_toefllistview_loadmore_listview);
        loadmore = (TextView) v.findViewById(R.id.customview_toefllistview_loadmore_loadmore);
        
        loadmore.setOnClickListener(this);
    }
    
    /**
     * 追加并显示题目.
     */
	public void loadToefls(List<BaseToeflModel> toefls){
		// The first page is kept as-is and later pages are appended; a page of 10 followed by
		// another 10 gives 20 rows.
		if(this.toefls==null){
			this.toefls = toefls;
		}else{
			this.toefls.addAll(toefls);
		}
		tips.setVisibility(View.GONE);
		toeflAnswersView.setVisibility(View.VISIBLE);
		// The whole accumulated list is passed, so the inner list rebuilds every row, not only the
		// new page.
		mMyToeflListView.loadToefls(mContext, this.toefls);
	}
    
	/**
	 * Empties the kept list in place but leaves the current rows on screen until the next
	 * loadToefls. Because the same list object stays, later pages append to it.
	 */
	public void clearPosts(){
		if(toefls!=null){
			toefls.clear();
		}
	}

    /**
     * 获取更多都是拉取数据的时候发生的.
     */
    @Override
    public void onClick(View v) {
        // Only the load-more view registers this listener; the id check ties paging to it.
        switch (v.getId()) {
            case R.id.customview_toefllistview_loadmore_loadmore:
               getMore();
                break;
        }
    }
    
	private final int LOAD_TYPE_NORMAL = 1;
	private final int LOAD_TYPE_MORE = 2;

	/**
	 * Switched to LOAD_TYPE_MORE by the first accepted tap and never reset in this class, so later
	 * status calls all take the paging branch.
	 */
	private int current_load_type = LOAD_TYPE_NORMAL;

   /**
    * 显示无数据,如果NoDatat没有网络,那么就显示.刷新了.
    */
    public void showNoData(){
    	// On a first load the tip replaces the list. While paging, the list stays, the requested
    	// page is undone (pageId 4 back to 3) and the button says nothing more is left.
    	loadState = NO_DATA;
    	
    	if(current_load_type == LOAD_TYPE_NORMAL){
    		tips.setVisibility(View.VISIBLE);
    		tips.setText("暂时没有帖子");
    		toeflAnswersView.setVisibility(View.GONE);
    	}else{
    		pageId--;
    		loadmore.setText("没有其他帖子了.");
    		loadState = LOAD_OVER;
    		tips.setVisibility(View.GONE);
    		toeflAnswersView.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * 显示正在加载
     */
    public void showStartLoading(){
    	// A first load hides the list behind a loading tip; paging only relabels the button.
    	loadState = LOADING;
    	
    	if(current_load_type == LOAD_TYPE_NORMAL){
    		tips.setVisibility(View.VISIBLE);
    		tips.setText("加载中...");
    		toeflAnswersView.setVisibility(View.GONE);
    	}else{
    		loadmore.setText("加载中...");
    		tips.setVisibility(View.GONE);
    		toeflAnswersView.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * 显示没有网络,没有网络的时候包含,服务器的和本地的网络,
     * 服务器连接不上,本地的内容也为空的时候.显示此内容:
     * 没有此内容的时候,显示NO DATA.
     */
    public void showNoNet(){
    	// Mirrors showNoData. While paging, pageId steps back so that the next tap retries the
    	// same page.
    	loadState = NO_NET;
    	
    	if(current_load_type == LOAD_TYPE_NORMAL){
    		tips.setVisibility(View.VISIBLE);
    		tips.setText("网络不够稳定.");
    		toeflAnswersView.setVisibility(View.GONE);
    	}else{
    		pageId--;
    		loadmore.setText("网络不够稳定.");
    		tips.setVisibility(View.GONE);
    		toeflAnswersView.setVisibility(View.VISIBLE);
    	}
    }
    
    
    /**
     * 加载成功.
     */
    public void showLoadSuccess(){
    	// Puts back the load-more label and leaves a non-LOADING state, so the next tap is
    	// accepted.
    	loadState = LOAD_OVER;
    	loadmore.setText("加载更多 ");
    }

    //-----------------------------------------------------------------------------------------
    // 加载更多的回调事件.
    //-----------------------------------------------------------------------------------------
    public interface OnMyToeflListViewLoadMoreListener {
        public void OnLoadMoreToefls(int pageId);
    }
    
    /** 加载更多的监听器  */
    private OnMyToeflListViewLoadMoreListener mMyPostListViewExtendListener;

    public void setOnMyToeflListViewLoadMoreListener(OnMyToeflListViewLoadMoreListener l){
    	mMyPostListViewExtendListener = l;
    }
    
    /**
     * 获取下一页题目,正在加载时不处理.
     */
    private void getMore() {
        // Ignores taps while loading. Otherwise it enters paging mode and sets LOADING before
        // calling out, so repeated taps are dropped, then requests pageId+1. A listener must
        // already be registered, because it is called without a check.
        if(loadState != LOADING){
            current_load_type = LOAD_TYPE_MORE;
        	loadState = LOADING;
            loadmore.setText("正在加载中...");
        	
        	pageId++;
        	mMyPostListViewExtendListener.OnLoadMoreToefls(pageId);
        }
    }
}
