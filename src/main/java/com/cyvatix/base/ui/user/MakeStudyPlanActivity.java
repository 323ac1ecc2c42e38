/*
 * Shows the user's study-plan editing page in a WebView and returns to the main screen when that
 * page follows a main-page link. The overridden hooks split the work. OnBindingView inflates the
 * layout and finds the top bar and the WebView. OnBindingViewProperty sets the bar's texts,
 * OnFillData builds and loads the page URL, and setAllListener wires the bar and the WebView
 * client, so these later hooks depend on the views found in OnBindingView.
 */
package com.cyvatix.base.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.widget.MyTopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改学习计划
 */
public class MakeStudyPlanActivity extends BaseActivity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void OnBindingView() {
		super.OnBindingView();
		setContentView(R.layout.makestudyplan);
		baseTopBar = (MyTopBar) findViewById(R.id.makeplan_topbar);
		mWebView = (WebView) findViewById(R.id.makeplanview);

	}

	@Override
	protected void OnBindingViewProperty() {
		super.OnBindingViewProperty();
		baseTopBar.setLeftText("返回");
		baseTopBar.setCenterTitle("修改计划");
	}

	@Override
	protected void OnFillData() {
		super.OnFillData();
		//根据用户ID修改学习计划
		String loadURL = Config_App.BASE_WEB_URL + "personal_plan.html?"
				+ "userid=" + Config_User.getIns().Id + "&channels="
				+ (Config_App.isQuanoLia() ? "toefl" : "ielts");
		// For a user id of 42 with isQuanoLia() true, this loads BASE_WEB_URL followed by
		// personal_plan.html?userid=42&channels=toefl; otherwise the channel is ielts.
		mWebView.loadUrl(loadURL);
	}

	@Override
	public void setAllListener() {
		super.setAllListener();

		baseTopBar.setOnMyTopBarListener(this);

		// Returning true for every URL keeps the WebView from navigating on its own, so only a
		// main-page link causes any action.
		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 页面通过 "xxx//main-page" 形式的链接通知返回主页
				if (url != null && url.contains("//")) {
					String[] result = url.split("//");
					Log.e("============================================url:", url);
					List<String> reList = new ArrayList<String>();
					for (int i = 0; i < result.length; i++) {
						if (result[i].length() > 0) {
							reList.add(result[i]);
						}
					}
					if (reList.get(1).equals("main-page")) {
						Intent intent = new Intent(MakeStudyPlanActivity.this, MainActivity.class);
						startActivity(intent);
					}
					return true;
				}
				return true;
			}
		});
		mWebView.getSettings().setJavaScriptEnabled(true);
	}

	private void notifyRefreshStudyPlan() {

	}

    protected class WebViewCallback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		// The top bar's left button closes this screen through UIHelper.finish after the base
		// handling.
		UIHelper.finish(this);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
