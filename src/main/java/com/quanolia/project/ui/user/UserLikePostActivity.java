/*
 * Shows the signed-in user's liked posts in a paged list, fetched one page at a time through
 * ClientApi.getLikePost. onStart attaches an adapter over the shared posts list and loads page 1
 * only when that list is empty; scrolling onto the footer asks for the next page. Replies come
 * back through the BaseActivity callbacks, which append posts and post a code to handlerData: 200
 * for new posts, 300 for no posts or a server failure, 500 for no network or a timeout.
 * handlerData then updates the views, with loadStyle choosing between the full-screen loading view
 * and the footer.
 */
package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quanolia.project.R;
import com.quanolia.project.TTManager;
import com.quanolia.project.UserInfo;
import com.quanolia.project.adapter.PostListAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.response.PostResponse;
import com.quanolia.project.response.model.PostModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyLoadMore;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyPlayer;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class UserLikePostActivity extends BaseActivity implements MyLoadMore.OnLoadMoreListener{
	
	private MyTopBar mMyTopBar;
	private View mView;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Page to request next; raised before each more-request and lowered again when that request
	 * returns nothing or fails, so the same page is asked for on the next try.
	 */
	private int pageId = 1;
	private int pageSize = 8;
	private ListView postListView;
	private PostListAdapter mPostListAdapter;
	private MyLoading mMyLoading;
	private int postStyle = 1;
	private List<PostModel> posts = new ArrayList<PostModel>();
	/**
	 * NORMAL_LOAD during the first load, UP_LOAD once more pages are asked for; handlerData and
	 * loadPostData read it to pick the full-screen loading view or the footer.
	 */
	private int loadStyle;
	MyLoadMore loadMore;
	private int userId;
	/**
	 * Set when a scroll starts a page request and cleared by handlerData on any reply, so
	 * scrolling keeps only one such request pending.
	 */
	private boolean pageLoading = false;

	private static final int NORMAL_LOAD = 1;
	private static final int UP_LOAD = 2;
	private static final int DOWN_LOAD = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userpost_listview);

		postListView = (ListView) findViewById(R.id.userpostList);
		mMyTopBar = (MyTopBar) findViewById(R.id.userpost_topbar);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setCenterTitle("我喜欢的");
		mMyTopBar.setOnMyTopBarListener(this);
		mMyLoading = (MyLoading) findViewById(R.id.userpost_loading);
		loadMore = new MyLoadMore(this);
		loadMore.setOnLoadMoreListener(this);
		postListView.addFooterView(loadMore);
		postListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page when scrolling stops on the last row, which is the footer.
				// No new page is asked for while one is still pending.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view.getCount() - 1)
						&& loadMore.getStatus() != MyLoadMore.LOADING
						&& !pageLoading) {
					pageLoading = true;
					loadStyle = UP_LOAD;
					pageId+=1;
					loadPostData(postStyle);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
	}

	@Override
	public void onStart() {
		super.onStart();
		loadStyle = NORMAL_LOAD;
		// A user id of -1 sends no request and goes straight to the no-data view, because
		// loadStyle is NORMAL_LOAD at this point.
		userId = UserInfo.getIns().Id;
		// A new adapter wraps the same posts list on every start, so pages loaded earlier show
		// again without a new request.
		mPostListAdapter = new PostListAdapter(this,posts);
		postListView.setAdapter(mPostListAdapter);
		if(userId != -1){
			if(posts==null||posts.size()<1)
				loadPostData(postStyle);
		}else{
			handlerData.sendEmptyMessage(300);
		}
	}
	@Override
	public void setAllListener() {
		super.setAllListener();

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// TTManager.like is set to 1 on each resume and cleared only here.
		TTManager.like = 0;
		MyPlayer.stop();
	}
	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if(object instanceof PostResponse){
			PostResponse p = (PostResponse)object;
			if(p.getPosts()!=null&&p.getPosts().size()>0){
				// Posts are appended, never replaced, so each page adds to the ones before it.
				posts.addAll(p.getPosts());
				handlerData.sendEmptyMessage(200);
			}else{
				handlerData.sendEmptyMessage(300);
			}
		}
	}
	
	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		handlerData.sendEmptyMessage(500);

	}
	
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handlerData.sendEmptyMessage(300);

	}
	
	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		handlerData.sendEmptyMessage(500);

	}
	
	@Override
	public void onLeftClick() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onRightClick(View v) {
	}
	
	Handler handlerData = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any reply, good or bad, ends the pending request and lets the next scroll to the
			// footer fetch again.
			pageLoading = false;
			switch (msg.what) {
			case 200:
				postListView.setVisibility(View.VISIBLE);
				mPostListAdapter.notifyDataSetChanged();
				if(loadStyle==NORMAL_LOAD){
					mMyLoading.closeLoading();
				}
				
				break;
			case 300:
				if(loadStyle==NORMAL_LOAD){
					mMyLoading.showNoData();
					postListView.setVisibility(View.GONE);
				}else{
					// Example: page 2 is shown, a scroll raises pageId to 3, the reply is empty,
					// and pageId drops back to 2 so the next scroll asks for page 3 again.
					pageId-=1;
					loadMore.setStatus(MyLoadMore.NO_DATA);
				}
				break;
			case 500:
				if(loadStyle==NORMAL_LOAD){
					mMyLoading.showLoadingError();
					postListView.setVisibility(View.GONE);
				}else{
					pageId-=1;
					loadMore.setStatus(MyLoadMore.BADNETWORK);
				}
				break;
			default:
				break;
			}
		}
		
	};
	/** 加载帖子数据 */
	public void loadPostData(int postStyles) {
		if (loadStyle == NORMAL_LOAD){
			mMyLoading.showLoading();
		}
		// Only style 1 has a request; any other value still shows the loader on a first load but
		// sends nothing.
		if(postStyles==1){
			ClientApi.getLikePost(pageId);
		}
	}
	
	@Override
	public void OnLoadMore() {
		// Footer taps page forward the same way as the scroll listener, without touching
		// pageLoading.
		loadStyle = UP_LOAD;
		pageId+=1;
		loadPostData(postStyle);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
		TTManager.like = 1;
	}
}
