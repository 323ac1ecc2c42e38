/*
 * Lets the user pick when they plan to go abroad, stores the choice locally and reports it to the
 * server. onCreate chooses a list by the user's LifeTime and builds one selectable MyTextView per
 * entry. onStart reads fromType from the Intent. A pick saves AbroadTime to the UserInfo
 * preferences, reloads Config_User and sends the value. When fromType is 0 (onboarding), each pick
 * then opens AbroadCountryActivity with fromType 0, so the two screens run as consecutive steps;
 * otherwise the top bar's done button closes the screen.
 */
package com.cyvatix.base.ui.collect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.ActivityManager;
import com.cyvatix.base.widget.CancelButton;
import com.cyvatix.base.widget.MyTextView;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.cyvatix.base.widget.WordWrapView;
import com.umeng.analytics.MobclickAgent;

public class AbroadTimeActivity extends BaseActivity {

	private MyTopBar mMyTopBar;
	private WordWrapView mWordWrapView;
	private MyTextView CurrentTextView;
	private CancelButton mCancelButton;

	public AbroadTimeActivity() {
		super();
	}

	/**
	 * Used when LifeTime is "小学生": school stages instead of calendar years.
	 */
	private String[] childAbraodTime = { "初中", "高中", "大学", "其他", "暂无出国打算" };

	/**
	 * Used for every other LifeTime value, including null: fixed years plus "other" and "no plan"
	 * entries.
	 */
	private String[] commonAbraodTime = { "2015", "2016", "2017", "2018", "2019",
			"2020", "其他", "暂无出国打算" };

	private int fromType = 0;
	/**
	 * An empty string means no pick yet; onRightClick blocks closing on this.
	 */
	private String abroadtime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abroadtime);

		mWordWrapView = (WordWrapView) findViewById(R.id.abroad_country_wordwarp);
		mMyTopBar = (MyTopBar) findViewById(R.id.abroadtime_topbar);
		mCancelButton = (CancelButton) findViewById(R.id.skip);

		mMyTopBar.setOnMyTopBarListener(this);

		// Constant-first equals is null-safe, so an unset LifeTime falls through to the year list.
		// The check runs once, in onCreate, so a later LifeTime change has no effect until the
		// activity is recreated.
		if ("小学生".equals(Config_User.getIns().LifeTime)) {

			for (int i = 0; i < childAbraodTime.length; i++) {
				final MyTextView textview = new MyTextView(this);
				textview.setText(childAbraodTime[i]);
				textview.setGravity(Gravity.CENTER);
				textview.setOnMyTextViewListener(new MyTextView.OnMyTextViewListener() {
					@Override
					public void OnClick() {
						// Single selection: un-highlight the previous view unless the same one was
						// tapped again.
						if (null != CurrentTextView
								&& CurrentTextView != textview) {
							CurrentTextView.restore();
						}
						CurrentTextView = textview;

						abroadtime = textview.getText().toString();
						SharedPreferences mSharedPreferences = getSharedPreferences(
								"UserInfo",
								Context.MODE_PRIVATE);
						// commit() is synchronous, so the preference is written before
						// initUserInfo() and the network call.
						SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
						mSharedPrferEditor.putString("AbroadTime", abroadtime);
						mSharedPrferEditor.commit();
						Config_User.getIns().initUserInfo();

						selectAbroadTime(abroadtime);

						// In onboarding, hand off to the country screen. Passing 0 keeps that
						// screen in onboarding mode too.
						if (fromType == 0) {
							UIHelper.redirectToAbroadCountryActivity(
									AbroadTimeActivity.this, 0);
						}
					}
				});
				mWordWrapView.addView(textview);
			}
		} else {
			for (int i = 0; i < commonAbraodTime.length; i++) {
				final MyTextView textview = new MyTextView(this);
				textview.setText(commonAbraodTime[i]);
				textview.setGravity(Gravity.CENTER);
				textview.setOnMyTextViewListener(new MyTextView.OnMyTextViewListener() {
					@Override
					public void OnClick() {
						if (null != CurrentTextView
								&& CurrentTextView != textview) {
							CurrentTextView.restore();
						}
						// Same steps as the child branch; assigning abroadtime before
						// CurrentTextView here changes nothing, since neither statement reads the
						// other's field.
						abroadtime = textview.getText().toString();
						CurrentTextView = textview;
						SharedPreferences mSharedPreferences = getSharedPreferences(
								"UserInfo",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
						mSharedPrferEditor.putString("AbroadTime", abroadtime);
						mSharedPrferEditor.commit();

						Config_User.getIns().initUserInfo();

						selectAbroadTime(abroadtime);

						if (fromType == 0) {
							UIHelper.redirectToAbroadCountryActivity(
									AbroadTimeActivity.this, 0);
						}
					}
				});
				mWordWrapView.addView(textview);
			}
		}

		// Skipping only logs an analytics event.
		mCancelButton.setOnCancelButtonListener(new CancelButton.OnCancelButtonListener() {

			@Override
			public void OnCancel() {
				MobclickAgent.onEvent(AbroadTimeActivity.this,
						"yonghuxinxi_chuguojieduan_tiaoguo");
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityManager.getScreenManager().pushActivity(this);

		// Without the extra the screen defaults to editor mode (1): "完成" appears on the right and
		// skip is hidden.
		fromType = getIntent().getIntExtra("fromType", 1);
		mMyTopBar.setCenterTitle("出国阶段");
		mMyTopBar.setLeftText("返回");

		if (fromType != 0) {
			mMyTopBar.setRightText("完成");
			mCancelButton.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		// Registers the same top-bar listener that onCreate already set.
		mMyTopBar.setOnMyTopBarListener(this);
	}

	@Override
	public void sendRequesting(int urlId) {
		super.sendRequesting(urlId);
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
	public void onRightClick(View v) {
		super.onRightClick(v);
		// Refuses to close until a time was picked in this activity instance.
		if (abroadtime.equals("")) {
			MyToast.showToast("请选择出国时间", 1000);
		} else {
			UIHelper.finish(AbroadTimeActivity.this);
		}
	}

	@Override
	public void onLeftClick() {
		super.onLeftClick();
		UIHelper.finish(AbroadTimeActivity.this);
	}

	/**
	 * 选择出国时间
	 */
	private void selectAbroadTime(String abroadTime) {
		// For example, Id 42 and "2016" give BASE_URL +
		// "user/addAbroadTime?userid=42&abroadTime=2016".
		StringBuilder sb = new StringBuilder();
		sb.append(TaotaoURL.BASE_URL).append("user/addAbroadTime?")
				.append("userid=").append(Config_User.getIns().Id).append("&")
				.append("abroadTime=").append(abroadTime);
		// Fire-and-forget; the sendRequest callbacks above are not used for this upload.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(sb.toString());
	}
}
