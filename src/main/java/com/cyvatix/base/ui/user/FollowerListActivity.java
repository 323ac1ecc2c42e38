/*
 * Shows a follower list for the signed-in user in a ListView with a MyLoadMore footer; the
 * intent's flag picks the title and is sent with each request. The first page loads in onStart
 * through ClientApi.getFollowers. Later pages come from scrolling to the last row while idle or
 * from the footer's OnLoadMore callback; both set loadStyle to UP_LOAD and advance pageId. Replies
 * append to followers and post a status code to the handler. The handler uses loadStyle to choose
 * whether a failure or empty reply goes to the footer or to the full-screen MyLoading view.
 */
package com.cyvatix.base.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.FollowersAdapter;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.FollowerResponse;
import com.cyvatix.base.response.model.FollowersModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyLoadMore;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FollowerListActivity extends BaseActivity implements MyLoadMore.OnLoadMoreListener, AdapterView.OnItemClickListener {
	private MyTopBar mMyTopBar;
	private MyLoading mMyLoading;
	private ListView followerListView;
	private FollowersAdapter mFollowersAdapter;
	private List<FollowersModel> followers = new ArrayList<FollowersModel>();
	private MyLoadMore loadMore;
	private int userId;
	private int flag;
	private int pageId=1;
	/**
	 * Stays 0 until the first next-page request, so failures before then use the full-screen
	 * views; once set to UP_LOAD it is never cleared.
	 */
	private int loadStyle;
	private final static int UP_LOAD = 2; // 加载更多的按钮点击请求状态
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.followerlistview); 
		mMyTopBar=(MyTopBar)findViewById(R.id.follower_topbar);
		mMyLoading=(MyLoading)findViewById(R.id.follower_loading);
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setOnMyTopBarListener(this);
		followerListView=(ListView)findViewById(R.id.followerlistview);
	   loadMore=new MyLoadMore(this);
       loadMore.setOnLoadMoreListener(this);
       followerListView.addFooterView(loadMore);
	   followerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// Fires only when the last visible position is the final item, which is the footer
				// added above.
				if ((view.getLastVisiblePosition() == view.getCount() - 1)) {
					// The LOADING status guards against sending a second page request while one is
					// still in flight.
					if(loadMore.getStatus()!=MyLoadMore.LOADING){
						loadMore.setStatus(MyLoadMore.LOADING);
						loadStyle=UP_LOAD;
						pageId+=1;
						loadData();
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			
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
		// A user Id of -1 skips loading here and makes onItemClick do nothing.
		userId=Config_User.getIns().Id;
		flag=getIntent().getIntExtra("flag", 0);
		// flag 0 picks the first title; any other value picks the second.
		if(flag==0){
			mMyTopBar.setCenterTitle("粉丝");
		}else{
			mMyTopBar.setCenterTitle("关注");
		}
		if(Config_User.getIns().Id!=-1){
			// Only a start with an empty list creates the adapter and loads; later starts keep the
			// existing rows.
			if(followers.size()==0){
				mFollowersAdapter=new FollowersAdapter(this, followers);
				followerListView.setAdapter(mFollowersAdapter);
				mMyLoading.showLoading();
				loadData();
			}
		}
	}
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof FollowerResponse) {
			FollowerResponse f = (FollowerResponse) object;
			// A null list or an empty page is reported as 300, no more data.
			if (f != null && f.getFollowers() != null&&f.getFollowers().size()>0) {
				followers.addAll(f.getFollowers());
				handler.sendEmptyMessage(200);
			} else {
				handler.sendEmptyMessage(300);
			}
		}
	}
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		handler.sendEmptyMessage(400);
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(500);
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Server failures are handled the same way as network failures.
			case 500:
			case 400:
				// Only next-page requests roll pageId back so the next attempt asks for the same
				// page; a failed page 4 leaves pageId at 3.
				if(loadStyle==UP_LOAD){
					loadMore.setStatus(MyLoadMore.BADNETWORK);
					pageId=pageId-1;
				}else{
					followerListView.setVisibility(View.GONE);
					mMyLoading.showNetError();
				}
				break;
			case 300:
				if(loadStyle==UP_LOAD){
					loadMore.setStatus(MyLoadMore.NO_DATA);
					pageId=pageId-1;
				}else{
					followerListView.setVisibility(View.GONE);
					mMyLoading.showNoData();
					
				}
				break;
			case 200:
				mFollowersAdapter.notifyDataSetChanged();
				followerListView.setVisibility(View.VISIBLE);
				mMyLoading.closeLoading();
				// The total count sets the footer: 24 followers show MORE, 21 show NO_DATA.
				if(followers.size()%8==0){
					loadMore.setStatus(MyLoadMore.MORE);
				}else{
					loadMore.setStatus(MyLoadMore.NO_DATA);
				}
				break;
			}
		}
	};
	private void loadData(){
		ClientApi.getFollowers(userId, flag, pageId);
	}
	@Override
	public void onLeftClick() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	public void onRightClick(View v) {
		
	}
	@Override
	public void OnLoadMore() {
		loadStyle=UP_LOAD;
		// Footer-driven route to the next page; it takes the same pageId and loadStyle steps as
		// the scroll listener.
		pageId+=1;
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
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Opens MeActivity in a new task with the tapped row's UserId; arg2 is the list position
		// passed straight to the adapter.
		if(userId!=-1){
			MobclickAgent.onEvent(this, "me_click_avatar");
			Intent intent=new Intent(this,MeActivity.class);
			intent.putExtra("userId", mFollowersAdapter.getItem(arg2).UserId);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		
	}
}
