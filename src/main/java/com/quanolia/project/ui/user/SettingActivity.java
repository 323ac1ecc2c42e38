/*
 * Settings screen that shows the app version, opens the feedback and about pages, and logs the
 * user out after a confirmation dialog. onCreate binds the views and registers click listeners.
 * onResume then calls init, which relabels the logout row and detaches its listener when UserInfo
 * reports Id -1, so the logged-out state overrides the listener set in onCreate. Confirming logout
 * removes the third-party account named by the "Type" preference, clears UserInfo and reruns init.
 * ShareSDK is started in onCreate and stopped in onDestroy.
 */
package com.quanolia.project.ui.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.functions.UIHelper;
import com.quanolia.project.ui.BaseActivity;
import com.quanolia.project.utils.SystemUtil;
import com.quanolia.project.widget.MyDialog;
import com.quanolia.project.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description  设置界面
 */
public class SettingActivity extends BaseActivity{
	private MyTopBar mMyTopBar;
	private RelativeLayout aboutus,feedback,logout;
	private TextView version_name;
	private TextView logout_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);	
		aboutus=(RelativeLayout) findViewById(R.id.btn_about_us);
		feedback=(RelativeLayout) findViewById(R.id.btn_feedback);
		logout=(RelativeLayout) findViewById(R.id.btn_logout);
		logout_text=(TextView) findViewById(R.id.logout_text);
		//top
		mMyTopBar=(MyTopBar) findViewById(R.id.setting_topbar);
		// The activity receives the top bar callbacks, and onLeftClick closes the screen with the
		// same slide animation as the back key.
		mMyTopBar.setOnMyTopBarListener(this);
		mMyTopBar.setLeftText("我");
		mMyTopBar.setCenterTitle("设置");		
		//版本名称
		version_name=(TextView) findViewById(R.id.version_name);
		version_name.setText(SystemUtil.getVersion(this));
		// This registers the logout row every time, and init in onResume may detach it again.
		setAllListener();
		//新浪微博sharedSDK
		ShareSDK.initSDK(getApplicationContext());
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			//意见反馈 
			case R.id.btn_feedback:
				UIHelper.redirectToFeedBack(this);
				break;
			case R.id.btn_about_us:
				UIHelper.redirectToAboutUs(this);
				break;
			case R.id.btn_logout:
				MyDialog dialog=new MyDialog(this);
				dialog.show("退出", "确定要退出吗？",false);
				dialog.setOnMyDialog(new MyDialog.OnMyDialog() {
					
					@Override
					public void confirm() {
						 // Reads the login source saved under "Type" in the private "UserInfo"
						 // preferences. If nothing is saved, the empty default matches none of the
						 // three names, so no third-party account is removed.
						 SharedPreferences sharedPreferences = getSharedPreferences("UserInfo",Context.MODE_PRIVATE);
					     String type = sharedPreferences.getString("Type", "");  
					     if(type != "" ){
					    	 if(type.equals("SinaWeibo")){
					    		 SinaWeibo sina = new SinaWeibo(SettingActivity.this);
						    	 sina.removeAccount();
					    	 }
					    	 if(type.equals("QZone")){
					    		 QZone qq = new QZone(SettingActivity.this);
						    	 qq.removeAccount();
					    	 }
					    	 if(type.equals("Renren")){
					    		 Renren rr = new Renren(SettingActivity.this);
						    	 rr.removeAccount();
					    	 }
					     }
						// init runs after the clear so that it reads the updated Id and refreshes
						// the logout row's text and listener.
						UserInfo.getIns().clearUserInfo(SettingActivity.this);
						init();
					}
					@Override
					public void cancel() {}
				});
				
				break;
			default:break;
		}
	}
	@Override
	public void setAllListener() {		
		super.setAllListener();
		aboutus.setOnClickListener(this);
		feedback.setOnClickListener(this);
		logout.setOnClickListener(this);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();		
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	public void onLeftClick() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	public void onRightClick(View v) {}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {		
		super.onResume();
		// This runs on every return to the screen, so a login or logout done on another screen
		// updates the logout row.
		init();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出新浪微博sharedSDK统计的应用时调用
		ShareSDK.stopSDK(this);
	}
	/**
	 * @Description 初始化布局
	 */
	private void init(){
		// Id -1 marks that no user is logged in. The listener is detached, so tapping the row does
		// nothing.
		if(UserInfo.getIns().Id!=-1){
			logout_text.setText("退出当前账号");
			logout.setOnClickListener(this);
		}else {
			logout_text.setText("未登录");
			logout.setOnClickListener(null);
		}
	}
}
