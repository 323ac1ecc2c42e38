/*
 * Lists system notices and opens link-type notices with an external viewer. Each onStart shows the
 * loading view and calls ClientApi.getSystemNotices. The response reaches sendRequestSuccess,
 * which keeps MessageList and sends 200 for a non-empty list or 300 for a null or empty one.
 * Network and server failures send 400 and 500. notifyHandler turns each code into a MyLoading
 * state, or into the list, on the thread that created it. OnRetryGetData repeats the same load.
 */
package com.cyvatix.base.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.NotifyAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.NotifyResponse;
import com.cyvatix.base.response.model.NotifyModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.widget.MyLoading;
import com.cyvatix.base.widget.MyTopBar;

import java.util.List;

/**
 * 消息通知页面
 */
public class NoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private ListView noticeListView;
	private MyTopBar mMyTopBar;
	private MyLoading mMyLoading;
	
	/** 消息列表适配器*/
	private NotifyAdapter mNotifyAdapter;
	/** 消息数据集合 */
	private List<NotifyModel> notifies;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_listview);
		
		mMyTopBar=(MyTopBar) findViewById(R.id.notice_listview_topbar);
		mMyTopBar.setCenterTitle("消息通知");
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setOnMyTopBarListener(this);
		
		mMyLoading=(MyLoading) findViewById(R.id.notice_listview_loading);
		noticeListView=(ListView) findViewById(R.id.notice_listview_listview);
		noticeListView.setOnItemClickListener(this);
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
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		//加载数据
		loadData();
	}
	
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		//消息通知回调
		if(object instanceof NotifyResponse){
			NotifyResponse nr=(NotifyResponse) object;
			notifies=nr.MessageList;
			// Example: MessageList null or of size 0 sends 300 and shows the no-data view, while a
			// list of 3 notices sends 200 and builds the adapter.
			if(notifies!=null && notifies.size()>0){
				notifyHandler.sendEmptyMessage(200);
			}else{
				notifyHandler.sendEmptyMessage(300);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		// Code 400 maps to MyLoading's network-error view in the handler.
		notifyHandler.sendEmptyMessage(400);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		// A server error sends 500, which the handler shows as the error view, like 400.
		notifyHandler.sendEmptyMessage(500);
	}
	
	Handler notifyHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// A new adapter is built for every successful load because notifies is reassigned,
				// not filled in place.
				mNotifyAdapter=new NotifyAdapter(NoticeActivity.this, notifies);
				noticeListView.setAdapter(mNotifyAdapter);
				// The loading overlay closes only after the adapter is set, so the list appears
				// already filled.
				mMyLoading.closeLoading();
				break;
			case 300://无数据
				mMyLoading.showNoData();
				break;
			case 400://网络错误
				mMyLoading.showNetError();
				break;
			case 500://服务器错误
				mMyLoading.showNetError();
				break;
			}
		}
		
	};
	
	/**
	 * 加载数据
	 */
	private void loadData(){
		mMyLoading.showLoading();//显示加载动画
		ClientApi.getSystemNotices();
	}

	@Override
	public void onLeftClick() {
		// The top-bar back button matches onBackPressed: it finishes with the same slide-in-left
		// and slide-out-right animation.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onRightClick(View v) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// notifies stays null until the first response, so taps before that do nothing.
		if(notifies!=null){
			// Only TypeId 1 opens anything: its Url is parsed and sent in an ACTION_VIEW intent,
			// so the system chooses the app that handles it. Taps on other types are ignored.
			if(notifies.get(position).TypeId==1){//链接形式的消息通知
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(notifies.get(position).Url);
				intent.setData(content_url);
				startActivity(intent);
			}
		}
	}

	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
		// Shows the loading view again and repeats the request, which ends in one of the handler
		// codes above.
		loadData();
	}

}
