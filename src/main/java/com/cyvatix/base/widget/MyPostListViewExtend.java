/*
 * A post list with a newest/hottest/followed selector, a status text and a load-more button; the
 * view never fetches data itself. Tab switches and load-more clicks reset or advance pageId and
 * call the host's listener. The host fetches and reports back through showStartLoading, loadPosts,
 * showLoadSuccess, showNoData or showNoNet. The load type decides where status appears: for a
 * first page it goes in the tips text and the list is hidden, and for later pages it goes on the
 * load-more button. A listener must be set before any tab switch or load-more click, since both
 * call it directly.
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

public class MyPostListViewExtend extends LinearLayout implements View.OnClickListener,MySelectedNavigation.OnMySelectedNavigationListener{
	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	
	//最新/最热/最关注
	private MySelectedNavigation mMySelectedNavigation;
	
	private TextView tips;
	private MyPostListView postlistview;
	private LinearLayout postsView;
	private TextView loadmore;

	public MyPostListViewExtend(Context context) {
		super(context);
		mContext =context;
		init();
	}
	public MyPostListViewExtend(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	mContext =context;
    	init();
    	
	}

	private void init()
	{
		mInflater =LayoutInflater.from(mContext);
		v =mInflater.inflate(R.layout.widget_postlistview_extend, this);
		tips =(TextView) v.findViewById(R.id.customview_postlistview_tips);
		postsView = (LinearLayout) v.findViewById(R.id.customview_postlistview_posts);
		postlistview =(MyPostListView) v.findViewById(R.id.customview_postlistview);
		loadmore =(TextView) v.findViewById(R.id.customview_postlistview_loadmore);
		loadmore.setOnClickListener(this);
		
		mMySelectedNavigation =(MySelectedNavigation) v.findViewById(R.id.customview_postlistview_selectNavigation);
		mMySelectedNavigation.setOnMySelectedNavigationListener(this);
		
		
	}
	
	 private final int LOAD_TYPE_NORMAL=1;
	 private final int LOAD_TYPE_MORE=2;
	 
	 private int current_load_type=LOAD_TYPE_NORMAL;
	 
	 /**
	  * NO_DATA, NO_NET and LOAD_OVER all equal 0, so loadState only tells LOADING apart from not
	  * loading. It starts as LOADING, so load-more clicks do nothing until the host reports a
	  * result.
	  */
	 public  final int LOADING =1;
	 public  final int NO_DATA =0;
	 public  final int NO_NET =0;
	 public final int LOAD_OVER =0;
	 private int loadState =LOADING;
	 
	 
	 private final int TYPE_NEW =1;
	 private final int TYPE_HOT =2;
	 private final int TYPE_ATTETION =3;
	 
	 private List<PostModel> posts =null;
	/**
	 * The first call keeps the given list object itself, and later calls add into it until a tab
	 * switch sets posts to null. Each call rebuilds every row from the full list.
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
	
	@Override
	public void onClick(View v) {
		if(v.getId() ==R.id.customview_postlistview_loadmore){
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
			// Undoes the increment from getMore, so the next load-more asks for the same page. For
			// example, with page 2 shown a click requests page 3, no data comes back, and pageId
			// returns to 2.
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
		
		// The load type goes back to normal only on a tab switch, so until then every later status
		// call shows on the button.
		current_load_type =LOAD_TYPE_MORE;
		loadState =LOADING;
		loadmore.setText("正在加载中...");
		pageId++;
		mMyPostListViewExtendListener.OnLoadMore(current_post_type, pageId);
		
	}
	 
	public int current_post_type =TYPE_NEW;
	
	@Override
	public void getNewest() {
		// Choosing the tab already shown does nothing, so it is not reloaded.
		if(current_post_type ==TYPE_NEW){
			return ;
		}
		current_post_type =TYPE_NEW;
		current_load_type =LOAD_TYPE_NORMAL;
		loadState =LOADING;
		pageId=1;
		// Dropping the list makes the next loadPosts replace rather than append; the rows already
		// on screen stay until that call.
		posts =null;
		mMyPostListViewExtendListener.OnGetNewest(current_post_type, pageId);
	}

	@Override
	public void getHotest() {
		if(current_post_type ==TYPE_HOT){
			return ;
		}
		current_post_type =TYPE_HOT;
		current_load_type =LOAD_TYPE_NORMAL;
		loadState =LOADING;
		pageId=1;
		posts =null;
		mMyPostListViewExtendListener.OnGetHotest(current_post_type, pageId);
		
		
	}

	@Override
	public void getAttention() {
		if(current_post_type ==TYPE_ATTETION){
			return ;
		}
		current_post_type =TYPE_ATTETION;
		current_load_type =LOAD_TYPE_NORMAL;
		loadState =LOADING;
		pageId=1;
		posts =null;
		mMyPostListViewExtendListener.OnGetAttention(current_post_type, pageId);
	
		
	}
	
	
	private OnMyPostListViewExtendListener mMyPostListViewExtendListener;
	public void setMyPostListViewExtendListener(OnMyPostListViewExtendListener l) {
		mMyPostListViewExtendListener = l;
	}
	
	public interface OnMyPostListViewExtendListener {
		public void OnGetNewest(int type,int pageId);//获取最新
		public void OnLoadMore(int type,int pageId);
		public void OnGetHotest(int type,int pageId);//获取最热
		public void OnGetAttention(int type,int pageId);//获取我关注的
	}

	
}
