/*
 * A post list with a status text and a load-more button, paged by the host, with no tab selector.
 * A load-more click advances pageId and asks the listener for that page. The host then reports
 * back through loadPosts, showLoadSuccess, showNoData, showNoNet or showStartLoading. These put
 * the status either in the tips text, with the list hidden, or on the button.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.PostModel;

import java.util.List;

public class MyPostListViewWithLoadMore extends LinearLayout implements View.OnClickListener{
	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	
	private TextView tips;
	private MyPostListView postlistview;
	private LinearLayout postsView;
	private TextView loadmore;

	public MyPostListViewWithLoadMore(Context context) {
		super(context);
		mContext =context;
		init();
	}
	public MyPostListViewWithLoadMore(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	mContext =context;
    	init();
    	
	}

	private void init()
	{
		mInflater =LayoutInflater.from(mContext);
		v =mInflater.inflate(R.layout.widget_postlistview_loadmore, this);
		tips =(TextView) v.findViewById(R.id.customview_postlistview_loadmore_tips);
		postsView = (LinearLayout) v.findViewById(R.id.customview_postlistview_loadmore_posts);
		postlistview =(MyPostListView) v.findViewById(R.id.customview_postlistview_loadmore_postlistview);
		loadmore =(TextView) v.findViewById(R.id.customview_postlistview_loadmore_loadmore);
		loadmore.setOnClickListener(this);
		
	}
	
	 private final int LOAD_TYPE_NORMAL=1;
	 private final int LOAD_TYPE_MORE=2;
	 
	 private int current_load_type=LOAD_TYPE_NORMAL;
	 
	 public  final int LOADING =1;
	 public  final int NO_DATA =0;
	 public  final int NO_NET =0;
	 public final int LOAD_OVER =0;
	 /**
	  * LOADING is the only nonzero state and also the starting state, so getMore ignores clicks
	  * until the host reports a result.
	  */
	 private int loadState =LOADING;
	 
	 private List<PostModel> posts =null;
	/**
	 * The first call stores the caller's list object and later calls append into it; the full list
	 * is rebuilt each time.
	 */
	public void loadPosts(List<PostModel> posts)
	{
		if(this.posts == null){
			this.posts =posts;
		}else
		{
			this.posts.addAll(posts);
		}
		tips.setVisibility(View.GONE);
		postsView.setVisibility(View.VISIBLE);
		postlistview.LoadPosts(mContext,this.posts);
	}
	
	
	/**
	 * Empties the stored list in place without rebuilding rows or resetting pageId, so the next
	 * loadPosts appends to an empty list and shows only the new posts.
	 */
	public void clearPosts(){
		if(posts!=null)
			posts.clear();
	}
	@Override
	public void onClick(View v) {
		if(v.getId() ==R.id.customview_postlistview_loadmore_loadmore){
			getMore();
		}
		
	}
	
	/**
	 * 没有数据
	 */
	public void showNoData()
	{
		loadState =NO_DATA;
		if(current_load_type ==LOAD_TYPE_NORMAL){
			tips.setVisibility(View.VISIBLE);
			tips.setText("暂时没有帖子");
			postsView.setVisibility(View.GONE);
		}else{
			// Steps pageId back after a failed further page, so the next click requests that same
			// page again.
			pageId--;
			loadmore.setText("没有其他帖子了.");
			loadState =NO_DATA;
			tips.setVisibility(View.GONE);
			postsView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 开始加载
	 */
	public void showStartLoading()
	{
		loadState =LOADING;
		if(current_load_type ==LOAD_TYPE_NORMAL){
			tips.setVisibility(View.VISIBLE);
			tips.setText("加载中...");
			postsView.setVisibility(View.GONE);
		}else{
			loadmore.setText("加载中...");
			tips.setVisibility(View.GONE);
			postsView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 网络不好
	 */
	public void showNoNet()
	{
		loadState =NO_NET;
		if(current_load_type ==LOAD_TYPE_NORMAL){
			tips.setVisibility(View.VISIBLE);
			tips.setText("网络不够稳定.");
			postsView.setVisibility(View.GONE);
		}else{
			pageId--;
			loadmore.setText("网络不够稳定.");
			tips.setVisibility(View.GONE);
			postsView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 加载成功
	 */
	public void showLoadSuccess()
	{
		loadState =LOAD_OVER;
		loadmore.setText("加载更多 ");
	}
	
	public int pageId=1;
	
	private void getMore()
	{
		if(loadState ==LOADING)
			return ;
		
		// Nothing in this class sets the load type back to normal, so after the first load-more
		// every status call uses the button.
		current_load_type =LOAD_TYPE_MORE;
		loadState =LOADING;
		loadmore.setText("正在加载中...");
		pageId++;
		// A listener must have been set before the first load-more click.
		mMyPostListViewExtendListener.OnLoadMorePost(pageId);
		
	}
	 

	
	private OnMyPostListViewLoadMoreListener mMyPostListViewExtendListener;
	public void setMyPostListViewLoadMoreListener(OnMyPostListViewLoadMoreListener l) {
		mMyPostListViewExtendListener = l;
	}
	public interface OnMyPostListViewLoadMoreListener {
		public void OnLoadMorePost(int pageId);
	}

	
}
