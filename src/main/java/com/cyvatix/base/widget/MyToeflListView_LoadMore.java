/*
 * A composite view that inflates a layout with a tips text, a container holding a MyToeflListView,
 * and a load-more text, and it pages through question lists. Pages handed to loadToefls accumulate
 * in one list, and the whole list is rebuilt into rows each time. During the first load the show*
 * callbacks swap the tips text for the list, and afterwards they only change the load-more text. A
 * click while not loading advances pageId for the listener, and the failure callbacks step it
 * back.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.BaseSubjectModel;

import java.util.List;

//带有加载更多的题目列表
public class MyToeflListView_LoadMore  extends LinearLayout implements View.OnClickListener{

	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private OnMyToeflListViewLoadMoreListener mMyPostListViewExtendListener;
	
	
	public interface OnMyToeflListViewLoadMoreListener{
		public void OnLoadMoreToefls(int pageId);
} 
	
	
	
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

	
	private final int LOAD_TYPE_NORMAL = 1; //加载新的
	private final int LOAD_TYPE_MORE = 2; //加载更多
	private int current_load_type = LOAD_TYPE_NORMAL;
	private TextView tips;
	private LinearLayout toeflAnswersView;
	private MyToeflListView mMyToeflListView;
	private TextView loadmore;
	
	private void init(){
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_toefl_listview_loadmore, this);
		tips = (TextView)v.findViewById(R.id.customview_toefllistview_loadmore_tips);
		toeflAnswersView = (LinearLayout)v.findViewById(R.id.customview_toefllistview_loadmore_toefls);
		mMyToeflListView = (MyToeflListView)v.findViewById(R.id.customview_toefllistview_loadmore_listview);
		loadmore = (TextView)v.findViewById(R.id.customview_toefllistview_loadmore_loadmore);
		loadmore.setOnClickListener(this);
	}

    
    private List<BaseSubjectModel> toefls = null;
    
    //加载更多问题的时候使用这一方法
    public void loadToefls(List<BaseSubjectModel> toefls){
    	// The first page's list object is kept as the store, so later pages are appended into the
    	// caller's own list. For example, 10 items followed by 10 more leave 20 in it, and all 20
    	// rows are rebuilt.
    	if(this.toefls == null){
    		this.toefls = toefls;
    	}else{
    		this.toefls.addAll(toefls);
    	}
    	
    	
		tips.setVisibility(View.GONE);
		toeflAnswersView.setVisibility(View.VISIBLE);
		mMyToeflListView.loadToefls(mContext,this.toefls);
    }

    //清除已经加载的数据
	public void clearPosts(){
		
		
		// Empties the stored list without rebuilding the rows. Since the field stays non-null, the
		// next loadToefls appends into this same list object.
		if(toefls !=null){
			toefls.clear();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.customview_toefllistview_loadmore_loadmore) {
			getMore();
		}
	} 

	public void showNoData(){
		loadState = NO_DATA;
		if(current_load_type == LOAD_TYPE_NORMAL){
			tips.setVisibility(View.VISIBLE);
			tips.setText("暂时没有帖子");
			toeflAnswersView.setVisibility(View.GONE);
		}else{
			pageId--;
			loadmore.setText("没有其他帖子了.");
			// LOAD_OVER has the same value 0 as NO_DATA, so a further click still triggers another
			// request.
			loadState = LOAD_OVER;
			tips.setVisibility(View.GONE);
			toeflAnswersView.setVisibility(View.VISIBLE);
		}
		
	}
	
	public void showStartLoading(){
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
	
	public void showNoNet(){
		loadState = NO_NET;
		if(current_load_type == LOAD_TYPE_NORMAL){
			tips.setVisibility(View.VISIBLE);
			tips.setText("网络不够稳定.");
			toeflAnswersView.setVisibility(View.GONE);
		}else{
			// Steps back the page advanced by getMore, so the next click requests the same page
			// again.
			pageId--;
			loadmore.setText("网络不够稳定.");
			tips.setVisibility(View.GONE);
			toeflAnswersView.setVisibility(View.VISIBLE);
		}
	}
	
	public void showLoadSuccess(){
		loadState = LOAD_OVER;
		loadmore.setText("加载更多 ");
	}
	
	public final int LOADING = 1;
	public final int NO_DATA = 0;
	public final int NO_NET = 0;
	public final int LOAD_OVER = 0;
	/**
	 * Starts as LOADING, so the load-more text ignores clicks until the host reports a result.
	 */
	private int loadState = LOADING;
	private void getMore() {
		if (loadState != LOADING) {
			current_load_type =LOAD_TYPE_MORE;
			loadState = LOADING;
			loadmore.setText("正在加载中...");
			pageId++;
			mMyPostListViewExtendListener.OnLoadMoreToefls(pageId);
		}
	}
	
	public int pageId = 1;

	public void setOnMyToeflListViewLoadMoreListener(
			OnMyToeflListViewLoadMoreListener listener) {
		this.mMyPostListViewExtendListener = listener;
	}
}
