/*
 * Inflates a layout with a scroll view and a TOEFL list view, and asks the list view to load its
 * content on every start. onStart posts code 200 to the handler, which calls loadToefls on the
 * list view with the hosting activity and a null second argument. The request-callback overrides
 * only pass through to BaseFragment.
 */
package com.quanolia.project.ui;

import com.cyvatix.base.ui.BaseFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanolia.project.R;
import com.quanolia.project.widget.MyScrollView;
import com.cyvatix.base.widget.MyToeflListView;

public class ToeflFragment extends BaseFragment {
	private View rootView;// Fragment view
	private MyToeflListView mMyToeflListView;
	private MyScrollView mMyScrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Unlike the answer fragment, the layout is inflated anew on every view creation, so the
		// views found here are fresh each time.
		rootView = inflater.inflate(R.layout.toeflfragment, null);
		mMyScrollView = (MyScrollView) rootView.findViewById(R.id.temp);
		mMyToeflListView = (MyToeflListView) rootView
				.findViewById(R.id.toefl_recommends);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The list load is posted through the handler instead of being called directly, so it runs
		// after onStart returns, on the thread that created the fragment.
		handler.sendEmptyMessage(200);
		loadToefls();
		setAllListener();
	}

	@Override
	protected void setAllListener() {
		super.setAllListener();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
	}

	@Override
	public void OnRetryGetData() {
		super.OnRetryGetData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void loadToefls() {

	}

	/**
	 * Handles only code 200; any other code is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				mMyToeflListView.loadToefls(getActivity(), null);
				break;
			}
		}
	};

}
