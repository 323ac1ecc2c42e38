/*
 * Lists a teacher's followers page by page, appending each page to one list shared with the
 * adapter. onStart binds a new adapter to that list and loads page 1 only when it is empty.
 * Scrolling to the bottom or the load-more footer raises pageId and requests the next page.
 * Network callbacks post status codes to a handler, which updates the list, the loading view and
 * the footer on the main thread. When a later page is empty or fails, the handler lowers pageId
 * again so the same page is asked for next time.
 */
package com.cyvatix.base.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.FollowersAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.FollowerResponse;
import com.cyvatix.base.response.model.FollowersModel;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.widget.MyLoadMore;
import com.cyvatix.base.widget.MyLoading;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TeacherFollowerFragment extends BaseFragment implements MyLoadMore.OnLoadMoreListener, AdapterView.OnItemClickListener{

	private FollowersAdapter mFollowersAdapter;
	/**
	 * Held by this fragment and passed by reference to each new adapter; responses only ever add
	 * to it.
	 */
	private List<FollowersModel> followers = new ArrayList<FollowersModel>();
	private int teacherId;
	private ListView followerListView;
	private View v;
	private MyLoading mMyLoading;
	private MyHttpRequestApi mMyHttpRequestApi;
	/**
	 * Passed unchanged with every follower request.
	 */
	private int flag = 0;
	/**
	 * Page last requested, starting at 1; raised before each further request and lowered again
	 * when that request fails or returns nothing.
	 */
	private int pageId = 1;
	
	public TeacherFollowerFragment(int teacherId){
		Bundle args = new Bundle();
		args.putInt("teacherId", teacherId);
		setArguments(args);
	}

	public TeacherFollowerFragment(){
	}
	
	/**
	 * Set to UP_LOAD once a further page is requested; the handler uses it to choose between the
	 * footer status and the full-screen empty or error views.
	 */
	private int loadStyle;//加载状态
	private static final int UP_LOAD = 0x02;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		teacherId = getArguments().getInt("teacherId");
		if (v == null) {
			v = inflater.inflate(R.layout.teacher_follower, null);

			mMyLoading = (MyLoading) v.findViewById(R.id.follower_loading);
			followerListView= (ListView) v.findViewById(R.id.followerlistview);
			loadMore = new MyLoadMore(getActivity());
			mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
			mMyHttpRequestApi.setHttpRequestListener(this);
			loadMore.setOnLoadMoreListener(this);
			followerListView.addFooterView(loadMore);
			followerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// 判断是否到底
						if (view.getLastVisiblePosition() == view.getCount() - 1) {
							// Skipping while the footer is LOADING stops a second request for the
							// same next page.
							if (loadMore.getStatus() != MyLoadMore.LOADING) {
								loadMore.setStatus(MyLoadMore.LOADING);
								loadStyle = UP_LOAD;
								pageId = pageId+1;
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
		return v;	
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
		UIHelper.finish(getActivity());
	}
	@Override
	public void onStart() {
		super.onStart();
		mFollowersAdapter = new FollowersAdapter(getActivity(), followers);
		followerListView.setAdapter(mFollowersAdapter);
		// Followers loaded earlier survive view recreation, so only an empty list triggers the
		// first request.
		if(followers.size() == 0){
			mMyLoading.showLoading();
			loadData();
		}
	}
	
	/** 网络访问接口 */
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof FollowerResponse) {
			FollowerResponse f = (FollowerResponse) object;
			// An empty page is posted as 300 rather than 200 so the handler can stop paging or
			// show the empty state.
			if (f == null || f.getFollowers() == null || f.getFollowers().size() <= 0) {
				handler.sendEmptyMessage(300);
			}else {// 服务器正常，数据正常
				followers.addAll(f.getFollowers());
				handler.sendEmptyMessage(200);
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
	/**
	 * handler更新UI
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mFollowersAdapter.notifyDataSetChanged();
				followerListView.setVisibility(View.VISIBLE);
				mMyLoading.closeLoading();
				// A total divisible by 8 is treated as a full last page that may have more behind
				// it; e.g. 16 followers leave the footer at MORE, 13 set it to NO_DATA.
				if(followers.size()%8 == 0){
					loadMore.setStatus(MyLoadMore.MORE);
				}else{
					loadMore.setStatus(MyLoadMore.NO_DATA);
				}
				break;
			case 300:
				if(loadStyle == UP_LOAD){
					loadMore.setStatus(MyLoadMore.NO_DATA);
					// Undoing the increment makes the next attempt ask for the same page again.
					pageId = pageId - 1;
				}else{
					// When nothing was loaded by a first request, the list is hidden and the
					// loading view shows the empty state.
					followerListView.setVisibility(View.GONE);
					mMyLoading.showNoData();
				}
				break;
			// Server failures send 500, which is handled the same way as a network failure.
			case 500:
			case 400:
				if(loadStyle == UP_LOAD){
					loadMore.setStatus(MyLoadMore.BADNETWORK);
					pageId = pageId - 1;
				}else{
					followerListView.setVisibility(View.GONE);
					mMyLoading.showNetError();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Always requests the current pageId, so callers must adjust it before calling.
	 */
	private void loadData(){
		ClientApi.getFollowers(mMyHttpRequestApi, teacherId,flag,pageId);
	}
	
	@Override
	public void onLeftClick() {
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	public void onRightClick(View v) {}
	
	private MyLoadMore loadMore;
	@Override
	public void OnLoadMore() {
		// Same path as reaching the bottom by scrolling, but without the LOADING guard.
		loadStyle = UP_LOAD;
		pageId = pageId+1;
		loadData();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(teacherId!=-1){
			MobclickAgent.onEvent(getActivity(), "me_click_avatar");
			Intent intent = new Intent(getActivity(), MeActivity.class);
			// The position indexes the adapter, so the profile opened is that of the follower
			// shown in the tapped row.
			intent.putExtra("userId",mFollowersAdapter.getItem(position).UserId);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup)v.getParent()).removeView(v);
	}
}
