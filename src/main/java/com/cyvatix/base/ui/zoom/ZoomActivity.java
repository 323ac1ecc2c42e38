/*
 * Shows a forum home screen with eight section icons carrying post-count badges, a pager of
 * recommended posts, and a paged post list with pull-to-refresh. onStart requests the home data
 * only while mZoomResponse is null. Results come back through sendRequestSuccess and the two
 * failure callbacks, which turn them into status codes 200, 400 or 500 for zoomHandler (home data)
 * or postHandler (post list). A 200 on zoomHandler fills the badges and the pager, then requests
 * the first list page. That list request is also what the list's own paging and tab callbacks
 * trigger.
 */
package com.cyvatix.base.ui.zoom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.PostsResponse;
import com.cyvatix.base.response.ZoomResponse;
import com.cyvatix.base.response.model.PostModel;
import com.cyvatix.base.ui.BaseActivity;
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
 * 交流
 */
public class ZoomActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyPostListViewExtend.OnMyPostListViewExtendListener{

	/**
	 * 属性集合
	 */
	private MyTopBar mMyTopBar;//自定义顶部标题控件
	
	/**
	 * Scrolling is started by showRecommendedPosts and stopped on start, pause, refresh and retry.
	 */
	private MyViewPager viewpager;//自定义viewpage控件，用于交流首页推荐帖子
	
	private MyPostListViewExtend mPostListView;//自定义列表控件，用于加载所有帖子
	
	private MyLoading mMyLoading;//自定义加载进度条控件
	
	//定义返回下拉响应的相关属性
	private SwipeRefreshLayout swipeLayout;
	
	//8个自定义Icon控件，分别对应8个版块
	private MyIcon postType1;
	private MyIcon postType2;
	private MyIcon postType3;
	private MyIcon postType4;
	private MyIcon postType5;
	private MyIcon postType6;
	private MyIcon postType7;
	private MyIcon postType8;
	
	/**
	 * Stays null until the first successful home-data response. onStart uses the null to decide
	 * whether to request. The click handlers and zoomHandler read section counts and recommended
	 * posts from it.
	 */
	private ZoomResponse mZoomResponse = null;//所有请求实体类

	private PostsResponse mPostResponse = null;
	
