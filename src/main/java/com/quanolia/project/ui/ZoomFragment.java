/*
 * Runs a community screen with eight category icons that show post-count badges, a rotating
 * carousel of recommended posts, and a paged post list. The first onStart with no cached data
 * shows a loading view and requests the summary. sendRequestSuccess and the three failure
 * callbacks turn each result into a message code (200 success, 300 no data, 500 error) for
 * zoomHandler or postHandler, which update the views. A successful summary fills the badges and
 * carousel and, unless it came from a pull-down refresh, then requests the post list. The inflated
 * root view is kept in mView and reused when the fragment's view is created again.
 */
package com.quanolia.project.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanolia.project.R;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.functions.UIHelper;
import com.quanolia.project.response.PostResponse;
import com.quanolia.project.response.ZoomResponse;
import com.quanolia.project.response.model.PostModel;
import com.quanolia.project.utils.MyLogger;
import com.quanolia.project.widget.MyIcon;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyMediaPlayer;
import com.quanolia.project.widget.MyPost;
import com.quanolia.project.widget.MyPostListViewExtend;
import com.quanolia.project.widget.MyTopBar;
import com.quanolia.project.widget.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The anonymous Handler fields below process their messages on the looper of the thread that
 * constructs this fragment, so every view update they make happens there.
 */
@SuppressLint("HandlerLeak")
public class ZoomFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		MyPostListViewExtend.OnMyPostListViewExtendListener {

	MyLogger log = MyLogger.getLogger("ZoomFragment");
	private MyLoading mMyLoading;
	private MyTopBar mMyTopBar;
	private SwipeRefreshLayout swipeLayout;
	private MyPostListViewExtend mPostListView;
	private MyIcon postType1, postType2, postType3, postType4, postType5,
			postType6, postType7, postType8;// 帖子分类菜单
	private LinearLayout Tao_Posts_area;
	private MyViewPager viewpager;// 推荐图片轮播

	/**
	 * Stays null until the first summary arrives; onStart only fetches when it is still null, so
	 * later starts keep the cached summary.
	 */
	private ZoomResponse mZoomResponse = null;
	private PostResponse mPostResponse = null;
	private List<PostModel> Posts = null;

	View mView;

	/**
	 * Set just before a pull-down request and cleared after zoomHandler handles any message, so
	 * only the next summary result skips reloading the post list.
	 */
	private boolean isPullDown = false;// 是否下拉刷新

