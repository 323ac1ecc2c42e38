/*
 * Shows the signed-in user's own posts in a paged list, fetched one page at a time through
 * ClientApi.getMyPost. onStart attaches an adapter over the shared posts list and loads page 1
 * only when it is empty; scrolling onto the footer asks for the next page. The BaseActivity
 * callbacks append posts and post 200, 300 or 500 to handlerData, which updates the views. The
 * footer status guards paging: the scroll listener sets it to LOADING before a request and
 * handlerData moves it on when the reply arrives.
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

public class UserPostActivity extends BaseActivity implements MyLoadMore.OnLoadMoreListener{
	
	private MyTopBar mMyTopBar;
	private View mView;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Page to request next; each more-request raises it first, and an empty or failed reply lowers
	 * it so the same page is retried.
	 */
	private int pageId = 1;
	private int pageSize = 8;
	private ListView postListView;
	private PostListAdapter mPostListAdapter;
	private MyLoading mMyLoading;
	private int postStyle = 1;
	private List<PostModel> posts = new ArrayList<PostModel>();
	/**
	 * NORMAL_LOAD during the first load, UP_LOAD afterwards; it decides whether results show in
	 * the full-screen loading view or in the footer.
	 */
	private int loadStyle;
	MyLoadMore loadMore;
	private int userId;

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
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view.getCount() - 1)
						&& loadMore.getStatus() != MyLoadMore.LOADING) {
					// The footer is marked LOADING before the request, so further idle scrolls
					// fail the status check until handlerData changes it.
					loadMore.setStatus(MyLoadMore.LOADING);
					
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
		userId = UserInfo.getIns().Id;
		mPostListAdapter = new PostListAdapter(this,posts);
		postListView.setAdapter(mPostListAdapter);
		// A user id of -1 sends no request and posts 300, which with loadStyle at NORMAL_LOAD
		// shows the no-data view.
		if(userId != -1){
			// Loads only when the list is empty, so returning to this screen keeps the pages
			// already fetched.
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
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
		// TTManager.like is set to 1 on each resume and cleared only in onDestroy.
		TTManager.like = 1;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		TTManager.like = 0;
		MyPlayer.stop();
	}
	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if(object instanceof PostResponse){
			PostResponse p = (PostResponse)object;
			if(p.getPosts()!=null&&p.getPosts().size()>0){
				// Posts are appended to the list the adapter already holds, so
				// notifyDataSetChanged in handlerData is enough to show them.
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
			switch (msg.what) {
			case 200:
				postListView.setVisibility(View.VISIBLE);
				mPostListAdapter.notifyDataSetChanged();
				if(loadStyle==NORMAL_LOAD){
					mMyLoading.closeLoading();
				}
				// Putting the footer back to MORE lets the scroll listener fetch again; NO_DATA
				// and BADNETWORK below also pass its LOADING check.
				loadMore.setStatus(MyLoadMore.MORE);
				break;
			case 300:
				if(loadStyle==NORMAL_LOAD){
					mMyLoading.showNoData();
					postListView.setVisibility(View.GONE);
				}else{
					// Example: pageId went from 3 to 4 for this request; with nothing returned it
					// goes back to 3, so the next scroll asks for page 4 again.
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
		// Only style 1 has a request; other values send nothing.
		if(postStyles==1){
			ClientApi.getMyPost(pageId);
		}
	}
	
	@Override
	public void OnLoadMore() {
		loadStyle = UP_LOAD;
		pageId+=1;
		loadPostData(postStyle);
	}
	
}
