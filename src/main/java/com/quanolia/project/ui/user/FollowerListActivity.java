/*
 * Shows a paged list of either the logged-in user's followers or the users they follow, chosen by
 * the intent extra "flag". onStart resets the list to page 1 and loads it through
 * ClientApi.getFollowers. Scrolling to the footer, or MyLoadMore's own callback, moves pageId
 * forward and loads the next page with loadStyle set to UP_LOAD. Request callbacks append rows to
 * followers and post code 200, 300 or 500 to the handler, which updates the adapter, the footer
 * status or the loading view. An empty or failed more-load rolls pageId back, so the same page is
 * requested again next time.
 */
package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.adapter.FollowersAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.response.FollowerResponse;
import com.quanolia.project.response.model.FollowersModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyLoadMore;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FollowerListActivity extends BaseActivity implements MyLoadMore.OnLoadMoreListener {

	// 标题栏
	private MyTopBar mMyTopBar;
	// 上拉加载更多
	MyLoadMore loadMore;
	/**
	 * Decides what an empty or failed result affects. UP_LOAD changes only the footer status; any
	 * other value hides the list and shows the no-data or error view.
	 */
	private int loadStyle;
	private static final int NORMAL_LOAD = 1;
	private static final int UP_LOAD = 2;
	/**
	 * Holds the same value 2 as UP_LOAD, so the check loadStyle == UP_LOAD also matches it.
	 */
	private static final int DOWN_LOAD = 2;
	private MyLoading mMyLoading;
	private int userId;
	private ListView followerListView;
	private FollowersAdapter mFollowersAdapter;
	private List<FollowersModel> followers=new ArrayList<FollowersModel>();
	/**
	 * Page numbers start at 1. The number is raised before each more-load and lowered again when
	 * that page comes back empty or fails.
	 */
	private int  pageId=1;
	private int pageSize=8;
	//flag=0,代表的是粉丝，否则则是关注.
	private int flag;
	/**
	 * Created as a field, so it runs on the main thread, where the list and loading views can be
	 * changed. Code 200 means rows were added, 300 means no data (also used for server errors and
	 * for no logged-in user), and 500 means a network error or timeout.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		   switch(msg.what){
		   case 200:
			   mFollowersAdapter.notifyDataSetChanged();
			   followerListView.setVisibility(View.VISIBLE);
				 mMyLoading.closeLoading();
				 // Sets the footer back to MORE so the next scroll to the end can start another
				 // load.
				 loadMore.setStatus(MyLoadMore.MORE);
			break;
		   case 300:
			   // 请求为空.
			   if (loadStyle == UP_LOAD) {
					loadMore.setStatus(MyLoadMore.NO_DATA);
					// Example: a request for page 3 comes back empty, so pageId returns to 2, and
					// the next scroll asks for page 3 again.
					pageId--;
				} else {
					// A first-page load with no data replaces the whole list with the no-data
					// view.
					followerListView.setVisibility(View.GONE);
					mMyLoading.showNoData();
				}
			   break;
       case 500:
    	   if (loadStyle == UP_LOAD) {
	                        loadMore.setStatus(MyLoadMore.BADNETWORK);
	                        pageId--;
                } else {
	                        followerListView.setVisibility(View.GONE);
	                        mMyLoading.showLoadingError();
                }
    	   break;
		   }
	}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.followerlistview);
		mMyTopBar=(MyTopBar)findViewById(R.id.follower_topbar);
		mMyLoading=(MyLoading)findViewById(R.id.follower_loading);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setOnMyTopBarListener(this);
		followerListView=(ListView)findViewById(R.id.followerlistview);
		  // 上拉加载更多
        loadMore = new MyLoadMore(this);
        loadMore.setOnLoadMoreListener(this);
        followerListView.addFooterView(loadMore);
		//加载更多数据
        followerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                 
                 @Override
                 public void onScrollStateChanged(AbsListView view, int scrollState) {
                         if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                 // getCount includes the footer, so this is true when the footer
                                 // row is visible. For example, 8 rows plus the footer give a
                                 // count of 9, and the last visible position is 8.
                                 if (view.getLastVisiblePosition() == view
                                              .getCount() - 1) {
                                        
                                         // 2: 正在加载
                                         if (loadMore.getStatus() != MyLoadMore.LOADING) {
                                                 // Setting LOADING before the request means further
                                                 // idle scrolls cannot start a second request for the
                                                 // same page.
                                                 loadMore.setStatus(MyLoadMore.LOADING);
                                                 loadStyle = UP_LOAD;
                                                 pageId++;
                                                 loadData();
                                                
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
	public void setAllListener() {
		super.setAllListener();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		super.onStart();
		//登录用户为自身
		followers.clear();
		pageId=1;
		loadStyle=NORMAL_LOAD;
		mFollowersAdapter=new FollowersAdapter(this, followers);
		followerListView.setAdapter(mFollowersAdapter);
		userId=UserInfo.getIns().Id;
		flag=getIntent().getIntExtra("flag", 0);
		if(flag==0){
			mMyTopBar.setCenterTitle("粉丝");
		}else{
			mMyTopBar.setCenterTitle("关注");
		}
		// When the user Id is -1 no request is made, and code 300 under NORMAL_LOAD shows the
		// no-data view.
		if(UserInfo.getIns().Id!=-1){
			mMyLoading.showLoading();
			loadData();
		}else{
			handler.sendEmptyMessage(300);
		}
		
		
	}
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if(object instanceof FollowerResponse){
			FollowerResponse f=(FollowerResponse)object;
			// Rows are appended, so earlier pages stay in the list. An empty or null page is
			// reported as no data.
			if(f!=null&&f.getFollowers()!=null&&f.getFollowers().size()>0){
				followers.addAll(f.getFollowers());
				handler.sendEmptyMessage(200);
			}else{
				handler.sendEmptyMessage(300);
			}
			
		}
	}
	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		handler.sendEmptyMessage(500);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		// A server error is shown the same way as an empty result, not as a network error.
		handler.sendEmptyMessage(300);
	}
	
	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		// A timeout is shown the same way as having no network (code 500).
		handler.sendEmptyMessage(500);
	}

	//获取获取数据
	private void loadData(){
		ClientApi.getFollowers(userId, flag, pageId);
	}
	@Override
	public void onLeftClick() {
		FollowerListActivity.this.finish();
overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
	@Override
	public void onRightClick(View v) {
	}
	//上拉加载更多操作
	@Override
	public void OnLoadMore() {
		// Called by the MyLoadMore footer. It steps the page like the scroll path, but does not
		// set the footer to LOADING itself.
		loadStyle = UP_LOAD;
        pageId++;
        loadData();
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