	@Override
	@SuppressLint("InlinedApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation, view lookups and listener wiring run only on the first call; later calls
		// return the same cached tree, which onDestroyView detaches from its old parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.zoom, null);
			swipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe);
			// The refresh spinner cycles through these four colors while it is shown.
			swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			// 设置下拉刷新监听器
			swipeLayout.setOnRefreshListener(this);
			initView();
		}
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onStart() {
		super.onStart();
		setAllListener();
		// Stops the carousel here; showRecommendedPosts restarts it once summary data is
		// available.
		viewpager.stopViewPager();
		if (mZoomResponse == null) {
			mMyLoading.showLoading();
			ClientApi.getZoomTips();
		}
	}

	@Override
	protected void setAllListener() {
		super.setAllListener();
		postType1.setOnClickListener(this);
		postType2.setOnClickListener(this);
		postType3.setOnClickListener(this);
		postType4.setOnClickListener(this);
		postType5.setOnClickListener(this);
		postType6.setOnClickListener(this);
		postType7.setOnClickListener(this);
		postType8.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// In each case the icon's position matches the type number passed to redirectToPosts, and
		// the key and count given to hiddenIconTips are the same ones showPostNumsTips set. For
		// example, zoom_postType3 clears "PostType3Nums" and opens type 3.
		switch (v.getId()) {
		case R.id.zoom_postType1:
			MobclickAgent.onEvent(getActivity(), "zoom_postType1");
			postType1.hiddenIconTips("PostType1Nums",
					mZoomResponse.mKindsPostNumsModel.PostType1);
			UIHelper.redirectToPosts(getActivity(), 1, "口语精华");
			break;

		case R.id.zoom_postType2:
			MobclickAgent.onEvent(getActivity(), "zoom_postType2");
			postType2.hiddenIconTips("PostType2Nums",
					mZoomResponse.mKindsPostNumsModel.PostType2);
			UIHelper.redirectToPosts(getActivity(), 2, "干货集锦");
			break;
		case R.id.zoom_postType3:
			MobclickAgent.onEvent(getActivity(), "zoom_postType3");
			postType3.hiddenIconTips("PostType3Nums",
					mZoomResponse.mKindsPostNumsModel.PostType3);
			UIHelper.redirectToPosts(getActivity(), 3, "经验分享");
			break;
		case R.id.zoom_postType4:
			MobclickAgent.onEvent(getActivity(), "zoom_postType4");
			postType4.hiddenIconTips("PostType4Nums",
					mZoomResponse.mKindsPostNumsModel.PostType4);
			UIHelper.redirectToPosts(getActivity(), 4, "你问我答");
			break;
		case R.id.zoom_postType5:
			MobclickAgent.onEvent(getActivity(), "zoom_postType5");
			postType5.hiddenIconTips("PostType5Nums",
					mZoomResponse.mKindsPostNumsModel.PostType5);
			UIHelper.redirectToPosts(getActivity(), 5, "偶要出国");
			break;
		case R.id.zoom_postType6:
			MobclickAgent.onEvent(getActivity(), "zoom_postType6");
			postType6.hiddenIconTips("PostType6Nums",
					mZoomResponse.mKindsPostNumsModel.PostType6);
			UIHelper.redirectToPosts(getActivity(), 6, "我说我秀");
			break;
		case R.id.zoom_postType7:
			MobclickAgent.onEvent(getActivity(), "zoom_postType7");
			postType7.hiddenIconTips("PostType7Nums",
					mZoomResponse.mKindsPostNumsModel.PostType7);
			UIHelper.redirectToPosts(getActivity(), 7, "同城托友");
			break;
		case R.id.zoom_postType8:
			MobclickAgent.onEvent(getActivity(), "zoom_postType8");
			postType8.hiddenIconTips("PostType8Nums",
					mZoomResponse.mKindsPostNumsModel.PostType8);
			UIHelper.redirectToPosts(getActivity(), 8, "用户反馈");
			break;
		default:
			break;
		}
	}

	/**
	 * Binds views and sets each icon's image and title; the title given to an icon is the same one
	 * onClick later passes as the title of the posts screen.
	 */
	private void initView() {
		postType1 = (MyIcon) mView.findViewById(R.id.zoom_postType1);
		postType1.setIconImage(R.drawable.bg_posttype1);
		postType1.setIconText("口语精华");

		postType2 = (MyIcon) mView.findViewById(R.id.zoom_postType2);
		postType2.setIconImage(R.drawable.bg_posttype2);
		postType2.setIconText("干货集锦");

		postType3 = (MyIcon) mView.findViewById(R.id.zoom_postType3);
		postType3.setIconImage(R.drawable.bg_posttype3);
		postType3.setIconText("经验分享");

		postType4 = (MyIcon) mView.findViewById(R.id.zoom_postType4);
		postType4.setIconImage(R.drawable.bg_posttype4);
		postType4.setIconText("你问我答");

		postType5 = (MyIcon) mView.findViewById(R.id.zoom_postType5);
		postType5.setIconImage(R.drawable.bg_posttype5);
		postType5.setIconText("偶要出国");

		postType6 = (MyIcon) mView.findViewById(R.id.zoom_postType6);
		postType6.setIconImage(R.drawable.bg_posttype6);
		postType6.setIconText("我说我秀");

		postType7 = (MyIcon) mView.findViewById(R.id.zoom_postType7);
		postType7.setIconImage(R.drawable.bg_posttype7);
		postType7.setIconText("同城托友");

		postType8 = (MyIcon) mView.findViewById(R.id.zoom_postType8);
		postType8.setIconImage(R.drawable.bg_posttype8);
		postType8.setIconText("用户反馈");

		mPostListView = (MyPostListViewExtend) mView
				.findViewById(R.id.zoom_postlistView);
		mPostListView.setMyPostListViewExtendListener(this);

		mMyLoading = (MyLoading) mView.findViewById(R.id.zoom_loading);
		mMyLoading.setOnMyLoadingListener(this);

		mMyTopBar = (MyTopBar) mView.findViewById(R.id.zoom_topbar);
		mMyTopBar.setCenterTitle("圈子");
		viewpager = (MyViewPager) mView.findViewById(R.id.zoom_viewpager);
		mMyTopBar.setOnMyTopBarListener(this);

		Tao_Posts_area = (LinearLayout) mView.findViewById(R.id.tao_poats);
	}

	/**
	 * 显示分类帖子数
	 */

	private void showPostNumsTips() {
		// Each icon gets a badge key and that category's count from the latest summary; onClick
		// reuses the same key so it can hide the badge.
		postType1.setIconTips("PostType1Nums",
				mZoomResponse.mKindsPostNumsModel.PostType1);
		postType2.setIconTips("PostType2Nums",
				mZoomResponse.mKindsPostNumsModel.PostType2);
		postType3.setIconTips("PostType3Nums",
				mZoomResponse.mKindsPostNumsModel.PostType3);
		postType4.setIconTips("PostType4Nums",
				mZoomResponse.mKindsPostNumsModel.PostType4);
		postType5.setIconTips("PostType5Nums",
				mZoomResponse.mKindsPostNumsModel.PostType5);
		postType6.setIconTips("PostType6Nums",
				mZoomResponse.mKindsPostNumsModel.PostType6);
		postType7.setIconTips("PostType7Nums",
				mZoomResponse.mKindsPostNumsModel.PostType7);
		postType8.setIconTips("PostType8Nums",
				mZoomResponse.mKindsPostNumsModel.PostType8);
	}

	/**
	 * 显示推荐图片轮播
	 */
	private void showRecommendedPosts() {
		List<View> views = new ArrayList<View>();
		// Restarts the carousel that onStart, onRefresh, OnRetryGetData and onPause stop.
		viewpager.startViewPager();
		int count = mZoomResponse.RecommendedPosts.size();
		// Each page's data is posted as a message carrying its index, so loadData runs after this
		// method returns. For example, 3 recommended posts give 3 pages and messages with what 0,
		// 1 and 2.
		for (int i = 0; i < count; i++) {
			MyPost post = new MyPost(getActivity());
			Message m = new Message();
			m.obj = post;
			m.what = i;
			handlerPost.sendMessage(m);
			views.add(post);
		}
		viewpager.loadWidget(mZoomResponse.RecommendedPosts.size(), views);
	}

	Handler handlerPost = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			MyPost post = (MyPost) msg.obj;
			// msg.what is the page's index in RecommendedPosts.
			post.loadData(mZoomResponse.RecommendedPosts.get(msg.what));
		}
	};

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);

		// Both types are checked on their own; each result only stores its data and posts a code,
		// leaving view work to the handlers.
		if (object instanceof ZoomResponse) {
			mZoomResponse = (ZoomResponse) object;
			zoomHandler.sendEmptyMessage(200);
		}
		if (object instanceof PostResponse) {
			mPostResponse = (PostResponse) object;
			// An empty post list is reported as code 300, so the list view shows its no-data state
			// instead of loading an empty list.
			if (mPostResponse != null && mPostResponse.getPosts().size() > 0) {
				Posts = mPostResponse.getPosts();
				postHandler.sendEmptyMessage(200);
			} else {
				postHandler.sendEmptyMessage(300);
			}
		}
	}

	Handler zoomHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mMyLoading.closeLoading();
				swipeLayout.setVisibility(View.VISIBLE);
				showPostNumsTips();
				showRecommendedPosts();
				// A pull-down refresh updates only the badges and carousel; other successful
				// summaries also fetch the list for the list view's current type and page.
				if (!isPullDown) {
					loadPosts(mPostListView.current_post_type,
							mPostListView.pageId);
				}

				break;
			case 300:
				swipeLayout.setVisibility(View.GONE);
				mMyLoading.showNoData();
				break;
			case 500:
				mMyLoading.showLoadingError();
				swipeLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			isPullDown = false;
		};
	};

	Handler postHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mPostListView.loadPosts(Posts);
				mPostListView.showLoadSuccess();
				break;
			case 300:
				mPostListView.showNoData();
				break;
			case 500:
				mPostListView.showNoNet();
				break;
			default:
				break;
			}
			// Runs after every outcome, including errors, so the post area always gets the rounded
			// white background.
			Tao_Posts_area.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_corner_white));
		};
	};

	// urlId 59: zoom tips request, 60: zoom posts request
	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		switch (urlId) {
		case 59:
			// Both no-network and timeout map to code 500, which shows the error view; server
			// failures map to 300 and show the no-data view instead.
			zoomHandler.sendEmptyMessage(500);
			break;
		case 60:
			postHandler.sendEmptyMessage(500);
			break;
		default:
			break;
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		switch (urlId) {
		case 59:
			zoomHandler.sendEmptyMessage(300);
			break;
		case 60:
			postHandler.sendEmptyMessage(300);
			break;
		default:
			break;
		}
	}

	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		switch (urlId) {
		case 59:
			zoomHandler.sendEmptyMessage(500);
			break;
		case 60:
			postHandler.sendEmptyMessage(500);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onRightClick(View v) {
	}

	@Override
	public void OnRetryGetData() {
		// Unlike onStart, this does not call showLoading before sending the request again.
		viewpager.stopViewPager();
		ClientApi.getZoomTips();
	}

	@Override
	public void onRefresh() {
		viewpager.stopViewPager();
		// Waits 3000 ms before sending the request; the spinner is stopped as soon as the request
		// is sent, not when the response arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isPullDown = true;
				ClientApi.getZoomTips();
				swipeLayout.setRefreshing(false);
			}
		}, 3000);
	}

	@Override
	public void OnLoadMore(int current_post_type, int pageId) {
		// All four list callbacks share loadPosts, so the list view alone chooses the type and
		// page. The result then arrives through sendRequestSuccess or a failure callback and is
		// handled by postHandler.
		loadPosts(current_post_type, pageId);
	}

	@Override
	public void OnGetNewest(int current_post_type, int pageId) {
		loadPosts(current_post_type, pageId);
	}

	@Override
	public void OnGetHotest(int current_post_type, int pageId) {
		loadPosts(current_post_type, pageId);
	}

	@Override
	public void OnGetAttention(int current_post_type, int pageId) {
		loadPosts(current_post_type, pageId);
	}

	private void loadPosts(int type, int pageId) {
		// Shows the list's loading state before the request, so it stays visible until postHandler
		// replaces it with success, no data or no network.
		mPostListView.showStartLoading();
		ClientApi.getZoomHomePosts(type, pageId);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		viewpager.stopViewPager();
		// Resets the shared media player obtained with index 0 so that playback stops when the
		// screen is paused.
		MyMediaPlayer.getInstance(0).resetMediaPlayer();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		((ViewGroup) mView.getParent()).removeView(mView);
	}

}
