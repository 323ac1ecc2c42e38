/*
 * Base Activity that runs subclass hooks in a fixed order and routes shared events to them.
 * onCreate calls OnBindingView, OnBindingViewProperty, pushes the activity onto the
 * ActivityManager stack, then calls OnInitConfig and OnFillStaticData. onStart refills data and
 * wires listeners, and onResume makes this activity the listener of the shared request API. The
 * back key and the top-bar back both close through OnCloseCurrentActivity, which pops the stack
 * entry pushed in onCreate. Most listener callbacks are empty defaults for subclasses to override.
 */
package com.cyvatix.base.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.interfaces.LoadingListener;
import com.cyvatix.base.interfaces.TopbarListener;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.utils.ActivityManager;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.MyLogger;
import com.cyvatix.base.utils.SystemStatusManager;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.Player_Header;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseActivity extends Activity implements View.OnClickListener,HttpRequestListener,TopbarListener,LoadingListener{
	protected MyLogger logger;
	
	protected MyTopBar baseTopBar;
	
	protected boolean InitStatusBar=true;//是否初始化状态栏
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must exist before their properties are set, so these two hooks run before config
		// and static data.
		OnBindingView();
		OnBindingViewProperty();
		ActivityManager.getScreenManager().pushActivity(BaseActivity.this);
		OnInitConfig();
		// The base OnFillStaticData creates the logger, so a subclass that overrides it without
		// calling super leaves logger null.
		OnFillStaticData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from the background, so data is refilled each
		// time; baseTopBar must already be assigned by the binding hooks.
		OnFillData();
		setAllListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The singleton keeps one listener, so each resumed activity replaces the previous one and
		// request callbacks reach the foreground activity.
		MyHttpRequestApi.getMyHttpRequestApi().setHttpRequestListener(BaseActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Player_Header.resetPlayer_Header();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Pops this activity from the ActivityManager stack so it stays in step with the push in
		// onCreate.
		OnCloseCurrentActivity();
	}
	
	protected void OnInitConfig(){
		
	}
	
	protected void OnBindingView()
	{

	}
	
	protected void  OnBindingViewProperty(){
		
	}
	
	protected void  OnFillData(){
		
	}
	
	protected void  OnFillStaticData(){
		logger= MyLogger.getLogger(getClass().getName());
		
		
	}


	public void setAllListener(){
		// A subclass may have no top bar, so the listener is only attached when one was assigned.
		if (baseTopBar!=null) {
			baseTopBar.setOnMyTopBarListener(this);
		}
		
	}
	
	@Override
	public void OnRetryGetData() {
		
	}


	@Override
	public void onClick(View v) {
		
	}


	protected void OnCloseCurrentActivity()
	{
		UIHelper.finish(this);
		ActivityManager.getScreenManager().popActivity(BaseActivity.this);
    }


	@Override
	public void onLeftClick() {

	}


	@Override
	public void OnLeftClick_Back() {
		OnCloseCurrentActivity();
	}





	@Override
	public void onCenterClick(View v) {

	}


	@Override
	public void onRightClick(View v) {

	}


	@Override
	public void sendRequesting(int urlId) {

	}


	@Override
	public void sendRequestSuccess(Object object) {

	}


	@Override
	public void sendRequestFail_SERVER(ErrorResponse object) {

	}


	@Override
	public void sendRequestFail_NET(int urlId) {
		
	}


	@Override
	public void sendRequestFail_SERVER(int urlId) {
		
	}
	
	
	
	/**
	 * 初始化状态栏
	 *
	 */
	
	@SuppressLint("NewApi")
	private void initStatusBar(){
		// Makes the status and navigation bars translucent, then tints the status bar with the
		// colour resource looked up by the name status_bar_bg.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		SystemStatusManager tintManager=new SystemStatusManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(CPResourceUtil.getColorId(this, "status_bar_bg"));
	}
	
	private void setStatusBarDarkMode(boolean darkmode, Activity activity) {
		int darkModeFlag,defaultFlags = 0;
		Field field;
		Method extraFlagField;
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			// The MIUI LayoutParams class is loaded by reflection; where it is absent, the
			// exception is caught below and the window is left unchanged.
			Class<?> layoutParams =	Class.forName("android.view.MiuiWindowManager$LayoutParams");
			field=layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			darkModeFlag = field.getInt(layoutParams);
			extraFlagField = clazz.getMethod("setExtraFlags", int.class,int.class);
			// setExtraFlags takes a value and a mask, so only the dark-mode bit changes: true
			// passes darkModeFlag to set it, false passes 0 to clear it.
			extraFlagField.invoke(activity.getWindow(), darkmode?darkModeFlag:defaultFlags, darkModeFlag);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 
	/**
	 * WebView回调
	 *
	 */
	protected  class WebViewCallback extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load each URL itself instead of handing it to
			// another app.
			return false;
		}
	}
	
	protected void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 on, a runtime receiver must declare whether it is exported. NOT_EXPORTED
		// means only broadcasts sent from this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}
}
