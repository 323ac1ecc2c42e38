/*
 * Lets the user pick one target study-abroad country from word-wrapped tag views, then saves it
 * locally and reports it to the server. onCreate builds one MyTextView per entry of the
 * flavour-specific list and gives each a click handler; onStart then reads fromType from the
 * launching Intent. With fromType 0 a pick moves the onboarding flow forward; any other value
 * turns the screen into an editor with a done button. Each pick stores TargetCountry in the
 * UserInfo preferences, reloads Config_User and sends a request whose reply is not read.
 */
package com.cyvatix.base.ui.collect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.utils.ActivityManager;
import com.cyvatix.base.widget.CancelButton;
import com.cyvatix.base.widget.MyTextView;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.WordWrapView;
import com.umeng.analytics.MobclickAgent;

public class AbroadCountryActivity extends BaseActivity {

	private MyTopBar mMyTopBar;
	private WordWrapView mWordWrapView;
	private MyTextView CurrentTextView;
	private CancelButton mCancelButton;

	public AbroadCountryActivity() {
		super();
	}

	/**
	 * The country list depends on the app flavour: toeflstrs when Config_App.isQuanoLia() is
	 * true, otherwise ieltsString.
	 */
	private String[] toeflstrs = { "美国", "加拿大", "英国", "法国", "德国", "新西兰",
			"新加坡", "日本", "香港", "其他", "暂未考虑" };

	private String[] ieltsString = { "英国", "新西兰", "澳大利亚", "加拿大", "美国",
			"德国", "法国", "新加坡", "香港", "其他", "暂未考虑" };
	/**
	 * Points at whichever of the two arrays onCreate picks; it is not a copy.
	 */
	private String[] temp = null;

	/**
	 * onStart overwrites this initial 0 from the Intent before the user can click, so click
	 * handlers always see the Intent's value.
	 */
	private int fromType = 0;
	/**
	 * An empty string means nothing has been picked in this session; onRightClick relies on that.
	 */
	private String country = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.abroad_country);

		mMyTopBar = (MyTopBar) findViewById(R.id.abroadcountry_topbar);

		mMyTopBar.setOnMyTopBarListener(this);

		mWordWrapView = (WordWrapView) findViewById(R.id.abroad_country_wordwarp);

		mCancelButton = (CancelButton) findViewById(R.id.skip);

		if (Config_App.isQuanoLia()) {
			temp = toeflstrs;
		} else {
			temp = ieltsString;
		}
		for (int i = 0; i < temp.length; i++) {
			// Declared final so the anonymous listener can compare its own view against
			// CurrentTextView.
			final MyTextView textview = new MyTextView(this);
			textview.setText(temp[i]);
			textview.setGravity(Gravity.CENTER);
			textview.setOnMyTextViewListener(new MyTextView.OnMyTextViewListener() {
				@Override
				public void OnClick() {
					// Keeps a single selection: the old highlighted view is restored unless the
					// same view is clicked again.
					if (null != CurrentTextView && CurrentTextView != textview) {
						CurrentTextView.restore();
					}
					CurrentTextView = textview;

					country = textview.getText().toString();
					selectAbraodCountry(country);
					SharedPreferences mSharedPreferences = getSharedPreferences(
							"UserInfo", Context.MODE_PRIVATE);
					// commit() writes synchronously, so the value is on disk before initUserInfo()
					// runs.
					SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
					mSharedPrferEditor.putString("TargetCountry", country);
					mSharedPrferEditor.commit();
					Config_User.getIns().initUserInfo();
					// Only the onboarding flow navigates. A LifeTime of "小学生" clears the activity
					// stack except none (null) and opens MainActivity. Any other value goes to the
					// exam screen with 0.
					if (fromType == 0) {
						if (Config_User.getIns().LifeTime.equals("小学生")) {
							ActivityManager.getScreenManager().popAllActivityExceptOne(
									null);
							startActivity(new Intent(AbroadCountryActivity.this,
									MainActivity.class));
						} else {
							UIHelper.redirectToHasExaminationActivity(
									AbroadCountryActivity.this, 0);
						}

					}
				}
			});
			mWordWrapView.addView(textview);
		}

		// Skipping only records an analytics event here; it does not navigate or save anything.
		mCancelButton.setOnCancelButtonListener(new CancelButton.OnCancelButtonListener() {

			@Override
			public void OnCancel() {
				MobclickAgent.onEvent(AbroadCountryActivity.this,
						"yonghuxinxi_yaoquguojia_tiaoguo");
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityManager.getScreenManager().pushActivity(this);

		// A missing extra defaults to 1, so a launch without fromType opens in editor mode: the
		// right "完成" text is shown and the skip button is hidden.
		fromType = getIntent().getIntExtra("fromType", 1);
		mMyTopBar.setCenterTitle("国家地区选择");
		mMyTopBar.setLeftText("返回");
		if (fromType != 0) {
			mMyTopBar.setRightText("完成");
			mCancelButton.setVisibility(View.INVISIBLE);
		}
		initData();
		setAllListener();
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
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
	public void onClick(View v) {
		super.onClick(v);

	}

	/**
	 * 初始化一些数据
	 */
	private void initData() {
		Config_App.isQuanoLia();

	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		UIHelper.finish(AbroadCountryActivity.this);
	}

	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		// Done closes the screen only after a country was picked since this activity was created.
		if (country.equals("")) {
			MyToast.showToast("请选择国家", 1000);
		} else {
			UIHelper.finish(AbroadCountryActivity.this);
		}

	}

	/**
	 * 选择出国国家
	 */
	private void selectAbraodCountry(final String targetCountry) {
		StringBuilder sb = new StringBuilder();
		// For example, Id 42 and "美国" give BASE_URL +
		// "user/addTargetCountry?userid=42&country=美国". The text is appended as it stands.
		sb.append(TaotaoURL.BASE_URL).append("user/addTargetCountry?")
				.append("userid=").append(Config_User.getIns().Id).append("&")
				.append("country=").append(targetCountry);
		// No-callback send; success or failure of the upload does not affect the screen.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(sb.toString());
	}
}
