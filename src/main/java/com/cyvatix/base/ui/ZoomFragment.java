/*
 * Builds a screen with eight category icons showing per-category count tips, a pager of
 * recommended posts and a paged post list, all under pull-to-refresh. onStart requests the tips
 * data when none is cached. sendRequestSuccess stores each response and posts a status code to
 * zoomHandler or postHandler, so all view updates run on the main thread. A successful tips
 * response fills the icon tips and the pager, then triggers the first post-list request. Request
 * failures are routed by interface code to the same handlers, and the root view is inflated once
 * and reused for the fragment's lifetime.
 */
package com.cyvatix.base.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.PostsResponse;
import com.cyvatix.base.response.ZoomResponse;
import com.cyvatix.base.response.model.PostModel;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyIcon;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyMediaPlayer;
import com.cyvatix.base.widget.MyPost;
import com.cyvatix.base.widget.MyPostListViewExtend;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import com.cyvatix.base.http.TaotaoURL;

/**
 * 圈子
 */
@SuppressLint("HandlerLeak")
public class ZoomFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener,MyPostListViewExtend.OnMyPostListViewExtendListener {

	/**
	 * 布局
	 */
	private View mView;

	/**
	 * Loading overlay shown while the tips request is pending; zoomHandler replaces it with the
	 * content, a network-error state or a no-data state.
	 */
	private MyLoading mMyLoading;
	private MyTopBar mMyTopBar;
	private SwipeRefreshLayout swipeLayout;
	private MyViewPager viewpager;
	private MyPostListViewExtend mPostListView;

	/**
	 * Each icon opens the post list for category 1 to 8 in order, and its tip is keyed
	 * "PostTypeNNums" with the same N.
	 */
	private MyIcon postType1;
	private MyIcon postType2;
	private MyIcon postType3;
	private MyIcon postType4;
	private MyIcon postType5;
	private MyIcon postType6;
	private MyIcon postType7;
	private MyIcon postType8;

	/**
	 * Null until the first tips response arrives; onStart uses null to decide whether to request,
	 * and onClick and the handlers read it without checking.
	 */
	private ZoomResponse mZoomResponse = null;
	private PostsResponse mPostResponse = null;
	/**
	 * Holds the latest non-empty page of posts, set just before postHandler is told to show it.
	 */
	private List<PostModel> Posts = null;

