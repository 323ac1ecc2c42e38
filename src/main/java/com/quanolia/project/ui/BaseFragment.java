/*
 * Fragment counterpart of the base activity, with empty defaults for clicks, top bar, retry and
 * HTTP result callbacks. On resume it registers itself as the listener of the shared
 * MyHttpRequestApi.
 */
package com.quanolia.project.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quanolia.project.http.MyHttpRequestApi;
import com.quanolia.project.interfaces.HttpRequestListener;
import com.quanolia.project.interfaces.LoadingListener;
import com.quanolia.project.interfaces.TopbarListener;

public class BaseFragment extends Fragment implements View.OnClickListener,
		TopbarListener, LoadingListener, HttpRequestListener {

	public BaseFragment() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	protected void setAllListener() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Set again on every resume, so a returning fragment becomes the request listener once
		// more.
		MyHttpRequestApi.getMyHttpRequestApi().setHttpRequestListener(this);
	}

	@Override
	public void OnRetryGetData() {
		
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
	public void onLeftClick() {
		
	}

	@Override
	public void onRightClick(View v){
		
	}
	
	/**
	 * Fragment declares no back-press callback, so this runs only if a host calls it directly.
	 */
	public void onBackPressed(){
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
