/*
 * Shows a paged list of posts for one post type or, when an extraId extra is given, an unpaged set
 * of posts fetched by that id. Requests go out through ClientApi. Results come back through
 * sendRequestSuccess or the two failure callbacks, which update the shared posts list, pageId and
 * loadPostsStyle and then post a code to handler, which redraws the screen. loadPostsStyle records
 * whether the current request is a full reload (PULL_DOWN) or a next page (PUSH_UP), and it must
 * be set before each request because every callback branches on it. Tab changes, swipe refresh,
 * retry, the footer, scrolling and a broadcast all start loading through this same path.
 */
package com.cyvatix.base.ui.zoom;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.PostListAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.PostsResponse;
import com.cyvatix.base.response.model.PostModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.MyLogger;
import com.cyvatix.base.widget.MyLoadMore;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.MySelectedNavigation;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import com.cyvatix.base.http.TaotaoURL;

/**
 * 帖子列表页面
 */
@SuppressLint("InlinedApi")
public class PostListViewActivity extends BaseActivity implements
		MySelectedNavigation.OnMySelectedNavigationListener, SwipeRefreshLayout.OnRefreshListener,
		MyLoadMore.OnLoadMoreListener {

	MyLogger log = MyLogger.getLogger(PostListViewActivity.class
			.getSimpleName());
	private TextView search_taoyou ;
	private MyLoading mMyLoading;
	private MyTopBar mMyTopBar;
	private ListView listview;
	private MyLoadMore loadMore;
	private SwipeRefreshLayout swipe;
	/**
	 * Its callbacks getNewest, getHotest and getAttention change post_search_type and reload from
	 * page 1.
	 */
	private MySelectedNavigation mMySelectedNavigation;// 最新，最热
	private PostListAdapter postlistAdapter;
	/**
	 * These three values are passed to getPosts as the ordering of the list, and they are compared
	 * so that tapping the tab already shown does nothing.
	 */
	private final int TYPE_NEW = 1;//新帖，最新
	private final int TYPE_HOT = 2;//热贴，最热
	private final int TYPE_ATTETION = 3;
	
	/**
	 * Changed only by the tab callbacks, and each of them also resets pageId to 1 and sets posts
	 * to null.
	 */
	private int post_search_type = TYPE_NEW;// 发帖列表数据类型
	/**
	 * Raised before a next-page request and lowered again when that request fails or returns
	 * nothing, but never below 1. For example, if page 3 fails, pageId goes back to 2 and the next
	 * scroll asks for page 3 again.
	 */
	private int pageId = 1;//默认第一页
	/**
	 * onStart overwrites this with the intent's postTypeId before the first request, using 1 when
	 * the extra is absent.
	 */
	private int postTypeId = 1;//默认为话题分类1
	private final int PULL_DOWN = 1 ;//下拉刷新控制使用
	private final int PUSH_UP = 2 ;//上拉加载更多
	/**
	 * Every path that sends a request sets this first, because sendRequestSuccess and the failure
	 * callbacks read it to choose between replacing and appending.
	 */
	private int loadPostsStyle = PULL_DOWN ;//加载方式，默认为下拉刷新
	/**
	 * A non-zero value switches to getPosts(extraId), hides the tabs, and turns off paging by
	 * scroll. Load-more then refetches the set instead of paging.
	 */
	private int extraId = 0 ;//额外Id，非0时按该Id获取帖子，不分页
	/**
	 * Codes 200 and 202 mean a list was replaced or appended, 300 means no data, and 400 and 500
	 * mean a network or server failure.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// 更新listview
				swipe.setVisibility(View.VISIBLE);
				// A full load builds a new adapter because posts now refers to a different list
				// object. Code 202 only notifies, because the same list was appended to in place.
				postlistAdapter = new PostListAdapter(PostListViewActivity.this, posts,extraId);
				listview.setAdapter(postlistAdapter);
				postlistAdapter.notifyDataSetChanged();
				mMyLoading.closeLoading();
				loadMore.setStatus(MyLoadMore.MORE);//加载完毕
				break;
			case 202:
				// 更新listview
				postlistAdapter.notifyDataSetChanged();
				mMyLoading.closeLoading();
				swipe.setVisibility(View.VISIBLE);
				loadMore.setStatus(MyLoadMore.MORE);
				break;
			case 300:
				// posts is null only when nothing has been shown for the current tab yet, so the
				// full-screen empty state replaces the list. Otherwise the current rows stay, and
				// only a toast or the footer status reports the result.
				if(loadPostsStyle == PULL_DOWN){
					if(posts == null){
						mMyLoading.showNoData();
						swipe.setVisibility(View.GONE);
					}else{
						MyToast.showToast("没有更多数据.", 1000);
					}
				}else{
					if(posts == null){
						mMyLoading.showNoData();
						swipe.setVisibility(View.GONE);
					}else{
						loadMore.setStatus(MyLoadMore.NO_DATA);
					}
				}
				break;
			case 400:
			case 500:
				// The same split as for 300, but the error state offers a retry, which leads to
				// OnRetryGetData.
				if(loadPostsStyle == PULL_DOWN){
					if(posts == null){
						mMyLoading.showNetError();
						swipe.setVisibility(View.GONE);
					}else{
						MyToast.showToast("网络不稳定.", 1000);
					}
				}else{
					if(posts == null){
						mMyLoading.showNetError();
					}else{
						loadMore.setStatus(MyLoadMore.BADNETWORK);
					}
				}
				break;
			default:
				break;
			}
		}
	};
	private PostsResponse mPostResponse;
	/**
	 * The list the adapter displays. A null value means nothing has loaded for the current tab,
	 * and load-more appends to it in place.
	 */
	private List<PostModel> posts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postlistview);

		mMyLoading = (MyLoading) findViewById(R.id.postlistview_loading);
		mMyTopBar = (MyTopBar) findViewById(R.id.postlistview_topbar);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setRightImage(CPResourceUtil.getDrawableId(this,
				"write_post_p"));
		listview = (ListView) findViewById(R.id.postlistview);
		search_taoyou = (TextView) findViewById(R.id.search_taoyou);
		mMySelectedNavigation = (MySelectedNavigation) findViewById(R.id.postlistview_selectnav);
		mMySelectedNavigation.setOnMySelectedNavigationListener(this);
		swipe = (SwipeRefreshLayout) findViewById(R.id.postlistview_swipe);
		swipe.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// This footer shows the loading, more, no-data and bad-network states, and tapping it
		// calls OnLoadMore.
		loadMore = new MyLoadMore(this);
		loadMore.setOnLoadMoreListener(this);
		listview.addFooterView(loadMore);
		
		extraId = getIntent().getIntExtra("extraId", 0);
		// Pages only when scrolling stops with the last row visible. The footer counts in
		// getCount, so that row is the footer. No request is sent while the footer already shows
		// LOADING.
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//滚动停止
					if(extraId == 0){//正常普通列表才有触发加载更多机制
						if(view.getLastVisiblePosition() == (view.getCount()-1)){//已滚动到底部
							if(loadMore.getStatus() != MyLoadMore.LOADING){//不处在正在加载状态
								loadPostsStyle = PUSH_UP;
								pageId++;//触发加载更多，页码加一
								ClientApi.getPosts(postTypeId, pageId, post_search_type);
								loadMore.setStatus(MyLoadMore.LOADING);
							}
						}
					}
					
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		// Registered once here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerUpdatePostReceiver();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		setAllListener();
		// onStart runs on every return to this screen. In the normal list it fetches only while
		// posts is null, so coming back keeps the loaded pages. With an extraId it refetches every
		// time.
		postTypeId = getIntent().getIntExtra("postTypeId", 1);
		if(extraId == 0){
			// Only post type 7 shows the search entry.
			if(postTypeId == 7){
				search_taoyou.setVisibility(View.VISIBLE);
			}
			mMyTopBar.setCenterTitle(getIntent().getStringExtra("postTypeName"));
			if(posts == null){
				mMyLoading.showLoading();
				swipe.setVisibility(View.GONE);
				ClientApi.getPosts(postTypeId, pageId, post_search_type);
			}
		}else{
			mMyTopBar.setCenterTitle(getIntent().getStringExtra("planTitle"));
			mMyLoading.showLoading();
			swipe.setVisibility(View.GONE);
			mMySelectedNavigation.setVisibility(View.GONE);
			ClientApi.getPosts(extraId);
		}
		
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		swipe.setOnRefreshListener(this);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyLoading.setOnMyLoadingListener(this);
		search_taoyou.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Opens friend search and closes this list, so going back from search does not return
		// here.
		if(v.getId() == R.id.search_taoyou){
			UIHelper.redirectToSearchFriendActivity(this);
			finish();
		}
	}
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Only PostsResponse results are handled. A null or empty posts list counts as no data.
		if (object instanceof PostsResponse) {
			mPostResponse = (PostsResponse) object;
			if (mPostResponse != null && mPostResponse.getPosts() != null && mPostResponse.getPosts().size() != 0) {
				if(loadPostsStyle == PULL_DOWN){
					// This compares object references, so only the very same list object counts as
					// already up to date.
					if (posts == mPostResponse.getPosts()) {
						MyToast.showToast("这已经是最新了.", 1000);
						return;
					} else {
						//正常首次刷新，且有数据可刷新
						posts = mPostResponse.getPosts();
						handler.sendEmptyMessage(200);
					}
				}else{
					//加载更多刷新，有extraId时去掉上一波数据
					if(extraId > 0){
						posts.clear();
					}
					posts.addAll(mPostResponse.getPosts());
					handler.sendEmptyMessage(202);
				}
			} else {
				// An empty next page rolls pageId back so the same page can be asked for again. An
				// empty full reload shows a toast.
				if(loadPostsStyle != PULL_DOWN){
					if(pageId > 1){
						pageId--;
					}
				}else{
					MyToast.showToast("没有更多数据.", 1000);
				}
				handler.sendEmptyMessage(300);
			}
		}
	}
	
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// Only failures of the post list request are handled here. Failures from other requests
		// are ignored.
		switch (urlId) {
		case TaotaoURL.INTERFACE_CODE_KindPosts:
			if(loadPostsStyle != PULL_DOWN){
				if(pageId > 1){
					pageId--;
				}
			}
			// 400 is handled like 500, so a network failure rolls back the page and shows the
			// error state in the loader or footer.
			handler.sendEmptyMessage(400);
			break;
		}
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		switch (urlId) {
		case TaotaoURL.INTERFACE_CODE_KindPosts:
			if(loadPostsStyle != PULL_DOWN){
				if(pageId > 1){
					pageId--;
				}
			}
			// This rolls back the same way as a network failure, and handler treats 500 exactly
			// like 400.
			handler.sendEmptyMessage(500);
			break;
		}
	}
	/**
	 * 返回键
	 */
	@Override
	public void onLeftClick() {
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	/**
	 * 跳转至发帖页面
	 */
	@Override
	public void onRightClick(View v) {
		MobclickAgent.onEvent(this, "conn_post");
		UIHelper.redirectToWritePost(this, postTypeId);
	}

	/**
	 * 点击重新加载发帖列表
	 */
	@Override
	public void OnRetryGetData() {
		// This retries page 1 of the current tab and postTypeId. It does not check extraId.
		pageId = 1;
		loadPostsStyle = PULL_DOWN;
		mMyLoading.showLoading();
		swipe.setVisibility(View.GONE);
		ClientApi.getPosts(postTypeId, pageId, post_search_type);
	}

	/**
	 * 下拉刷新发帖列表
	 */
	@Override
	public void onRefresh() {
		// The request starts 3000 ms after the pull. The spinner stops as soon as it is sent, not
		// when the data arrives. Refresh keeps the ordering of the selected tab.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pageId = 1;
				loadPostsStyle = PULL_DOWN;//是一个正常的刷新
				if(extraId != 0){
					ClientApi.getPosts(extraId);
				}else{
					ClientApi.getPosts(postTypeId, pageId,
							post_search_type);
				}
				swipe.setRefreshing(false);
			}
		}, 3000);

	}

	/**
	 * 获取最新的帖子
	 */
	@Override
	public void getNewest() {
		// When a different tab is chosen, posts is set to null so the reply takes the full-load
		// branch, and an empty or failed reply shows the full-screen state.
		MobclickAgent.onEvent(this, "quanzi_kouyujinghua_zuixin");
		if (post_search_type != TYPE_NEW) {
			loadPostsStyle = PULL_DOWN;
			mMyLoading.showLoading();
			swipe.setVisibility(View.GONE);
			post_search_type = TYPE_NEW;
			pageId = 1;
			posts = null;
			ClientApi.getPosts(postTypeId, pageId, post_search_type);
		}
	}

	/**
	 * 获取最热的帖子
	 */
	@Override
	public void getHotest() {
		// This works like getNewest, but with TYPE_HOT.
		MobclickAgent.onEvent(this, "quanzi_kouyujinghua_zuire");
		if (post_search_type != TYPE_HOT) {
			loadPostsStyle = PULL_DOWN;
			mMyLoading.showLoading();
			swipe.setVisibility(View.GONE);
			post_search_type = TYPE_HOT;
			pageId = 1;
			posts = null;
			ClientApi.getPosts(postTypeId, pageId, post_search_type);
		}
	}

	/**
	 * 获取我（关注）的帖子
	 */
	@Override
	public void getAttention() {
		// This works like getNewest, but with TYPE_ATTETION.
		MobclickAgent.onEvent(this, "quanzi_kouyujinghua_woguanzhude");
		if (post_search_type != TYPE_ATTETION) {
			loadPostsStyle = PULL_DOWN;
			mMyLoading.showLoading();
			swipe.setVisibility(View.GONE);
			post_search_type = TYPE_ATTETION;
			pageId = 1;
			posts = null;
			ClientApi.getPosts(postTypeId, pageId, post_search_type);
		}
	}

	/*************************************************** 上拉加载更多 ***********************************************************************************/
	@Override
	public void OnLoadMore() {
		
		// Unlike the scroll trigger, this does not check the in-flight status before paging. A
		// non-zero extraId refetches its posts instead of paging.
		loadPostsStyle = PUSH_UP;
		if(extraId > 0){
			ClientApi.getPosts(extraId);
		}else{
			pageId++;
			ClientApi.getPosts(postTypeId, pageId, post_search_type);
		}
		// Setting LOADING here keeps the scroll trigger from sending a second request until a
		// reply resets the footer.
		loadMore.setStatus(MyLoadMore.LOADING);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerUpdatePostReceiver in onCreate.
		unregisterReceiver(updatePostReceiver);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Stops any playing media when the screen goes to the background.
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
	}
	
	/*************************************************** 发帖注册广播 ***********************************************************************************/
	private final String ACTION_NAME_UPDATE_POST = "刷新帖子";
	private BroadcastReceiver updatePostReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with this action runs onRefresh, with its 3000 ms delay.
			if (intent.getAction().equals(ACTION_NAME_UPDATE_POST)) {
				onRefresh();
			}

		}

	};
	public void registerUpdatePostReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME_UPDATE_POST);
		registerAppReceiver(updatePostReceiver, myIntentFilter);
	}
	
}
