/*
 * Lets the user edit their nickname and save it. onStart fills the field from Config_User, and the
 * top bar's right button sends the cleaned name with the other stored Config_User fields through
 * ClientApi.upadteUserInfo. The request callbacks handle the result. On success the same cleaned
 * name is written to the "UserInfo" preferences, Config_User is reloaded, and the screen closes.
 * On a network or server failure only a toast is shown and the screen stays open for another try.
 */
package com.cyvatix.base.ui.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;

public class UpdateUserNameActivity extends BaseActivity {
	private MyTopBar mMyTopbar;
	private EditText username;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_update_username);
		username=(EditText)findViewById(R.id.personal_update_username_name_text);
		mMyTopbar=(MyTopBar) findViewById(R.id.personal_update_username_topbar);
		mMyTopbar.setLeftText("返回");
		mMyTopbar.setCenterTitle("昵称修改");
		mMyTopbar.setRightText("保存");
		mMyTopbar.setOnMyTopBarListener(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible again, so the field is refilled from
		// Config_User then and any unsaved typing is replaced.
		username.setText(Config_User.getIns().UserName);
		username.setBackgroundResource(CPResourceUtil
				.getDrawableId(UpdateUserNameActivity.this, "bai_round_bg"));
	}
	@Override
	public void onLeftClick() {
		super.onLeftClick();
		UIHelper.finish(this);
		
	}
	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		updateUserInfo();
	}
	public void updateUserInfo() {
		// Only the name comes from the field. Every other argument is the value Config_User
		// already holds. trim() followed by replaceAll(" ", "") drops every plain space, so " Li
		// Ming " is sent as "LiMing"; tabs inside the text are kept.
		ClientApi
		.upadteUserInfo(
				username.getText().toString().trim().replaceAll(" ", ""),
				Config_User.getIns().TargetScore,
				Config_User.getIns().ExamTime,
				Config_User.getIns().ExamDistrict,
				Config_User.getIns().Sign,
				Config_User.getIns().Gender,
				Config_User.getIns().AbroadTime,
				Config_User.getIns().LifeTime,
				Config_User.getIns().TargetCountry);
	}
	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		SharedPreferences mSharedPreferences = getSharedPreferences("UserInfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor mSharedPrferEditor = mSharedPreferences.edit();
		// The field's current text is cleaned the same way, so the stored name equals the one sent
		// unless the field changed while the request was pending.
		mSharedPrferEditor.putString("UserName", username.getText().toString().trim().replaceAll(" ", ""));
		mSharedPrferEditor.commit();
		// Called after commit(), so it runs once the new name is in the preferences.
		Config_User.getIns().initUserInfo();
		MyToast.showToast("保存成功", 1000);
		UIHelper.finish(this);
	}
	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		MyToast.showToast("保存失败", 1000);
	}
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		MyToast.showToast("保存失败", 1000);
	}
}
