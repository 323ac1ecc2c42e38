/*
 * Base fragment that gives empty default bodies for the click, top-bar, loading and HTTP-result
 * callbacks, so subclasses override only the ones they need. The logger is set in
 * onActivityCreated and set again through OnFillData on each start. Every pause and resume is
 * reported to Umeng analytics, and each pause also stops the player returned by
 * PlayerView.getHeader().
 */
package com.cyvatix.base.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.interfaces.LoadingListener;
import com.cyvatix.base.interfaces.TopbarListener;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.utils.MyLogger;
import com.cyvatix.base.widget.PlayerView;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment implements View.OnClickListener,
		TopbarListener,
		LoadingListener, HttpRequestListener {

	protected MyLogger logger;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		logger = MyLogger.getLogger(this.getClass().getName());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, not only the first, so a subclass that overrides OnFillData gets a
		// hook each time the fragment becomes visible again.
		OnFillData();
	}

	protected void OnFillData() {
		logger = MyLogger.getLogger(this.getClass().getName());
	}

	protected void setAllListener() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onCenterClick(View view) {

	}

	/**
	 * Fragment has no onBackPressed to override, so this body runs only if some host calls it
	 * explicitly.
	 */
	public void onBackPressed() {

	}

	@Override
	public void onRightClick(View view) {

	}

	@Override
	public void OnLeftClick_Back() {
	}

	// //////////////////////////////////////网络请求接口/////////////////////////////////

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
	public void sendRequestFail_NET(int urlId) {

	}

	@Override
	public void sendRequestFail_SERVER(ErrorResponse object) {

	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		// Runs on every pause of every subclass, so playback stops whenever the fragment leaves
		// the foreground.
		PlayerView.getHeader().stopPlay();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

}
