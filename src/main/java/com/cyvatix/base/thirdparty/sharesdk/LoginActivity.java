/*
 * Runs the login screen, where account-and-password login goes through LoginAction. QZone, Sina
 * Weibo, WeChat and Renren logins go through ShareSDK, whose onComplete callback passes the
 * third-party user's id, avatar, platform name, name and gender on to LoginAction. One progress
 * dialog is shown before each attempt and dismissed on success, failure, cancel or error. On
 * success the activity opens either the identity step or MainActivity, then finishes. Views are
 * found in onCreate through initView, and click listeners are attached later in onStart.
 */
package com.cyvatix.base.thirdparty.sharesdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.model.UserInfoModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.ui.user.RegisterActivity;
import com.cyvatix.base.utils.ActivityManager;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements Handler.Callback,PlatformActionListener{

	private ImageView loginQQ;
	private ImageView loginSina;
	private ImageView loginWeixin;
	private ImageView login_renren;
	private Button btn_login,btn_register;
	private EditText account,password;
	private MyProgressDialog	mCustomProgressDialog;
	private LoginAction	mLoginAction;
	/**
	 * Set to "Wechat" only when WeChat login is chosen, and not cleared afterwards, so onPause
	 * keeps dismissing the dialog for the rest of this activity's life.
	 */
	private	 String	LoginType="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
		// ShareSDK is set up here, before onClick creates any platform object.
		ShareSDK.initSDK(this);
		// One dialog is created here and reused for every login attempt.
		mCustomProgressDialog=MyProgressDialog.createDialog(this);
		mLoginAction = new LoginAction();
		mLoginAction.setOnLoginListener(new LoginAction.OnLoginListener() {		
			@Override
			public void OnLoginSuccess(UserInfoModel userInfo) {

				if (mCustomProgressDialog!=null) {
					mCustomProgressDialog.dismiss();
				}
				// Goes to the identity step only when no preference string is stored under the
				// current user's id (null or empty) and LifeTime is empty; otherwise MainActivity
				// opens.
				if ((MySharedPreferences.getString(Config_User.getIns().Id+"")==null||
						MySharedPreferences.getString(Config_User.getIns().Id+"").equals(""))&&Config_User.getIns().LifeTime.equals("")) {
					
					UIHelper.redirectToIdentity(LoginActivity.this, 0);
				}else {

					startActivity(new Intent(LoginActivity.this, MainActivity.class));
				}
				// The login screen finishes in both branches, so back from the next screen does
				// not return here.
				finish();
				MobclickAgent.onEvent(LoginActivity.this, "denglu_dengluanniu_dengluanniuchengong");
			}
			@Override
			public void OnLoginFail(ErrorResponse object) {
				// Both failure overloads end in the same dismiss-and-toast path.
				OnLoginFail();
			}
			@Override
			public void OnLoginFail() {

				if (mCustomProgressDialog!=null) {
					mCustomProgressDialog.dismiss();
				}
				MyToast.showToast("登陆失败",1000);
			}
		});
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Because listeners are attached in onStart, they are set again on each restart;
		// setOnClickListener replaces the old listener rather than adding another.
		setAllListener();
	}
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		// Each third-party branch logs an event, shows the dialog, then starts authorization; the
		// result arrives in onComplete, onError or onCancel.
		if (arg0.getId()==R.id.login_qq) {
				MobclickAgent.onEvent(this, "denglu_QQdenglu");
				mCustomProgressDialog.setMessage("登录中");
				mCustomProgressDialog.show();
				 authorize(new QZone(this));
		}else if (arg0.getId()==R.id.login_sina) {
				MobclickAgent.onEvent(this, "denglu_weibodenglu");
				mCustomProgressDialog.setMessage("登录中");
				mCustomProgressDialog.show();
				authorize(new SinaWeibo(this));
		}else if (arg0.getId()==R.id.login_weixin) {
			MobclickAgent.onEvent(this, "denglu_weixindenglu");
			mCustomProgressDialog.setMessage("登录中");
			mCustomProgressDialog.show();
			authorize(new Wechat(this));
			// LoginType is set after authorize has been called, and only for WeChat.
			LoginType="Wechat";
	}else if (arg0.getId()==R.id.login_renren) {
			MobclickAgent.onEvent(this, "denglu_renrendenglu");
			mCustomProgressDialog.setMessage("登录中");
			mCustomProgressDialog.show();
			authorize(new Renren(this));
	}else if (arg0.getId()==R.id.btn_login) {
		    MobclickAgent.onEvent(this, "denglu_dengluanniu");
			String accountString = account.getText().toString();
			String passwordString = password.getText().toString();
			// An empty account or password stops here with a toast and no dialog; input is not
			// trimmed, so spaces count as text.
			if (accountString.equals("") || passwordString.equals("")) {
				MyToast.showToast("请检查输入", 1000);
			} else {
				mCustomProgressDialog.setMessage("登录中");
				mCustomProgressDialog.show();
				
				mLoginAction.login(accountString, passwordString);
			}
			}else if (arg0.getId()==R.id.btn_regist) {
				MobclickAgent.onEvent(this, "denglu_zhuceanniu");
				Intent intent = new Intent(this, RegisterActivity.class);
				startActivity(intent);
			}
	}
	/** 授权 */
	private void authorize(Platform plat) {
        // The stored account is removed before each attempt, and this activity becomes the
        // listener. showUser(null) then asks for the user's details, which come back through the
        // PlatformActionListener methods below.
        plat.removeAccount();	
		plat.setPlatformActionListener(this);	
		plat.SSOSetting(false);	
		plat.showUser(null);
	}
	@Override
	public void setAllListener() {
		super.setAllListener();
		this.btn_login.setOnClickListener(this);
		this.btn_register.setOnClickListener(this);
		this.loginQQ.setOnClickListener(this);
		this.loginSina.setOnClickListener(this);
		this.loginWeixin.setOnClickListener(this);
		this.login_renren.setOnClickListener(this);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back calls popAllActivityExceptOne(null) on ActivityManager's instance and then ends the
		// process with System.exit(0), so pressing back here quits the app.
		ActivityManager.getScreenManager().popAllActivityExceptOne(null);	
		System.exit(0);
	}
	@Override
	protected void onResume() {
			super.onResume();
	}
	@Override
	public void onCancel(Platform arg0, int arg1) {
		Log.e("===============================================", "onCancel");
		// Cancelling only closes the dialog; no message is shown.
		if (mCustomProgressDialog!=null) {
			mCustomProgressDialog.dismiss();
		}
	}
	@Override
	public void onComplete(Platform arg0, int arg1,
			HashMap<String, Object> arg2) {
		Log.e("===============================================", "Complete");
		String	avatarUrl="";
		// For QZone the icon URL is cut after its last "/" and "100" is added, e.g. ".../abc/40"
		// becomes ".../abc/100". With no "/" at all, lastIndexOf gives -1, the prefix is empty and
		// the URL is just "100". Other platforms use the icon URL as given.
		if (arg0.getDb().getPlatformNname().equals("QZone")) {
			avatarUrl = arg0.getDb().getUserIcon().substring(0, arg0.getDb().getUserIcon().lastIndexOf("/")+1)+	"100";
		}else {
			avatarUrl = arg0.getDb().getUserIcon();
		}
		// The outcome of this call comes back through the OnLoginListener set in onCreate, which
		// closes the dialog.
		mLoginAction.login(arg0.getDb().getUserId(),avatarUrl,arg0.getDb().getPlatformNname(), arg0.getDb().getUserName(), arg0.getDb().getUserGender(), "", 25);
		// The analytics event is picked by comparing the platform name string; a name not listed
		// here logs nothing.
		if (arg0.getDb().getPlatformNname().equals("QZone")) {
			MobclickAgent.onEvent(this, "denglu_QQdenglu_QQdengluchengong");
		}else if (arg0.getDb().getPlatformNname().equals("Renren")) {
			MobclickAgent.onEvent(this, "denglu_renrendenglu_renrendengluchengong");
		}else if (arg0.getDb().getPlatformNname().equals("SinaWeibo")) {
			MobclickAgent.onEvent(this, "denglu_weibodenglu_renrendengluchengong");
		}else if (arg0.getDb().getPlatformNname().equals("Wechat")) {
			MobclickAgent.onEvent(this, "denglu_weixindengluchengong");
		}
	}
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		Log.e("===============================================", "onError");
		// An error only closes the dialog, with no toast.
		if (mCustomProgressDialog!=null) {
			mCustomProgressDialog.dismiss();
		}
	}
	@Override
	public boolean handleMessage(Message arg0) {
		// Returning false means no message is handled here.
		return false;
	}
	
	private void	initView()
	{
		// The logo, theme colour and button backgrounds are looked up by name through
		// CPResourceUtil, so they follow whatever resources those names resolve to.
		findViewById(R.id.logo).setBackgroundResource(CPResourceUtil.getDrawableId(this, "login_bg_logo"));

		findViewById(R.id.theme_color).setBackgroundResource(CPResourceUtil.getColorId(this, "theme_color"));
		account = (EditText) findViewById(R.id.input_account);
		password = (EditText) findViewById(R.id.input_psd);
		
		account.setBackgroundResource(CPResourceUtil.getColorId(this, "theme_color_light"));
		password.setBackgroundResource(CPResourceUtil.getColorId(this, "theme_color_light"));

		// 登录
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bg_login_btn"));

		// 注册
		btn_register = (Button) findViewById(R.id.btn_regist);
		btn_register.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bg_login_btn"));

		// 三方登录 QQ
		loginQQ = (ImageView) findViewById(R.id.login_qq);
		loginQQ.setBackgroundResource(CPResourceUtil.getDrawableId(this, "login_qq"));

		// 三方登录 新浪
		loginSina = (ImageView) findViewById(R.id.login_sina);
		loginSina.setBackgroundResource(CPResourceUtil.getDrawableId(this, "login_sina"));

		// 三方登录 微信
		loginWeixin = (ImageView) findViewById(R.id.login_weixin);
		loginWeixin.setBackgroundResource(CPResourceUtil.getDrawableId(this, "login_weixin"));

		// 三方登录 人人
		login_renren = (ImageView) findViewById(R.id.login_renren);
		login_renren.setBackgroundResource(CPResourceUtil.getDrawableId(this, "btn_renren"));
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Only a WeChat attempt closes the dialog on pause; for other platforms it stays up until
		// their callback arrives.
		if (LoginType.equals("Wechat")) {
			if (mCustomProgressDialog!=null&&mCustomProgressDialog.isShowing()) {
				mCustomProgressDialog.dismiss();
			}
		}
	}
}
