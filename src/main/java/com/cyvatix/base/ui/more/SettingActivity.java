/*
 * Settings screen with rows for editing profile info, about us, feedback and logout, plus a
 * version label filled from Config_App.getVersion. onCreate binds the rows, starts ShareSDK and
 * pushes this activity onto ActivityManager's stack; onDestroy stops ShareSDK and pops it. Each
 * onResume reads the login state again, so the logout row's label and click handling follow
 * Config_User. Logging out asks for confirmation in a MyDialog, removes a matching social-platform
 * account, clears stored user info and opens the login screen.
 */
package com.cyvatix.base.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.login_register.LoginOrRegisterActivity;
import com.cyvatix.base.utils.ActivityManager;
import com.cyvatix.base.widget.MyDialog;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity {
	private MyTopBar mMyTopBar;
	private RelativeLayout aboutus, feedback, logout, modifyInfo, version;
	private TextView version_name,logout_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		aboutus = (RelativeLayout) findViewById(R.id.btn_about_us);
		feedback = (RelativeLayout) findViewById(R.id.btn_feedback);
		logout = (RelativeLayout) findViewById(R.id.btn_logout);
		logout_text = (TextView)findViewById(R.id.logout_text);
		mMyTopBar = (MyTopBar) findViewById(R.id.setting_topbar);
		modifyInfo = (RelativeLayout) findViewById(R.id.btn_modify_info);
		mMyTopBar.setOnMyTopBarListener(this);
		version = (RelativeLayout) findViewById(R.id.version);
		mMyTopBar.setLeftText("我");
		mMyTopBar.setCenterTitle("设置");
		version_name = (TextView) findViewById(R.id.version_name);
		version_name.setText(Config_App.getVersion(SettingActivity.this));
		// This also registers the logout row, but init in onResume later keeps or clears that
		// listener according to the login state.
		setAllListener();
		ShareSDK.initSDK(getApplicationContext());
		ActivityManager.getScreenManager().pushActivity(this);
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		if (v.getId() == R.id.btn_modify_info) {
			UIHelper.redirectToUpdateMyInfo(SettingActivity.this);
		} else if (v.getId() == R.id.btn_about_us) {
			MobclickAgent.onEvent(this, "profile_setting_aboutus");
			// The about-us row opens the profile screen for Config_App.OFFICIAL_USERID through
			// UIHelper.
			UIHelper.redirectToMeActivity(SettingActivity.this, Config_App.OFFICIAL_USERID);
		} else if (v.getId() == R.id.btn_feedback) {
			MobclickAgent.onEvent(this, "profile_setting_feedback");
			UIHelper.redirectToFeedBack(SettingActivity.this);
		} else if (v.getId() == R.id.btn_logout) {
			MobclickAgent.onEvent(this, "profile_setting_logout");
			final MyDialog dialog = new MyDialog(SettingActivity.this);
			dialog.show("退出", "确定要退出吗？");
			dialog.setOnMyDialog(new MyDialog.OnMyDialog() {
				
				@Override
				public void confirm() {
					// The "Type" string from the "UserInfo" preferences is compared with
					// "SinaWeibo", "QZone" and "Weixin", and a match removes that ShareSDK
					// platform's stored account. A missing key gives the empty default, and then
					// no account is removed.
					String type = getSharedPreferences("UserInfo", MODE_PRIVATE).getString("Type", "");
					if (type != ""){
						if(type.equals("SinaWeibo")){
							SinaWeibo sina = new SinaWeibo(SettingActivity.this);
							sina.removeAccount();
						}if(type.equals("QZone")){
							QZone qq = new QZone(SettingActivity.this);
							 qq.removeAccount();
						}if(type.equals("Weixin")){
							Wechat wechat = new Wechat(SettingActivity.this);
							wechat.removeAccount();
							}
					}
					// Stored user info is cleared before the Config_User singleton is initialised
					// again. The login screen is then started before ActivityManager pops the
					// other activities, with null passed as the one to keep.
					Config_User.clearUserInfo(SettingActivity.this);
					Config_User.getIns().initUserInfo();
					Intent intent = new Intent(SettingActivity.this, LoginOrRegisterActivity.class);
			        startActivity(intent);
			        ActivityManager.getScreenManager().popAllActivityExceptOne(null);
			}
				
				@Override
				public void cancel() {
				}
			});
		}
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		aboutus.setOnClickListener(this);
		feedback.setOnClickListener(this);
		logout.setOnClickListener(this);
		modifyInfo.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onLeftClick() {
		finish();
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

	@Override
	public void onRightClick(View v) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		init();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
    	ActivityManager.getScreenManager().popActivity(this);
	}
	
	private void init() {
			// An Id of -1 counts as not logged in: the row reads "未登录" and has no click listener,
			// so tapping it cannot open the logout dialog.
			if (Config_User.getIns().Id != -1) {
				logout_text.setText("退出当前账号");
				logout.setOnClickListener(this);
			} else {
				logout_text.setText("未登录");
				logout.setOnClickListener(null);
			}
	}


}
