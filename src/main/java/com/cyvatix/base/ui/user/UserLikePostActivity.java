/*
 * Shows the current user's liked posts in a paged list. Each non-empty page from
 * ClientApi.getLikePost is appended to posts, which the adapter displays. A request starts from
 * onStart when the list is empty, from the scroll listener when the footer row comes into view, or
 * from OnLoadMore. The request callbacks turn each outcome into a numeric code for handlerData,
 * which updates the list, the full-screen loading view and the footer. loadStyle, shared by these
 * steps, tells the handler whether a result belongs to the first load or to a later page.
 */
package com.cyvatix.base.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.PostListAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.PostsResponse;
import com.cyvatix.base.response.model.PostModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyLoadMore;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我喜欢的文章
 */
public class UserLikePostActivity extends BaseActivity implements MyLoadMore.OnLoadMoreListener {
	private MyTopBar mMyTopBar;
	private PostListAdapter mPostListAdapter;
	/**
	 * loadStyle values: NORMAL_LOAD results drive the full-screen MyLoading view, while UP_LOAD
	 * results only change the list footer.
	 */
	private static final int NORMAL_LOAD = 1;
	private static final int UP_LOAD = 2;
	/**
	 * Page number sent with the next request. It is raised before a further page is fetched and
	 * lowered again when that fetch is empty or fails, so a retry asks for the same page.
	 */
	private int pageId = 1;
	private int loadStyle;
	private int postStyle = 1 ;
	private MyLoadMore loadMore;
	private MyLoading mMyLoading;
	private ListView postListView;
	private List<PostModel> posts = new ArrayList<PostModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userpost_listview);
		postListView = (ListView) findViewById(R.id.userpostList);
		mMyTopBar = (MyTopBar) findViewById(R.id.userpost_topbar);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setCenterTitle("我喜欢的");
		mMyTopBar.setOnMyTopBarListener(UserLikePostActivity.this);
		mMyLoading = (MyLoading) findViewById(R.id.userpost_loading);
		loadMore = new MyLoadMore(UserLikePostActivity.this);
		loadMore.setOnLoadMoreListener(UserLikePostActivity.this);
		postListView.addFooterView(loadMore);
		postListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer added in onCreate, so this holds once the footer
				// row is the last visible item after scrolling stops. The LOADING check keeps a
				// second request from starting while one is pending.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view
								.getCount() - 1) && loadMore.getStatus() != MyLoadMore.LOADING) {
						loadStyle = UP_LOAD;
						loadMore.setStatus(MyLoadMore.LOADING);
						pageId++;
						loadPostData(postStyle);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			
			}
		});
	}

	@Override
	public void onStart(){
		super.onStart();
		loadStyle = NORMAL_LOAD;
		// The adapter is rebuilt on each start around the same posts list, so items already
		// fetched stay and a request goes out only while the list is still empty.
		mPostListAdapter = new PostListAdapter(UserLikePostActivity.this,posts);
		postListView.setAdapter(mPostListAdapter);
		if (posts == null || posts.size() < 1){
				loadPostData(postStyle);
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
	}

	@Override
	public void sendRequestSuccess(final Object object) {
		super.sendRequestSuccess(object);
		// Responses of other types are ignored here, and a null or empty page becomes code 300.
		if (object instanceof PostsResponse) {
			PostsResponse p = (PostsResponse) object;
			if (p.posts != null && p.posts.size() > 0) {
				posts.addAll(p.posts);
				// Posts are appended in this callback, which already runs on the main thread, and
				// the view refresh is posted through the handler.
				handlerData.sendEmptyMessage(200);
			
			} else {
				handlerData.sendEmptyMessage(300);
			}
		} 
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		handlerData.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		// Code 500 is handled in the handler the same way as a network error.
		handlerData.sendEmptyMessage(500);
	}
	/**
	 * Bound to the looper of the thread that constructs the activity.
	 */
	Handler handlerData = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:// 成功
				postListView.setVisibility(View.VISIBLE);
				mPostListAdapter.notifyDataSetChanged();
				mMyLoading.closeLoading();
				// 每页8条，不满一页说明没有更多
				if(posts.size()%8==0){
					loadMore.setStatus(MyLoadMore.MORE);
				}else{
					loadMore.setStatus(MyLoadMore.NO_DATA);
				}
				break;
			case 300:// 无数据
				if(loadStyle == NORMAL_LOAD){
					mMyLoading.showNoData();
					postListView.setVisibility(View.GONE);
				}else{
					// Undoes the increment made before the request: if page 3 comes back empty,
					// pageId returns to 2.
					pageId--;
					loadMore.setStatus(MyLoadMore.NO_DATA);
				}
				break;
			case 400:// 网络错误
			case 500:
				if(loadStyle == NORMAL_LOAD){
					mMyLoading.showNetError();
					postListView.setVisibility(View.GONE);
				}else{
					pageId--;
					loadMore.setStatus(MyLoadMore.BADNETWORK);
				}
				break;
			}
		}
	};

	@Override
	public void onLeftClick() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {
		
	}
	/**
	 * Shows the full-screen loading view only for the first load, so the list stays visible while
	 * later pages load.
	 */
	public void loadPostData(int style) {
		if (loadStyle == NORMAL_LOAD) {
			mMyLoading.showLoading();
		}
		if (style == 1) {
			ClientApi.getLikePost(pageId);
		}
	}

	@Override
	public void OnLoadMore() {
		loadStyle = UP_LOAD;
		pageId++;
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
	}
}