	/**
	 * msg.what is the index into RecommendedPosts and msg.obj the MyPost to fill, so each post
	 * view is added to the pager first and filled on a later pass of the message loop.
	 */
	Handler handlerPost = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MyPost post = (MyPost) msg.obj;
			post.loadData(mZoomResponse.RecommendedPosts.get(msg.what));
		};
	};
	/**
	 * Codes: 200 means tips arrived, 400 comes from sendRequestFail_NET and 500 from
	 * sendRequestFail_SERVER.
	 */
	Handler zoomHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:// 圈子Tips数据获取成功
				mMyLoading.closeLoading();
				swipeLayout.setVisibility(View.VISIBLE);
				showPostNumsTips();
				showRecommendedPosts();
				// The post list is requested only after tips succeed, using the list view's own
				// current type and page.
				loadPosts(mPostListView.current_post_type, mPostListView.pageId);
				break;
			case 400:
				mMyLoading.showNetError();
				swipeLayout.setVisibility(View.GONE);
				break;
			case 500:
				swipeLayout.setVisibility(View.GONE);
				mMyLoading.showNoData();
				break;
			}
		}
	};

	/**
	 * Code 400 is sent both for an empty post list and for a network failure, and 500 for a server
	 * failure.
	 */
	Handler postHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mPostListView.loadPosts(Posts);
				mPostListView.showLoadSuccess();
				break;
			case 400:
				mPostListView.showNoData();
				break;
			case 500:
				mPostListView.showNoNet();
				break;
			}
		}
	};

	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated only on the first call; later calls return the same view with its state, which
		// is why onDestroyView detaches it from its parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.main_zoom, null);
			swipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe);
			swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			swipeLayout.setOnRefreshListener(this);
			initView();
		}
		return mView;
	}

	@Override
	public void onStart() {
		super.onStart();
		setAllListener();
		// Auto-scrolling is halted here and restarted by showRecommendedPosts when fresh tips
		// arrive.
		viewpager.stopViewPager();
		// When a response is already cached, returning to the fragment neither shows the loading
		// overlay nor requests again.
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

	// 监听事件
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each branch logs an analytics event, clears that category's tip using the key and count
		// from the tips response, then opens the list screen with the category number and title.
		if (v.getId() == R.id.zoom_postType1) {
			MobclickAgent.onEvent(getActivity(), "quanzi_kouyujinghua");
			postType1.hiddenIconTips("PostType1Nums",
					mZoomResponse.KindsPostNums.PostType1);
			UIHelper.redirectToPosts(getActivity(), 1, "机经专区");
		} else if (v.getId() == R.id.zoom_postType2) {
			MobclickAgent.onEvent(getActivity(), "quanzi_ganhuojijin");
			postType2.hiddenIconTips("PostType2Nums",
					mZoomResponse.KindsPostNums.PostType2);
			UIHelper.redirectToPosts(getActivity(), 2, "干货集锦");
		} else if (v.getId() == R.id.zoom_postType3) {
			MobclickAgent.onEvent(getActivity(), "quanzi_jingyanfenxiang");
			postType3.hiddenIconTips("PostType3Nums",
					mZoomResponse.KindsPostNums.PostType3);
			UIHelper.redirectToPosts(getActivity(), 3, "活动角");
		} else if (v.getId() == R.id.zoom_postType4) {
			MobclickAgent.onEvent(getActivity(), "quanzi_woshuowoxiu");
			postType4.hiddenIconTips("PostType4Nums",
					mZoomResponse.KindsPostNums.PostType4);
			UIHelper.redirectToPosts(getActivity(), 4, "你问我答");
		} else if (v.getId() == R.id.zoom_postType5) {
			MobclickAgent.onEvent(getActivity(), "quanzi_ouyaochuguo");
			postType5.hiddenIconTips("PostType5Nums",
					mZoomResponse.KindsPostNums.PostType5);
			UIHelper.redirectToPosts(getActivity(), 5, "偶要出国");
		} else if (v.getId() == R.id.zoom_postType6) {
			MobclickAgent.onEvent(getActivity(), "zoom_postType6");
			postType6.hiddenIconTips("PostType6Nums",
					mZoomResponse.KindsPostNums.PostType6);
			UIHelper.redirectToPosts(getActivity(), 6, "名师指路");
		} else if (v.getId() == R.id.zoom_postType7) {
			MobclickAgent.onEvent(getActivity(), "quanzi_tongchengtuoyou");
			postType7.hiddenIconTips("PostType7Nums",
					mZoomResponse.KindsPostNums.PostType7);
			UIHelper.redirectToPosts(getActivity(), 7, "找考友");
		} else if (v.getId() == R.id.zoom_postType8) {
			MobclickAgent.onEvent(getActivity(), "zoom_postType8");
			postType8.hiddenIconTips("PostType8Nums",
					mZoomResponse.KindsPostNums.PostType8);
			UIHelper.redirectToPosts(getActivity(), 8, "用户反馈");
		}
	}

	// 初始化变量
	private void initView() {
		postType1 = (MyIcon) mView.findViewById(R.id.zoom_postType1);
		// The drawable id is looked up at runtime by resource name rather than through R.
		postType1.setIconImage(CPResourceUtil.getDrawableId(getActivity(),
				"bg_posttype1"));
		postType1.setIconText("机经专区");
		postType2 = (MyIcon) mView.findViewById(R.id.zoom_postType2);
		postType2.setIconImage(CPResourceUtil.getDrawableId(getActivity(),
				"bg_posttype2"));
		postType2.setIconText("干货集锦");
		postType3 = (MyIcon) mView.findViewById(R.id.zoom_postType3);
		postType3.setIconImage(CPResourceUtil.getDrawableId(getActivity(),
				"bg_posttype3"));
		postType3.setIconText("  活动角  ");
		postType4 = (MyIcon) mView.findViewById(R.id.zoom_postType4);
		postType4.setIconImage(CPResourceUtil.getDrawableId(getActivity(),
				"bg_posttype4"));
		postType4.setIconText("你问我答");
		postType5 = (MyIcon) mView.findViewById(R.id.zoom_postType5);
		postType5.setIconImage(CPResourceUtil.getDrawableId(getActivity(),
				"bg_posttype5"));
		postType5.setIconText("偶要出国");
		postType6 = (MyIcon) mView.findViewById(R.id.zoom_postType6);
		postType6.setIconImage(CPResourceUtil.getDrawableId(getActivity(),
				"bg_posttype6"));
		postType6.setIconText("名师指路");
		postType7 = (MyIcon) mView.findViewById(R.id.zoom_postType7);
		postType7.setIconImage(CPResourceUtil.getDrawableId(getActivity(),
				"bg_posttype7"));
		postType7.setIconText("  找考友 ");
		postType8 = (MyIcon) mView.findViewById(R.id.zoom_postType8);
		postType8.setIconImage(CPResourceUtil.getDrawableId(getActivity(),
				"bg_posttype8"));
		postType8.setIconText("用户反馈");
		mPostListView = (MyPostListViewExtend) mView
				.findViewById(R.id.zoom_postlistView);
		// The fragment is the listener for list paging and sorting, loading retry and top-bar
		// clicks.
		mPostListView.setMyPostListViewExtendListener(this);

		mMyLoading = (MyLoading) mView.findViewById(R.id.zoom_loading);
		mMyLoading.setOnMyLoadingListener(this);

		mMyTopBar = (MyTopBar) mView.findViewById(R.id.zoom_topbar);
		mMyTopBar.setCenterTitle("圈子");

		viewpager = (MyViewPager) mView.findViewById(R.id.zoom_viewpager);
		mMyTopBar.setOnMyTopBarListener(this);

	}

	/**
	 * 展示帖子显示条数
	 */
	private void showPostNumsTips() {
		// 展示帖子显示条数
		postType1.setIconTips("PostType1Nums",
				mZoomResponse.KindsPostNums.PostType1);
		// These keys are the same ones onClick passes to hiddenIconTips, so opening a category
		// clears the tip shown here.
		postType2.setIconTips("PostType2Nums",
				mZoomResponse.KindsPostNums.PostType2);
		postType3.setIconTips("PostType3Nums",
				mZoomResponse.KindsPostNums.PostType3);
		postType4.setIconTips("PostType4Nums",
				mZoomResponse.KindsPostNums.PostType4);
		postType5.setIconTips("PostType5Nums",
				mZoomResponse.KindsPostNums.PostType5);
		postType6.setIconTips("PostType6Nums",
				mZoomResponse.KindsPostNums.PostType6);
		postType7.setIconTips("PostType7Nums",
				mZoomResponse.KindsPostNums.PostType7);
		postType8.setIconTips("PostType8Nums",
				mZoomResponse.KindsPostNums.PostType8);
	}

	/**
	 * 展示推荐帖子
	 */
	private void showRecommendedPosts() {
		List<View> views = new ArrayList<View>();
		viewpager.startViewPager();
		// For example, 3 recommended posts queue messages with what 0, 1 and 2, add three empty
		// MyPost views, and give the pager a count of 3.
		int count = mZoomResponse.RecommendedPosts.size();
		for (int i = 0; i < count; i++) {
			MyPost post = new MyPost(getActivity());
			Message m = new Message();
			m.obj = post;
			m.what = i;
			handlerPost.sendMessage(m);
			views.add(post);
		}
		viewpager.loadWidget(mZoomResponse.RecommendedPosts.size(), views);
	};

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// The response is stored before the message is sent, so the handler always reads the new
		// data.
		if (object instanceof ZoomResponse) {
			mZoomResponse = (ZoomResponse) object;
			zoomHandler.sendEmptyMessage(200);
		} else if (object instanceof PostsResponse) {
			mPostResponse = (PostsResponse) object;
			// An empty post list is reported to the list view as having no data.
			if (mPostResponse != null && mPostResponse.getPosts().size() > 0) {
				Posts = mPostResponse.getPosts();
				postHandler.sendEmptyMessage(200);
			} else {
				postHandler.sendEmptyMessage(400);
			}
		}
	}

	/**
	 * 请求网络失败
	 */
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		switch (urlId) {
		// The interface code decides which part of the screen reports the failure; failures from
		// other interfaces are ignored.
		case TaotaoURL.INTERFACE_CODE_ForumHomePage:
			zoomHandler.sendEmptyMessage(400);
			break;
		case TaotaoURL.INTERFACE_CODE_HomePagePosts:
			postHandler.sendEmptyMessage(400);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求服务器数据失败
	 */
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		switch (urlId) {
		case TaotaoURL.INTERFACE_CODE_ForumHomePage:
			zoomHandler.sendEmptyMessage(500);
			break;
		case TaotaoURL.INTERFACE_CODE_HomePagePosts:
			postHandler.sendEmptyMessage(500);
			break;
		default:
			break;
		}
	}

	/**
	 * 左边返回键监听事件
	 */
	@Override
	public void onLeftClick() {
	}

	@Override
	public void onRightClick(View v) {
	}

	/**
	 * Called by the loading widget's retry; it requests the tips again without showing the loading
	 * overlay.
	 */
	@Override
	public void OnRetryGetData() {
		viewpager.stopViewPager();
		ClientApi.getZoomTips();
	}

	@Override
	public void onRefresh() {
		viewpager.stopViewPager();
		// The tips request is sent 3000 ms after the pull, and the spinner stops at that moment
		// rather than when the response arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ClientApi.getZoomTips();
				swipeLayout.setRefreshing(false);
			}
		}, 3000);
	}

	/**
	 * Load-more and the three sorting callbacks all issue the same request, with the type and page
	 * supplied by the list view.
	 */
	@Override
	public void OnLoadMore(int current_post_type, int pageId) {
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

	/**
	 * 加载帖子
	 * 
	 * @param type
	 * @param pageId
	 */
	private void loadPosts(final int type, final int pageId) {
		// Each call schedules its own request 1000 ms later, so several calls in quick succession
		// send several requests.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPostListView.showStartLoading();
				ClientApi.getZoomHomePosts(type, pageId);
			}
		}, 1000);
	}

	/**
	 * 物理键返回按钮
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/***
	 * onPause
	 */
	@Override
	public void onPause() {
		super.onPause();
		viewpager.stopViewPager();
		// Stops the pager and resets shared media player 0 so nothing keeps running once the
		// screen is left.
		MyMediaPlayer.getInstance(0).resetMediaPlayer();
	}

	/***
	 * onResume
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * onDestroy
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The reused root view is removed from its old parent so the next onCreateView can attach
		// it again.
		super.onDestroyView();
		((ViewGroup) mView.getParent()).removeView(mView);
	}

}
