/*
 * Shows the user's chat conversations in a list fetched from the server. onStart attaches a fresh
 * ChatListAdapter over the shared chatTips list and requests data only while that list is empty.
 * The BaseActivity request callbacks append the results and post a status code (200, 300 or 500)
 * to the Handler, which then shows the list or switches the loading widget to its no-data or
 * network-error state. The loading widget's retry calls loadData again.
 */
package com.cyvatix.base.thirdparty.taldelor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.ChatListAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.ChatUserResponse;
import com.cyvatix.base.response.model.ChatUserModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of conversations (user/getChatUserList, one unpaged list); a row opens the chat.
 */
public class ChatListActivity extends BaseActivity {
private ListView listview;
private MyTopBar mTopBar;
private MyLoading mMyLoading;
private ChatListAdapter mChatListAdapter;
/**
 * Backs the adapter and is kept across onStop/onStart, so returning to the screen shows the old
 * rows without a new request; results are appended, never replaced.
 */
private List<ChatUserModel> chatTips = new ArrayList<ChatUserModel>();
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
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new adapter is built on every start, but it wraps the same list, so existing rows show
		// at once.
		mChatListAdapter=new ChatListAdapter(this,chatTips);
		listview.setAdapter(mChatListAdapter);
		// chatTips is set at construction and never reassigned, so in practice this checks only
		// for an empty list.
		if(chatTips==null || chatTips.size()<1){
			loadData();
		}
	}

	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
		loadData();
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
		// Responses of other types are ignored. A null or empty ChatUserList is reported as 300,
		// the same as a server failure.
		if (object instanceof ChatUserResponse) {
			ChatUserResponse response = (ChatUserResponse) object;
			if (response.ChatUserList != null && response.ChatUserList.size() > 0) {
				chatTips.addAll(response.ChatUserList);
				// UI work is routed through the Handler, which was created with the activity on
				// the main thread, so the adapter and views are only touched there.
				handler.sendEmptyMessage(200);
			}else{
				handler.sendEmptyMessage(300);
			}
		}
	}
	

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		handler.sendEmptyMessage(500);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		handler.sendEmptyMessage(300);
	}
	/**
	 * Status codes: 200 shows the list, 300 shows the no-data state, 500 shows the network-error
	 * state.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mChatListAdapter.notifyDataSetChanged();
				listview.setVisibility(View.VISIBLE);
				mMyLoading.closeLoading();
				break;
			case 300:
				listview.setVisibility(View.GONE);
				mMyLoading.showNoData();
				break;
			case 500:
				listview.setVisibility(View.GONE);
				mMyLoading.showNetError();
				break;
			default:
				break;
			}
		}
		
	};
    /**
     * The loading state is shown first; the outcome arrives later through sendRequestSuccess or
     * one of the sendRequestFail callbacks.
     */
    private void loadData(){
    	mMyLoading.showLoading();
        ClientApi.getChatUserList();
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so the analytics library can time the
		// page session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	  	MobclickAgent.onResume(this);
	}
}
