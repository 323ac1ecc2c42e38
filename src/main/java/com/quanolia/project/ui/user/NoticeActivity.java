/*
 * Fetches the system notice list from the server each time the screen starts and shows it in a
 * list, with a loading widget covering the fetch. The request callbacks inherited from
 * BaseActivity turn each outcome into a handler code: 200 when a non-empty list arrived, 300 for
 * empty data or a server failure, and 500 for no network or a timeout. notifyHandler then updates
 * the widgets. notifies is the state shared by the success callback, the handler and the item
 * click handler.
 */
package com.quanolia.project.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanolia.project.R;
import com.quanolia.project.adapter.NotifyAdapter;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.response.NotifyResponse;
import com.quanolia.project.response.model.NotifyModel;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.widget.MyLoading;
import com.quanolia.project.widget.MyTopBar;

import java.util.List;

public class NoticeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private MyTopBar mMyTopBar;
	private MyLoading mMyLoading;//进度条控件
	private ListView noticeListView;
	private NotifyAdapter mNotifyAdapter;
	/**功能:获取数据回来刷新完界面,把缓冲控件关掉*/
	Handler notifyHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 200:{	//刷新数据
				mNotifyAdapter=new NotifyAdapter(NoticeActivity.this, notifies);
				noticeListView.setAdapter(mNotifyAdapter);	//初始化适配器
				mMyLoading.closeLoading();//隐藏缓冲控件
				break;
			}
			case 500:{	//加载失败
				mMyLoading.showLoadingError();//显示数据加载失败
				break;
			}
			case 300:{	//没有获取到数据
				mMyLoading.showNoData();//显示没有任何数据
				break;
			}
			}
		}
	};
	
	/**
	 * Null until the first NotifyResponse arrives, and replaced whole by each later response.
	 */
	private List<NotifyModel> notifies;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.notice_listview);
		mMyTopBar=(MyTopBar) findViewById(R.id.notice_listview_topbar);
		mMyTopBar.setCenterTitle("消息通知");
		mMyTopBar.setLeftText("返回");
		mMyTopBar.setOnMyTopBarListener(this);
		//获取缓冲控件
		mMyLoading=(MyLoading) findViewById(R.id.notice_listview_loading);
		//获取列表
		noticeListView=(ListView) findViewById(R.id.notice_listview_listview);
		noticeListView.setOnItemClickListener(this);
	}

	public void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The slide animation is set after finishing, so leaving by back and by the top bar's left
		// button look the same.
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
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
		// Reloading here rather than in onCreate refetches the list every time the screen becomes
		// visible again, such as on return from a browser opened by an item tap.
		loadData();
	}
	/**功能:接收服务器返回的数据
	 * 输入:
	 * 输出:*/
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		
		// Responses of any other type are ignored, so the loading widget stays as it was.
		if(object instanceof NotifyResponse)
		{
			NotifyResponse nr = (NotifyResponse)object;
			notifies = nr.getNotifies();
			// A null list and an empty list both lead to the no-data view.
			if (notifies!=null && notifies.size() > 0) {
				//发送消息,数据加载成功
				notifyHandler.sendEmptyMessage(200);
			} else {
				//发送消息,没有获取到数据
				notifyHandler.sendEmptyMessage(300);
			}
		}
	}
	/**功能:没有网络连接
	 * 输入:
	 * 输出:*/
	@Override
	public void sendRequestFail_NoNET(int urlId) {
		super.sendRequestFail_NoNET(urlId);
		//发送消息,数据加载失败
		notifyHandler.sendEmptyMessage(500);
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		// A server failure is shown as "no data" (300), not as a load error (500).
		super.sendRequestFail_SERVER(urlId);
		//发送消息,没有获取到数据
		notifyHandler.sendEmptyMessage(300);
	}
	/**功能:请求超时
	 * 输入:
	 * 输出:*/
	@Override
	public void sendRequestFail_OverTime(int urlId) {
		super.sendRequestFail_OverTime(urlId);
		//发送消息,数据加载失败
		notifyHandler.sendEmptyMessage(500);
	}
	/**功能:刷新原版Baseactivity中请求成功/失败中的代码方法
	 * 输入:
	 * 输出:*/
	@Override
	public void OnRetryGetData() {
		// Reruns the same load path, so the loading widget is shown again before the new request.
		super.OnRetryGetData();
		//重试获取数据
		loadData();
	}
	/**功能:获取本页在网络上的数据,并添加进listview里面显示
	 * 输入:
	 * 输出:*/
	private void loadData()
	{
		//开启进度条,可根据不同显示不同缓冲效果
		mMyLoading.showLoading();
		//获取数据
		ClientApi.getSystemNotices();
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//打开链接
        if(notifies!=null && notifies.get(position).TypeId == 1)
        {
	        Intent intent = new Intent();
	        // This is the standard view action, so the system picks an installed app, such as a
	        // browser, that can show the item's Url.
	        intent.setAction("android.intent.action.VIEW");    
	        Uri content_url = Uri.parse(notifies.get(position).Url);   
	        intent.setData(content_url);  
	        startActivity(intent);
        }
	}
}
