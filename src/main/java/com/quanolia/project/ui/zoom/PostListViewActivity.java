/*
 * Shows a paged list of posts for one post type, with newest, hottest and attention tabs,
 * pull-to-refresh, and loading more from the list footer. Every fetch goes through
 * ClientApi.getPosts(postTypeId, pageId, post_search_type), and the answer arrives in one of the
 * inherited sendRequest callbacks. Each callback adjusts pageId and posts, then sends a code to
 * handler, whose handleMessage updates the views. loadPostsStyle must be set before each request,
 * because the callbacks and handler read it to decide whether the result replaces the list or is
 * appended to it.
 */
package com.quanolia.project.ui.zoom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.taldelor.api.utils.Log;
import com.quanolia.project.R;
import com.quanolia.project.adapter.PostListAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.functions.UIHelper;
import com.quanolia.project.response.PostResponse;
import com.quanolia.project.response.model.PostModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.utils.MyLogger;
import com.quanolia.project.widget.MyLoadMore;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyMediaPlayer;
import com.quanolia.project.widget.MySelectedNavigation;
import com.quanolia.project.widget.MyToast;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressLint("InlinedApi")
public class PostListViewActivity extends BaseActivity implements
		MySelectedNavigation.OnMySelectedNavigationListener,
		SwipeRefreshLayout.OnRefreshListener, MyLoadMore.OnLoadMoreListener {

	MyLogger log = MyLogger.getLogger("PostListViewActivity");
	private MyLoading mMyLoading;
	private PostResponse mPostResponse;
	// 获取文章列表时要传递的参数
	private final int TYPE_NEW = 1;
	/**
	 * Search type constants are passed as the third argument of getPosts.
	 */
	private final int TYPE_HOT = 2;
	private final int TYPE_ATTETION = 3;
	/**
	 * The current tab. The tab methods fetch again only when it changes.
	 */
	private int post_search_type = TYPE_NEW;
	/**
	 * The 1-based page that was requested last. It is raised before a load-more request and
	 * lowered back when that request comes back empty or fails, but never below 1.
	 */
	private int pageId = 1;
	/**
	 * Replaced in onStart by the intent's "postTypeId" extra, which defaults to 1.
	 */
	private int postTypeId = 1;
	/**
	 * PULL_DOWN makes a result replace posts; PUSH_UP makes it be appended.
	 */
	private final int PULL_DOWN = 1;
	private final int PUSH_UP = 2;
	private int loadPostsStyle = PULL_DOWN;

	// 文章列表数据
	private PostListAdapter postlistAdapter;
	/**
	 * Stays null until the first non-empty page arrives. While it is null, onStart fetches and
	 * handler shows full-screen no-data or error views instead of toasts.
	 */
	private List<PostModel> posts;
	private MyTopBar mMyTopBar;
	private MySelectedNavigation mMySelectedNavigation;
	private SwipeRefreshLayout swipe;
	private ListView listview;
	private MyLoadMore loadMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postlistview);
		// initialize all views from layout
		mMyLoading = (MyLoading) findViewById(R.id.postlistview_loading);
		mMyTopBar = (MyTopBar) findViewById(R.id.postlistview_topbar);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setRightText("发帖");
		listview = (ListView) findViewById(R.id.postlistview);
		mMySelectedNavigation = (MySelectedNavigation) findViewById(R.id.postlistview_selectnav);
		mMySelectedNavigation
				.setOnMySelectedNavigationListener(PostListViewActivity.this);
		swipe = (SwipeRefreshLayout) findViewById(R.id.postlistview_swipe);
		swipe.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		loadMore = new MyLoadMore(this);
		loadMore.setOnLoadMoreListener(PostListViewActivity.this);
		listview.addFooterView(loadMore);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// getCount includes the footer, so this fires when the footer row is visible.
					// With 20 posts the count is 21, and the last visible position 20 triggers a
					// load.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						// 这里就是滑动到底部后，自动加载数据
						if (loadMore.getStatus() != MyLoadMore.LOADING) {
							loadPostsStyle = PUSH_UP;
							pageId++;
							ClientApi.getPosts(postTypeId, pageId,
									post_search_type);
							loadMore.setStatus(MyLoadMore.LOADING);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

	}

	@Override
	protected void onStart() {
		// set all listeners
		super.onStart();

		setAllListener();
		postTypeId = getIntent().getIntExtra("postTypeId", 1);
		mMyTopBar.setCenterTitle(getIntent().getStringExtra("postTypeName"));

		// Fetches only when no list is held, so returning to this screen keeps the loaded posts
		// and page.
		if (posts == null) {
			mMyLoading.showLoading();
			swipe.setVisibility(View.GONE);
			ClientApi.getPosts(postTypeId, pageId, post_search_type);
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		swipe.setOnRefreshListener(this);
		mMyTopBar.setOnMyTopBarListener(this);
		mMyLoading.setOnMyLoadingListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		Log.e("=========================================", "fuckfuck_PostList");
		// Responses of other types are ignored.
		if (object instanceof PostResponse) {
			mPostResponse = (PostResponse) object;
			// A null or empty page counts as "no data". Handler case 300 then picks a full-screen
			// view, a toast or the footer state.
			if (mPostResponse == null || mPostResponse.getPosts() == null
					|| mPostResponse.getPosts().size() == 0) {
				// 如果刷新，后台没有帖子了。置状态码，显示没有更多数据
				if (loadPostsStyle == PULL_DOWN) {
					MyToast.showToast("没有更多数据.", 1000);
				} else {
					// 如果上拉Load More，后台没有帖子。Page计数--，置状态码,显示没有更多数据。
					if (pageId > 1) {
						// Rolls back the page so the next load-more asks for the same page again:
						// if page 3 is empty, pageId returns to 2, and the next request is again
						// for page 3.
						--pageId;
					}

				}
				handler.sendEmptyMessage(300);
			} else {
				if (loadPostsStyle == PULL_DOWN) {
					// Compares list references, not contents. Only the same list object gives the
					// "already newest" toast without a redraw.
					if (posts == mPostResponse.getPosts()) {
						MyToast.showToast("这已经是最新了.", 1000);
					} else {
						PostListViewActivity.this.posts = mPostResponse
								.getPosts();
						handler.sendEmptyMessage(200);
					}
				} else {
					// Appends to the held list. Case 202 then only notifies the adapter and does
					// not build a new one.
					posts.addAll(mPostResponse.getPosts());
					handler.sendEmptyMessage(202);
				}
			}
		}
	}

	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		// 可能无网络
		switch (urlId) {
		// Only urlId 61 is acted on. The rollback matches the empty-page case, and code 500 shows
		// the network-error state.
		case 61:
			if (loadPostsStyle != PULL_DOWN) {
				if (pageId > 1) {
					--pageId;
				}
			}
			handler.sendEmptyMessage(500);
			break;
		default:
			break;
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		// 可能后台没有更多数据
		switch (urlId) {
		case 61:
			if (loadPostsStyle != PULL_DOWN) {
				if (pageId > 1) {
					--pageId;
				}
			}
			// A server failure is shown like an empty page (300), not like a network error.
			handler.sendEmptyMessage(300);
			break;
		default:
			break;
		}
	}

	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		// 超时、网络不稳定
		switch (urlId) {
		case 61:
			if (loadPostsStyle != PULL_DOWN) {
				if (pageId > 1) {
					--pageId;
				}
			}
			// A timeout is handled the same way as having no network.
			handler.sendEmptyMessage(500);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLeftClick() {
		finish();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {
		MobclickAgent.onEvent(PostListViewActivity.this, "zoom_goto_fatie");
		// postTypeId is passed on so the new post is written under this list's type.
		UIHelper.redirectToWritePost(this, postTypeId);
	}

	@Override
	public void OnRetryGetData() {
		// A retry restarts from page 1 of the selected tab, whatever page was active before.
		pageId = 1;
		loadPostsStyle = PULL_DOWN;
		mMyLoading.showLoading();
		swipe.setVisibility(View.GONE);
		ClientApi.getPosts(postTypeId, pageId, post_search_type);
	}

	@Override
	public void onRefresh() {
		// The request is sent 3000 ms after the pull, and the spinner is stopped as soon as the
		// request is sent, not when the response arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Going back to page 1 with PULL_DOWN makes the response replace the whole list.
				pageId = 1;
				loadPostsStyle = PULL_DOWN;
				ClientApi.getPosts(postTypeId, pageId, post_search_type);
				swipe.setRefreshing(false);
			}
		}, 3000);
	}

	@Override
	public void getNewest() {
		// Tapping the active tab does nothing. Clearing posts makes a failure or an empty result
		// on the new tab show the full-screen views.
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

	@Override
	public void getHotest() {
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

	@Override
	public void getAttention() {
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

	@Override
	public void OnLoadMore() {
		// Footer-triggered load. It shares the same increment-and-rollback rules for pageId as the
		// scroll-triggered load.
		loadPostsStyle = PUSH_UP;
		pageId++;
		ClientApi.getPosts(postTypeId, pageId, post_search_type);
		loadMore.setStatus(MyLoadMore.LOADING);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
		// Resets the shared media player when this screen leaves the foreground.
		MyMediaPlayer.getInstance().resetMediaPlayer();
	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Codes: 200 shows a newly replaced list, 202 shows appended posts, 300 means no data, and 500
	 * means a network or timeout failure.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				swipe.setVisibility(View.VISIBLE);
				// A fresh adapter is built only on a full replace, wrapping the current posts
				// list.
				postlistAdapter = new PostListAdapter(
						PostListViewActivity.this, posts);
				listview.setAdapter(postlistAdapter);
				postlistAdapter.notifyDataSetChanged();
				mMyLoading.closeLoading();
				// Resets the footer so a later load-more is allowed again.
				loadMore.setStatus(MyLoadMore.MORE);
				break;
			case 202:
				postlistAdapter.notifyDataSetChanged();
				mMyLoading.closeLoading();
				swipe.setVisibility(View.VISIBLE);
				loadMore.setStatus(MyLoadMore.MORE);
				break;
			case 300:
				if (loadPostsStyle == PULL_DOWN) {
					// 如果下拉Swipe，后台没有帖子。
					if (posts == null) {
						mMyLoading.showNoData();
						swipe.setVisibility(View.GONE);
					} else {
						MyToast.showToast("没有更多数据.", 1000);
					}

				} else {
					// 如果上拉Load More，后台没有帖子。显示没有更多数据。
					if (posts == null) {
						mMyLoading.showNoData();
						swipe.setVisibility(View.GONE);
					} else {
						// Marks the end of the data in the footer. The scroll listener still
						// allows another load, because it checks only for LOADING.
						loadMore.setStatus(MyLoadMore.NO_DATA);
					}
				}
				break;
			case 500:
				if (loadPostsStyle == PULL_DOWN) {
					// 如果下拉Swipe，无网络。
					if (posts == null) {
						mMyLoading.showLoadingError();
						swipe.setVisibility(View.GONE);
					} else {
						MyToast.showToast("网络不稳定.", 1000);
					}
				} else {
					// 如果上拉Load More，无网络。显示加载错误。
					if (posts == null) {
						mMyLoading.showLoadingError();
					} else {
						loadMore.setStatus(MyLoadMore.BADNETWORK);
					}
				}
				break;
			}
			// Runs after every message code, whichever case was handled.
			listview.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_corner_white));
		}
	};
}
