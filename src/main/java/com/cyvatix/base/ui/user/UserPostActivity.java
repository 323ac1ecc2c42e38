/*
 * Shows the current user's own posts in a paged list, fetched page by page through
 * ClientApi.getMyPost and appended to posts for the adapter. onStart reads the user id and either
 * requests the first page or, when the id is -1, goes straight to the no-data state. Further pages
 * come from the scroll listener or OnLoadMore. The request callbacks turn each result into a code
 * for handlerData, which uses loadStyle to update either the full-screen loading view or the list
 * footer.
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
import com.cyvatix.base.config.Config_User;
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
 * 我的帖子
 */
public class UserPostActivity extends BaseActivity implements MyLoadMore.OnLoadMoreListener {
	
	private MyTopBar mMyTopBar;
	private PostListAdapter mPostListAdapter;
	private static final int NORMAL_LOAD = 1;
	private static final int UP_LOAD = 2;
	/**
	 * Lowered again after an empty or failed later page, so the next attempt requests the same
	 * page.
	 */
	private int pageId = 1 ;//帖子页数
	private int loadStyle;//UI加载样式
	private int postStyle = 1 ;
	private MyLoadMore loadMore;//加载更多
	private MyLoading mMyLoading;//加载
	private ListView postListView;
	private List<PostModel> posts = new ArrayList<PostModel>();
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userpost_listview);
		postListView = (ListView) findViewById(R.id.userpostList);
		mMyTopBar = (MyTopBar) findViewById(R.id.userpost_topbar);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setCenterTitle("我的帖子");
		mMyTopBar.setOnMyTopBarListener(UserPostActivity.this);
		mMyLoading = (MyLoading) findViewById(R.id.userpost_loading);
		
		loadMore = new MyLoadMore(UserPostActivity.this);
		loadMore.setOnLoadMoreListener(UserPostActivity.this);
		postListView.addFooterView(loadMore);
		postListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Because getCount counts the footer row, this fires when the footer is the last
				// visible row. No new page is requested while the footer is already LOADING.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE//此变量表示当列表滚动停止时的状态
				&& view.getLastVisiblePosition() == (view.getCount() - 1)// 这个属性表示在当前的界面列表中最后显示的条目序号，从0开始，为了保证负荷列表中的条件相等，因此将getCount-1
				&& loadMore.getStatus() != MyLoadMore.LOADING)// 判断是否正在加载
					{
						loadMore.setStatus(MyLoadMore.LOADING);
						loadStyle = UP_LOAD;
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
		// Read on every start. An id of -1 shows the no-data state at once and sends no request.
		userId = Config_User.getIns().Id;
		mPostListAdapter = new PostListAdapter(UserPostActivity.this,posts);
		postListView.setAdapter(mPostListAdapter);
		if(userId!=-1){
			// The posts list survives restarts, so returning to this screen reuses fetched posts
			// instead of requesting page 1 again.
			if (posts == null || posts.size() < 1){
				loadPostData(postStyle);
			}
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
		
		if (object instanceof PostsResponse) {
			PostsResponse p = (PostsResponse) object;
			// A null or empty page becomes code 300, and responses of other types are ignored.
			if (p.getPosts() != null && p.getPosts().size() > 0) {
				posts.addAll(p.getPosts());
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
		// A server failure is sent as code 300, so it shows the no-data state, or NO_DATA in the
		// footer for a later page, rather than the network error views.
		handlerData.sendEmptyMessage(300);
	}
	Handler handlerData = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:// 成功
				postListView.setVisibility(View.VISIBLE);
				mPostListAdapter.notifyDataSetChanged();
				// The full-screen loading view is closed only after the first load, because later
				// pages never opened it.
				if(loadStyle == NORMAL_LOAD){
					mMyLoading.closeLoading();
				}
				loadMore.setStatus(MyLoadMore.MORE);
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
					// Steps back over the increment made before the request, e.g. from 4 to 3, so
					// the footer retry repeats the same page.
					pageId--;
					loadMore.setStatus(MyLoadMore.NO_DATA);
				}
				break;
			case 400:// 网络错误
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
	 * Only style 1 sends a request. The loading view appears only for the first load.
	 */
	public void loadPostData(int style) {
		if (loadStyle == NORMAL_LOAD) {
			mMyLoading.showLoading();
		}
		if (style == 1) {
			ClientApi.getMyPost(pageId);
		}
	}

	@Override
	public void OnLoadMore() {
		loadStyle = UP_LOAD;
		pageId++;
		loadPostData(postStyle);
	}
}
