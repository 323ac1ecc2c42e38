/*
 * Wraps a MyFollowerListView with a tips line and a load-more button to page through followers. A
 * click on load-more switches to load-more mode, raises pageId and asks the registered listener
 * for that page. The owner reports back through loadFollowers, showLoadSuccess, showNoData,
 * showNoNet or showStartLoading. In normal mode those status methods show the full-area tips text;
 * in load-more mode they change the button text and keep the list visible. Received pages build up
 * in one list that is handed to the inner view, which rebuilds every row.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.response.model.FollowersModel;

import java.util.List;

public class MyFollowerListViewWithLoadMore extends LinearLayout implements OnClickListener {
	/**
	 * Only getMore changes the load type, and only to LOAD_TYPE_MORE, so after the first load-more
	 * click every status method acts in load-more mode.
	 */
	private final int LOAD_TYPE_NORMAL = 1;// 正常加载
	private final int LOAD_TYPE_MORE = 2;// 局部加载更多
	private int current_load_type = LOAD_TYPE_NORMAL;
	// 加载状态
	// 全局加载中
	public final int LOADING = 1;
	// 无数据
	public final int NO_DATA = 0;
	// 网络服务错误
	public final int NO_NET = 0;
	// 加载更多模块加载完毕(之后还有)
	public final int LOAD_OVER = 0;
	/**
	 * Starts as LOADING, so a load-more click is ignored until some status method moves the state
	 * off LOADING.
	 */
	private int loadState = LOADING;
	/**
	 * The last page requested. It starts at 1, getMore raises it before each request, and the
	 * load-more failure paths lower it again. For example, a click takes it from 1 to 2, and a
	 * following showNoNet brings it back to 1.
	 */
	public int pageId = 1;
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private View v;
	private TextView tips;
	private LinearLayout postsView;
	private MyFollowerListView postlistview;
	private TextView loadmore;
	private	List<FollowersModel> follwers = null;
	// 对应的构造函数
	public MyFollowerListViewWithLoadMore(Context context) {
		super(context);
		mContext = context;
		init();

	}
	public MyFollowerListViewWithLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	/*
	 * 初始化方法
	 * */
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.customview_followerlistview_loadmore, this);
		tips = (TextView) v
				.findViewById(R.id.customview_followerlistview_loadmore_tips);
		postsView = (LinearLayout) v
				.findViewById(R.id.customview_followerlistview_loadmore_followers);
		postlistview = (MyFollowerListView) v
				.findViewById(R.id.customview_followerlistview_loadmore_followerlistview);
		loadmore = (TextView) v
				.findViewById(R.id.customview_followerlistview_loadmore_loadmore);
		loadmore.setOnClickListener(this);
	};

	/**
	 * 加载粉丝
	 * 
	 */
	public void loadFollowers(List<FollowersModel> mfollowers) {
		// On the first call the caller's list object itself becomes the accumulator, so later
		// pages are appended into that same list.
		if (follwers == null)
			follwers = mfollowers;
		else
			follwers.addAll(mfollowers);
		tips.setVisibility(View.GONE);
		postsView.setVisibility(View.VISIBLE);
		postlistview.loadFollowers(mContext, follwers);
	}
	/*
	 * 清除数据
	 * */
	public void clear(){
		// Keeps the list object but empties it, so the next loadFollowers appends to an empty
		// list. The rows already shown stay until that next load rebuilds them.
		if(follwers!=null){
			follwers.clear();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customview_followerlistview_loadmore_loadmore:
			getMore();
			break;
		default:
			break;
		}
	}
	/*
	 * 未加载到粉丝数据
	 * */
	public void showNoData() {
		loadState = NO_DATA;
		// 如果当前是重新加载
		if (current_load_type == LOAD_TYPE_NORMAL) {
			tips.setVisibility(View.VISIBLE);
			tips.setText("暂时没有粉丝");
			postsView.setVisibility(View.GONE);
		} else {
			pageId--;
			loadmore.setText("没有其他粉丝了.");
			loadState = LOAD_OVER;
			tips.setVisibility(View.GONE);
			postsView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 全局加载
	 * 
	 */
	public void showStartLoading() {
		loadState = LOADING;
		if (current_load_type == LOAD_TYPE_NORMAL) {
			tips.setVisibility(View.VISIBLE);
			tips.setText("加载中...");
			postsView.setVisibility(View.GONE);
		} else {
			loadmore.setText("加载中...");
			tips.setVisibility(View.GONE);
			postsView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 没有网络或服务错误
	 * 
	 */
	public void showNoNet() {
		loadState = NO_NET;
		if (current_load_type == LOAD_TYPE_NORMAL) {
			tips.setVisibility(View.VISIBLE);
			tips.setText("网络不够稳定.");
			postsView.setVisibility(View.GONE);
		} else {
			pageId--;
			loadmore.setText("网络不够稳定.");
			tips.setVisibility(View.GONE);
			postsView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 获取数据成功
	 * 
	 */
	public void showLoadSuccess() {
		loadState = LOAD_OVER;
		loadmore.setText("加载更多 ");
	}
	/* 
	 * 开始加载数据
	 * */
	private void getMore() {
		// Any state other than LOADING allows a new request, so repeated clicks while a request is
		// pending do nothing.
		if (loadState != LOADING) {
			current_load_type = LOAD_TYPE_MORE;
			loadState = LOADING;
			loadmore.setText("正在加载中...");
			pageId++;
			mMyFollowerListViewExtendListener.OnLoadMoreFollowers(pageId);
		}
	}
	public interface OnMyFollowerListViewLoadMoreExtendListener {
		// 请求加载更多的回调
		void OnLoadMoreFollowers(int pageId);
	}
	private OnMyFollowerListViewLoadMoreExtendListener mMyFollowerListViewExtendListener;

	public void setMyFolloweristViewLoadMoreExtendListener(
			OnMyFollowerListViewLoadMoreExtendListener mMyPostListViewExtendListener) {
		this.mMyFollowerListViewExtendListener = mMyPostListViewExtendListener;
	}
}
