/*
 * Base activity that fixes the order of the setup hooks subclasses override: view binding, view
 * properties and registration with ActivityManager run in onCreate, then static data and config.
 * OnFillData and listener wiring run on every onStart. While resumed, the activity is the listener
 * on the request API from getMyHttpRequestApi(). Pausing reports to Umeng and resets
 * Player_Header. A back press finishes the activity through UIHelper and pops it from
 * ActivityManager.
 */
package com.cyvatix.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

public class BaseFragmentActivity extends FragmentActivity implements
		View.OnClickListener, HttpRequestListener, TopbarListener, LoadingListener {

	protected MyLogger logger;
	protected MyTopBar baseTopBar;

	// ////////////////////////////////basic method//////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views are bound and configured before the activity is pushed and before OnFillStaticData
		// and OnInitConfig run, so those later hooks can rely on bound views.
		OnBindingView();
		OnBindingViewProperty();
		ActivityManager.getScreenManager().pushActivity(this);
		OnFillStaticData();
		OnInitConfig();
	}

	@Override
	protected void onStart() {
		super.onStart();
		OnFillData();
		// A subclass must assign baseTopBar before onStart for its top-bar clicks to reach this
		// activity's callbacks.
		setAllListener();
	}

	protected void OnInitConfig() {

	}

	protected void OnBindingView() {

	}

	protected void OnBindingViewProperty() {

	}

	protected void OnFillStaticData() {
		logger = MyLogger.getLogger(this.getClass().getName());
	}

	protected void OnFillData() {
		logger = MyLogger.getLogger(this.getClass().getName());
	}

	public void setAllListener() {
		if (baseTopBar != null) {
			baseTopBar.setOnMyTopBarListener(this);
		}
	}

	// ////////////////////////////////////////////页面布局监听接口/////////////////////////////////////////////
	public void OnRetryGetData() {

	}

	protected void OnCloseCurrentActivity() {

	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onCenterClick(View view) {

	}

	@Override
	public void OnLeftClick_Back() {
		// The top-bar back button goes through onBackPressed, so it also finishes through UIHelper
		// and pops the ActivityManager entry.
		this.onBackPressed();
	}

	public void onRightClick(View view) {

	}

	// ////////////////////////////////////////////////////网络请求接口///////////////////////////////////////////////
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
	public void sendRequestFail_SERVER(int urlId) {

	}

	@Override
	public void sendRequestFail_SERVER(ErrorResponse object) {

	}

	@Override
	public void onClick(View v) {

	}

	// //////////////////////////////////////////////////////webview callback///////////////////////////////////////////////
	protected class WebViewCallback extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load the URL itself instead of handing it to
			// another app.
			return false;
		}
	}

	// ////////////////////////////////////lifecycle manage///////////////////////////////////////////
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// This is re-registered on each resume, so results from this API instance go to whichever
		// activity resumed last.
		MyHttpRequestApi.getMyHttpRequestApi().setHttpRequestListener(this);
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
		UIHelper.finish(this);
		// Balances the push in onCreate; this pop happens only on this back-press path.
		ActivityManager.getScreenManager().popActivity(this);
	}

	// translucent status and navigation bars with a tinted status bar
	private void initStatusBar() {
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		SystemStatusManager tintManager = new SystemStatusManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(CPResourceUtil.getColorId(
				this, "status_bar_bg"));
	}

    public void setStatusBarDarkMode(boolean darkmode, Activity activity)
    {
        // clazz is the window's runtime class, so getMethod finds setExtraFlags only if that
        // implementation declares it publicly.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try
        {
            int darkModeFlag = 0;
            // Where this vendor class is absent, Class.forName throws, the catch logs the trace,
            // and the window is left unchanged.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // Both cases pass darkModeFlag as the second argument and differ only in the first:
            // the flag when darkmode is true, 0 when false.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);//只需要状态栏透明(状态栏黑色字体)
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
