/*
 * Shows a paged list of notifications in an XListView and loads each page with
 * ClientApi.getMessageList through this fragment's own MyHttpRequestApi. Pull-down restarts at
 * page 1 with an empty list, and pull-up asks for the next page. Every result is appended to the
 * notifies list that the adapter displays. Request callbacks only post a message to the handler,
 * which refreshes the adapter and the list footer, or steps the page back on failure.
 */
package com.cyvatix.base.ui.notify;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvatix.base.R;
import com.cyvatix.base.adapter.NotifyAdapter;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.interfaces.LoadingListener;
import com.cyvatix.base.interfaces.TopbarListener;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.NotifyResponse;
import com.cyvatix.base.response.model.NotifyModel;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class AppNotifyFragment extends BaseFragment implements
		XListView.OnXListViewListener, View.OnClickListener, TopbarListener, LoadingListener,HttpRequestListener {
	private View view;
	private XListView listView;
	private NotifyAdapter mNotifyAdapter;
	private List<NotifyModel> notifies = new ArrayList<NotifyModel>();
	private int pageId = 1;
	private MyHttpRequestApi myHttpRequestApi;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls, so the list, its listener and the
		// request API are set up once per fragment instance.
		if (view == null) {
			view = inflater.inflate(R.layout.user_notify_listview, null);
			listView = (XListView) view
					.findViewById(R.id.user_notify_xlistview);
			listView.setOnXListViewListener(this);
			myHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
	    	myHttpRequestApi.setHttpRequestListener(this);
		}
		
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		loadData();
	}

	@Override
	public void OnRetryGetData() {
		;
	}

	@Override
	public void OnPullDown() {
		pageId = 1;
		notifies.clear();
		ClientApi.getMessageList(myHttpRequestApi, pageId, 2);
	}

	@Override
	public void OnPullUp() {
		pageId += 1;
		ClientApi.getMessageList(myHttpRequestApi, pageId, 2);
	}

	@Override
	public void OnReTry() {
		pageId = 1;
		ClientApi.getMessageList(myHttpRequestApi, pageId, 2);
	}

	// 200: a page of notifications arrived; 300: the request failed, and a page that was asked for
	// is asked for again next time
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mNotifyAdapter.notifyDataSetChanged();
				// A total that is not a multiple of 8 calls loadSuccessHide, and a multiple of 8
				// calls loadSuccess. For example, 13 items leave remainder 5 and take the first
				// branch, while 16 items leave 0 and take the second.
				if (notifies.size() % 8 != 0) {
					listView.loadSuccessHide();
				} else {
					listView.loadSuccess();
				}
				break;
			case 300:
				if (pageId > 1) {
					pageId--;
				}
				listView.loadNetError();
				break;
			}
		}
	};

	@Override
	public void sendRequestSuccess(Object object) {
		Log.e("====================================================", "sendRequestSuccess");
		if(object instanceof NotifyResponse) {
			NotifyResponse temp = (NotifyResponse)object;
			// Items are appended to the list the adapter already holds, so they appear once
			// notifyDataSetChanged runs in the handler.
			notifies.addAll(temp.MessageList);
			handler.sendEmptyMessage(200);
		}
	}
	
	@Override
	public void sendRequestFail_NET(int urlId) {
		Log.e("====================================================", "sendRequestFail_NET");
		handler.sendEmptyMessage(300);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		Log.e("====================================================", "sendRequestFail_SERVER");
		handler.sendEmptyMessage(300);
	}
	
	private void loadData() {

		// The first page is requested only while the list is empty and the fragment is attached.
		// Returning to onStart with items already loaded neither fetches again nor replaces the
		// adapter.
		if (notifies.size() == 0 && getActivity() != null) {
			mNotifyAdapter = new NotifyAdapter(getActivity(), notifies);
			listView.setXAdapter(mNotifyAdapter);
			ClientApi.getMessageList(myHttpRequestApi, pageId, 2);

		}

	};

	@Override
	public void onDestroyView() {
		// The next onCreateView returns this same view, so it is detached from its old container
		// here; a view that still has a parent cannot be added to another.
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onRightClick(View v) {

	}

	@Override
	public void onCenterClick(View v) {

	}

	@Override
	public void sendRequesting(int urlId) {
	}

	@Override
	public void sendRequestFail_SERVER(ErrorResponse object) {
	}

	@Override
	public void onClick(View arg0) {
	}
}