	/**
	 * Holds the last non-empty page of posts; postHandler's 200 case hands it to the list.
	 */
	private List<PostModel> Posts = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_zoom);
		
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);  
		// Colors the refresh spinner cycles through while the swipe refresh is active.
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,   
				android.R.color.holo_green_light,   
				android.R.color.holo_orange_light,   
				android.R.color.holo_red_light);  
		swipeLayout.setOnRefreshListener(this);
		
		//初始化控件
		initView();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		//添加事件监听
		setAllListener();
		
		//停止viewpage自动滚动
		viewpager.stopViewPager();
		
		//请求数据
		if(mZoomResponse == null){
			mMyLoading.showLoading();
			ClientApi.getZoomTips();
		}

	}
	
	//添加事件监听
	@Override
	public void setAllListener() {
		super.setAllListener();
		
		// Runs on every onStart, so each icon's listener is simply set again to this activity.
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
		// Each branch does three things in order. It logs an analytics event, clears the badge for
		// that section under the same key and count used in showPostNumsTips, then opens that
		// section's post list by number (1 to 8) and title.
		if(v.getId() == R.id.zoom_postType1){
			MobclickAgent.onEvent(this, "conn_subject");
			postType1.hiddenIconTips("PostType1Nums",mZoomResponse.KindsPostNums.PostType1);
			UIHelper.redirectToPosts(this, 1,"机经专区");
		}else if(v.getId() == R.id.zoom_postType2){
			MobclickAgent.onEvent(this, "conn_essence");
			postType2.hiddenIconTips("PostType2Nums",mZoomResponse.KindsPostNums.PostType2);
			UIHelper.redirectToPosts(this, 2,"干货集锦");
		}else if(v.getId() == R.id.zoom_postType3){
			MobclickAgent.onEvent(this, "conn_activity");
			postType3.hiddenIconTips("PostType3Nums",mZoomResponse.KindsPostNums.PostType3);
			UIHelper.redirectToPosts(this, 3,"活动角");
		}else if(v.getId() == R.id.zoom_postType4){
			MobclickAgent.onEvent(this, "conn_answer");
			postType4.hiddenIconTips("PostType4Nums",mZoomResponse.KindsPostNums.PostType4);
			UIHelper.redirectToPosts(this, 4,"你问我答");
		}else if(v.getId() == R.id.zoom_postType5){
			MobclickAgent.onEvent(this, "conn_go");
			postType5.hiddenIconTips("PostType5Nums",mZoomResponse.KindsPostNums.PostType5);
			UIHelper.redirectToPosts(this, 5,"偶要出国");
		}else if(v.getId() == R.id.zoom_postType6){
			MobclickAgent.onEvent(this, "conn_teacher");
			postType6.hiddenIconTips("PostType6Nums",mZoomResponse.KindsPostNums.PostType6);
			UIHelper.redirectToPosts(this, 6,"名师指路");
		}else if(v.getId() == R.id.zoom_postType7){
			MobclickAgent.onEvent(this, "conn_friend");
			postType7.hiddenIconTips("PostType7Nums",mZoomResponse.KindsPostNums.PostType7);
			UIHelper.redirectToPosts(this, 7,"找考友");
		}else if(v.getId() == R.id.zoom_postType8){
			MobclickAgent.onEvent(this, "conn_feedback");
			postType8.hiddenIconTips("PostType8Nums",mZoomResponse.KindsPostNums.PostType8);
			UIHelper.redirectToPosts(this, 8,"用户反馈");
		
		}
	}
	
	//初始化控件
	private void initView(){
		postType1 = (MyIcon) findViewById(R.id.zoom_postType1);
		postType1.setIconImage(CPResourceUtil.getDrawableId(this, "bg_posttype1"));
		postType1.setIconText("机经专区");
		
		postType2 = (MyIcon) findViewById(R.id.zoom_postType2);
		postType2.setIconImage(CPResourceUtil.getDrawableId(this, "bg_posttype2"));
		postType2.setIconText("干货集锦");
		
		postType3 = (MyIcon) findViewById(R.id.zoom_postType3);
		postType3.setIconImage(CPResourceUtil.getDrawableId(this, "bg_posttype3"));
		postType3.setIconText("  活动角  ");
		
		postType4 = (MyIcon) findViewById(R.id.zoom_postType4);
		postType4.setIconImage(CPResourceUtil.getDrawableId(this, "bg_posttype4"));
		postType4.setIconText("你问我答");
		
		postType5 = (MyIcon) findViewById(R.id.zoom_postType5);
		postType5.setIconImage(CPResourceUtil.getDrawableId(this, "bg_posttype5"));
		postType5.setIconText("偶要出国");
		
		postType6 = (MyIcon) findViewById(R.id.zoom_postType6);
		postType6.setIconImage(CPResourceUtil.getDrawableId(this, "bg_posttype6"));
		postType6.setIconText("名师指路");
		
		postType7 = (MyIcon) findViewById(R.id.zoom_postType7);
		postType7.setIconImage(CPResourceUtil.getDrawableId(this, "bg_posttype7"));
		postType7.setIconText("  找考友 ");
		
		postType8 = (MyIcon) findViewById(R.id.zoom_postType8);
		postType8.setIconImage(CPResourceUtil.getDrawableId(this, "bg_posttype8"));
		postType8.setIconText("用户反馈");
		
		mPostListView = (MyPostListViewExtend) findViewById(R.id.zoom_postlistView);
		mPostListView.setMyPostListViewExtendListener(this);
		
		mMyLoading = (MyLoading) findViewById(R.id.zoom_loading);
		mMyLoading.setOnMyLoadingListener(this);	
		
		mMyTopBar = (MyTopBar) findViewById(R.id.zoom_topbar);
		mMyTopBar.setCenterTitle("交流");
		mMyTopBar.setLeftText("返回");
		
		viewpager = (MyViewPager) findViewById(R.id.zoom_viewpager);
		
		mMyTopBar.setOnMyTopBarListener(this);
	}

	/**
	 * 显示各板块帖子数目
	 */
	private void showPostNumsTips(){
		// These keys must match the ones passed to hiddenIconTips in onClick, since both refer to
		// the same badge.
		postType1.setIconTips("PostType1Nums", mZoomResponse.KindsPostNums.PostType1);
		postType2.setIconTips("PostType2Nums", mZoomResponse.KindsPostNums.PostType2);
		postType3.setIconTips("PostType3Nums", mZoomResponse.KindsPostNums.PostType3);
		postType4.setIconTips("PostType4Nums", mZoomResponse.KindsPostNums.PostType4);
		postType5.setIconTips("PostType5Nums", mZoomResponse.KindsPostNums.PostType5);
		postType6.setIconTips("PostType6Nums", mZoomResponse.KindsPostNums.PostType6);
		postType7.setIconTips("PostType7Nums", mZoomResponse.KindsPostNums.PostType7);
		postType8.setIconTips("PostType8Nums", mZoomResponse.KindsPostNums.PostType8);
	}
	
	/**
	 * 显示推荐帖子
	 */
	Handler handlerPost = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			MyPost post = (MyPost) msg.obj;
			post.loadData(mZoomResponse.RecommendedPosts.get(msg.what));
		};
	};
	private void showRecommendedPosts(){
		List<View> views = new ArrayList<View>();
		// Example: with 3 recommended posts the loop queues messages with what 0, 1 and 2, builds
		// 3 views, and calls loadWidget(3, views).
		viewpager.startViewPager();
		int count = mZoomResponse.RecommendedPosts.size();
		for(int i = 0 ; i < count ; i++){
			MyPost post = new MyPost(this);
			Message m = new Message();
			m.obj = post;
			m.what = i;
			handlerPost.sendMessage(m);
			views.add(post);	
		}

		viewpager.loadWidget(mZoomResponse.RecommendedPosts.size(), views);
	}
	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		// Both the home data and post pages arrive through this one callback, so the branch is
		// chosen by the response's runtime type.
		if(object instanceof ZoomResponse){
			mZoomResponse = (ZoomResponse)object;
			zoomHandler.sendEmptyMessage(200);
		}else if(object instanceof PostsResponse){
			mPostResponse = (PostsResponse)object;
			// An empty or missing post list shows the no-data state and Posts keeps the previous page.
			if (mPostResponse != null && mPostResponse.getPosts().size()>0) {
				Posts = mPostResponse.getPosts();			
			postHandler.sendEmptyMessage(200);
			} else postHandler.sendEmptyMessage(400);
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// For the home data, a network failure shows the network-error view and a server failure
		// shows the no-data view. Post-list failures are passed on as postHandler's 400 and 500
		// cases.
		switch (urlId) {
		case TaotaoURL.INTERFACE_CODE_ForumHomePage://交流消息标签获取失败
			zoomHandler.sendEmptyMessage(400);
			break;
		case TaotaoURL.INTERFACE_CODE_HomePagePosts:
			postHandler.sendEmptyMessage(400);
			break;

		default:
			break;
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		switch (urlId) {
		case TaotaoURL.INTERFACE_CODE_ForumHomePage://交流消息获取失败
			zoomHandler.sendEmptyMessage(500);
			break;
		case TaotaoURL.INTERFACE_CODE_HomePagePosts:
			postHandler.sendEmptyMessage(500);
			break;
		default:
			break;
		}
	}
	
	Handler zoomHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {				
			// On success the loading view closes and the content shows. Then come badges, then the
			// pager, then a request for the list page at the list's current type and page id. So
			// the post list is only fetched after the home data has arrived.
			case 200:
				mMyLoading.closeLoading();
				swipeLayout.setVisibility(View.VISIBLE);
				//加载数据
				showPostNumsTips();
				showRecommendedPosts();		
				loadPosts(mPostListView.current_post_type, mPostListView.pageId);
				break;
			// Hiding the swipe layout leaves only the loading view with its error state, from
			// which OnRetryGetData can be triggered.
			case 400:
				mMyLoading.showNetError();
				swipeLayout.setVisibility(View.GONE);
				break;
			case 500:
				swipeLayout.setVisibility(View.GONE);
				mMyLoading.showNoData();
				break;
			default:
				break;
			}
		};
	};	

	Handler postHandler = new Handler(new Handler.Callback() {			
			
			@Override
			public boolean handleMessage(Message msg) {
				// 400 also arrives from sendRequestSuccess when a page comes back empty, so it
				// covers both an empty result and a network failure.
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
				default:
					break;
				}
				// Returning false lets the Handler's own handleMessage run after this callback.
				return false;
			}
		});
		

	@Override
	public void onLeftClick() {
		UIHelper.finish(this);
	}

	@Override
	public void onRightClick(View v) {
	}

	@Override
	public void OnRetryGetData() {
		viewpager.stopViewPager();
		// Re-requests the home data; on success zoomHandler rebuilds everything and reloads the
		// post list.
		ClientApi.getZoomTips();
	}

	@Override
	public void onRefresh() {
		viewpager.stopViewPager();
		// The request waits 3 seconds, and the spinner is hidden as soon as the request is sent,
		// not when the response arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {		
				ClientApi.getZoomTips();
				swipeLayout.setRefreshing(false);
			}
		}, 3000);
	}

	@Override
	public void OnLoadMore(final int  current_post_type, final int pageId) {
		// All four list callbacks pass the list's chosen type and page id straight to loadPosts.
		loadPosts(current_post_type, pageId);

	}

	@Override
	public void OnGetNewest(int  current_post_type, int pageId) {
		loadPosts(current_post_type, pageId);
	}
	
	@Override
	public void OnGetHotest(int  current_post_type, int pageId) {
		loadPosts(current_post_type, pageId);
	}

	@Override
	public void OnGetAttention(int  current_post_type, int pageId) {
		loadPosts(current_post_type, pageId);

	}

	private void loadPosts(final int type, final int pageId){
		// Each call schedules its own request 1 second later on the current thread's looper, then
		// shows the list's loading state just before sending. Rapid taps therefore queue several
		// requests.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPostListView.showStartLoading();
				ClientApi.getZoomHomePosts(type, pageId);
			}
		}, 1000);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The pager stops scrolling while the screen is hidden, and the shared media player
		// instance 0 is reset so audio does not keep playing.
		viewpager.stopViewPager();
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
}
