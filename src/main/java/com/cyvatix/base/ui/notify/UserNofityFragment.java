package com.cyvatix.base.ui.notify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import com.cyvatix.base.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification list that pages through messages from the server and shows them in an XListView.
 * The list of notifications is kept across view recreation, so it is only fetched again after a
 * pull-down or a retry.
 */
public class UserNofityFragment extends Fragment implements XListView.OnXListViewListener, View.OnClickListener,
		TopbarListener, LoadingListener, HttpRequestListener {

	private View view;
	private List<NotifyModel> notifies = new ArrayList<NotifyModel>();

	private NotifyAdapter mNotifyAdapter;
	private XListView listView;
	private MyHttpRequestApi myHttpRequestApi;

	private int pageId = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// The inflated view is cached and reused. Each recreation returns the same view with its
		// listeners and request API already bound.
		if (view == null) {
			view = inflater.inflate(R.layout.user_notify_listview, null);

			listView = (XListView) view.findViewById(R.id.user_notify_xlistview);

			listView.setOnXListViewListener(this);

			// One request API per fragment, with this fragment as its listener. All paging
			// callbacks come back through sendRequestSuccess and the fail methods.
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
	public void sendRequestSuccess(Object object) {
		if (object instanceof NotifyResponse) {
			NotifyResponse temp = (NotifyResponse) object;
			notifies.addAll(temp.MessageList);
			handler.sendEmptyMessage(200);

			// Only non-negative counters are broadcast to the tip listeners.
			if (temp != null && temp.NewMsgNum >= 0 && temp.NewNotifyNum >= 0) {
				NotifyTips(temp.NewMsgNum, temp.NewNotifyNum);
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		handler.sendEmptyMessage(300);

	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		handler.sendEmptyMessage(300);

	}

	@Override
	public void OnLeftClick_Back() {

	}

	@Override
	public void OnPullDown() {
		pageId = 1;
		notifies.removeAll(notifies);
		notifies.clear();

		ClientApi.getMessageList(myHttpRequestApi, pageId, 1);
	}

	@Override
	public void OnPullUp() {
		pageId++;
		ClientApi.getMessageList(myHttpRequestApi, pageId, 1);
	}

	@Override
	public void OnRetryGetData() {

	}

	@Override
	public void OnReTry() {
		pageId = 1;
		ClientApi.getMessageList(myHttpRequestApi, pageId, 1);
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
	public void onClick(View arg0) {

	}

	/**
	 * Runs on every onStart, but only fetches while the list is empty and the fragment is
	 * attached. Coming back to a filled list does not request it again.
	 */
	private void loadData() {
		if (notifies.size() == 0 && getActivity() != null) {
			mNotifyAdapter = new NotifyAdapter(getActivity(),
					notifies);
			listView.setXAdapter(mNotifyAdapter);

			ClientApi.getMessageList(myHttpRequestApi, pageId, 1);
		}
	}

	@Override
	public void sendRequesting(int urlId) {

	}

	/**
	 * Created with the fragment, so list and adapter updates run on that thread, not on the
	 * request callback's thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// The adapter holds the same list object, so notifying it is enough to show the
				// appended rows.
				mNotifyAdapter.notifyDataSetChanged();

				if (notifies.size() == 0) {
					listView.loadNoData();
				} else {
					// a partial page means there is nothing more to load
					if (notifies.size() % 8 != 0) {
						listView.loadSuccessHide();
					} else {
						listView.loadSuccess();
					}
				}

				break;
			case 300:
				// the request failed: a page that was asked for is asked for again next time
				if (pageId > 1) {
					pageId--;
				}
				listView.loadNetError();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void sendRequestFail_SERVER(ErrorResponse object) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) view.getParent()).removeView(view);
	}

	private final String ACTION_NAME_SHOWTIPS = "SHOW_TIPS";

	/**
	 * Broadcasts the unread message and notify counts under SHOW_TIPS as extras "tips1" and
	 * "tips2". Nothing is sent once the fragment is detached.
	 */
	public void NotifyTips(int tips1, int tips2) {
		Intent mIntent = new Intent(ACTION_NAME_SHOWTIPS);
		mIntent.putExtra("tips1", tips1);
		mIntent.putExtra("tips2", tips2);

		if (getActivity() != null) {
			getActivity().sendBroadcast(mIntent);
		}
	}

}
