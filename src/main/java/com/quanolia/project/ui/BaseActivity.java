/*
 * Base activity with empty default handlers for clicks, HTTP results, top bar and retry, so
 * subclasses override only what they use. Each time it resumes, it registers itself as the
 * listener of the shared MyHttpRequestApi.
 */
package com.quanolia.project.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.quanolia.project.http.MyHttpRequestApi;
import com.quanolia.project.interfaces.HttpRequestListener;
import com.quanolia.project.interfaces.LoadingListener;
import com.quanolia.project.interfaces.TopbarListener;

public class BaseActivity extends Activity implements View.OnClickListener,
		HttpRequestListener, TopbarListener, LoadingListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Hook for subclasses to attach their click listeners; it does nothing here.
	 */
	public void setAllListener() {

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onRightClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration happens on every resume, not once in onCreate, so the listener is set again
		// each time this screen returns to the front.
		MyHttpRequestApi.getMyHttpRequestApi().setHttpRequestListener(this);

	}

	@Override
	public void sendRequesting(int urlId) {

	}

	@Override
	public void sendRequestSuccess(Object object) {

	}

	@Override
	public void sendRequestFail_NoNET(int urlId) {

	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {

	}

	@Override
	public void sendRequestFail_OverTime(int urlId) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void OnRetryGetData() {

	}

}
