package com.quanolia.project.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.ChatListAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.response.ChatTipsResponse;
import com.quanolia.project.response.model.ChatTipsModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyLoadMore;
import com.quanolia.project.widget.MyLoadMore.OnLoadMoreListener;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of conversations. The next page loads when the list is scrolled to its bottom.
 */
public class ChatListActivity extends BaseActivity implements
		OnLoadMoreListener {
private ListView listview;
private MyTopBar mTopBar;
private MyLoading mMyLoading;
private MyLoadMore loadMore;
private ChatListAdapter mChatListAdapter;
private List<ChatTipsModel> chatTips = new ArrayList<ChatTipsModel>();
private int pageId=1;
private boolean isPullUp = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatlist);
		mTopBar=(MyTopBar)findViewById(R.id.chatlist_topbar);
		mTopBar.setOnMyTopBarListener(this);
		mTopBar.setLeftText("返回");
		mTopBar.setCenterTitle("会话列表");
	
		listview = (ListView) findViewById(R.id.chatlistview);
		mMyLoading = (MyLoading) findViewById(R.id.chatlist_loading);
		mMyLoading.setOnMyLoadingListener(this);
		loadMore = new MyLoadMore(this);
		loadMore.setOnLoadMoreListener(this);
		listview.addFooterView(loadMore);
		listview.setOnScrollListener(new OnScrollListener() {// 滚动监听

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					// getCount includes the footer view. For example, 7 conversations plus the
					// footer gives 8, so this check sees full pages one row early.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						// Status 2 is set while a page request is in flight, which stops a second
						// request from being sent on the same scroll.
						if (loadMore.getStatus() != 2) {
							// The total must be a multiple of 8, or the last page came back short
							// and there is nothing more to load.
							if (view.getCount() % 8 == 0) {
								pageId++;
								isPullUp = true;
								loadData();
								loadMore.setStatus(2);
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
	}

	@Override
	protected void onStart() {
		super.onStart();
		mChatListAdapter=new ChatListAdapter(this,chatTips);
		listview.setAdapter(mChatListAdapter);
		if(chatTips==null || chatTips.size()<1){
			loadData();
		}
	}

	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		this.finish();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if (object instanceof ChatTipsResponse) {
			ChatTipsResponse response = (ChatTipsResponse) object;
			if (response.chatTips != null && response.chatTips.size() > 0) {
				chatTips.addAll(response.chatTips);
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
		handler.sendEmptyMessage(300);
	}
	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		handler.sendEmptyMessage(500);
		}
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mChatListAdapter.notifyDataSetChanged();
				// A full page of 8 lets the footer offer more. For example, 16 conversations give
				// status 1, while 13 give status 0.
				if(chatTips.size()%8==0){
					loadMore.setStatus(1);
				}else{
					loadMore.setStatus(0);
				}
				listview.setVisibility(View.VISIBLE);
				mMyLoading.closeLoading();
				break;
			case 300:
				// On a scroll load, the footer shows the failure and pageId goes back so the same
				// page is asked for again.
				if(isPullUp){
					loadMore.setStatus(4);
					pageId--;
				}else{
					listview.setVisibility(View.GONE);
					mMyLoading.showNoData();
				}
				break;
			case 500:
				if(isPullUp){
					loadMore.setStatus(3);
					pageId--;
				}else{
					listview.setVisibility(View.GONE);
					mMyLoading.showLoadingError();
				}
				break;
			default:
				break;
			}
			isPullUp=false;
		}
		
	};
	@Override
	public void OnLoadMore() {
		
	}
    private void loadData(){
    	if(!isPullUp){
    		mMyLoading.showLoading();
    	}
        ClientApi.getLetterList(pageId);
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
