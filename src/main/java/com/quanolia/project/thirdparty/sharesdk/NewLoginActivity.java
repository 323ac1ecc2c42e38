/*
 * Login screen with an account-and-password login and third-party logins through ShareSDK for
 * QZone, Sina Weibo, Renren and WeChat. The account path sends an email-login request directly. A
 * platform path first authorizes the platform, and its onComplete callback hands the fetched
 * profile to login, which posts a ThirdLoginRequest. Both requests end in sendRequestSuccess or
 * the failure overrides; there a UserInfoResponse carrying user info is stored through
 * Config_User, and MainActivity replaces the screen. The shared progress dialog is shown when a
 * login starts and dismissed on each result and whenever the screen pauses.
 */
package com.quanolia.project.thirdparty.sharesdk;

import com.cyvatix.base.http.TaotaoURL;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.taldelor.api.utils.Log;
import com.quanolia.project.R;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.request.ThirdLoginRequest;
import com.cyvatix.base.response.UserInfoResponse;
import com.cyvatix.base.response.model.UserInfoModel;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.MainActivity;
import com.quanolia.project.ui.user.NewRegisterActivity;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;

import java.util.HashMap;

/**
 *新登录界面
 */

public class NewLoginActivity extends BaseActivity implements Handler.Callback,
		PlatformActionListener {
	private Button	btn_login, btn_register;
	private EditText password;
	private EditText account;
	private ImageView loginQQ;
	private ImageView loginSina;
	private ImageView loginWeixin;
	private ImageView login_renren;
	private String loginStyle;
	private MyProgressDialog mCustomProgressDialog;
	private UserInfoModel	userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_new);
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Listeners are attached in onStart, so they are set again each time the screen becomes
		// visible.
		setAllListener();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login_qq:
			mCustomProgressDialog.setMessage("登录中");
			mCustomProgressDialog.show();
			authorize(new QZone(this));
			break;
		case R.id.login_sina:
			mCustomProgressDialog.setMessage("登录中");
			mCustomProgressDialog.show();
			authorize(new SinaWeibo(this));
			break;
		case R.id.login_renren:
			mCustomProgressDialog.setMessage("登录中");
			mCustomProgressDialog.show();
			authorize(new Renren(this));
			break;
			// Opens registration and finishes this screen, so going back from registration does
			// not return here.
			case R.id.btn_regist:
				Intent intent = new Intent(this, NewRegisterActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.btn_login:
				String accountString = account.getText().toString();
				String passwordString = password.getText().toString();
				// An empty account or password only shows a toast and sends nothing.
				if (accountString.equals("") || passwordString.equals("")) {
					MyToast.showToast("请检查输入", 1000);
				} else {
					mCustomProgressDialog.setMessage("登录中");
					mCustomProgressDialog.show();
					// Both values are URL-encoded before they go into the query string, so
					// characters such as & or = in a password do not split the parameters.
					String url = TaotaoURL.EMAILLOGIN + "?account="
							+ Uri.encode(accountString) + "&password=" + Uri.encode(passwordString);
					MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_EMAILLOGIN, url, null);
				}
				break;
		case R.id.login_weixin:
			mCustomProgressDialog.setMessage("登录中");
			mCustomProgressDialog.show();

			authorize(new Wechat(this));
			break;
		default:
			break;
		}
	}

	//授权登录
	private void authorize(Platform plat){
		// Removing the stored account forces a fresh authorization each time instead of reusing
		// cached credentials.
		plat.removeAccount();
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		// showUser(null) requests the authorized user's own profile; the result arrives in
		// onComplete, onError or onCancel on this listener.
		plat.showUser(null);

	}
	private void login(String userId, String avatarUrl, String platNname, String userName,
                       String sex, String location, int age){
		// The dialog is touched only on the UI thread, because login is called from onComplete,
		// which need not run on that thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mCustomProgressDialog != null){
					mCustomProgressDialog.show();
					mCustomProgressDialog.setMessage("登录中");
				}
			}
		});
		ThirdLoginRequest login = new ThirdLoginRequest(userId,avatarUrl,platNname,userName,sex,location,age);
		// Posted to TaotaoURL.USER_LOGIN; the outcome comes back through the same result overrides
		// as the account login.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequest(TaotaoURL.INTERFACE_CODE_USER_LOGIN, TaotaoURL.USER_LOGIN, login);
	}

	@Override
	public void setAllListener() {
		super.setAllListener();
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		loginQQ.setOnClickListener(this);
		loginSina.setOnClickListener(this);
		loginWeixin.setOnClickListener(this);
		login_renren.setOnClickListener(this);
	}

	@Override
	public void sendRequestSuccess(Object object) {
		super.sendRequestSuccess(object);
		if(object != null){
			if(object instanceof UserInfoResponse){
				UserInfoResponse userresponse = (UserInfoResponse)object;
				if(mCustomProgressDialog != null && mCustomProgressDialog.isShowing()){
					mCustomProgressDialog.dismiss();
				}
				if(userresponse.userInfo != null){
					//保存用户信息
					userInfo =  userresponse.userInfo;
					// Stored as the current login stores it, so the current screens see the user too.
					Config_User.saveUserInfo(userInfo, this, loginStyle);
					Config_User.getIns().initUserInfo();
					// Only a response with isNewUser equal to 1 triggers the OPEN_APP integral
					// award.
					if(userInfo.isNewUser==1){
						//登陆成功，发送积分
						new IntegralTask().AddIntegral(IntegralTask.OPEN_APP);
					}
					// MainActivity replaces this screen, and finish keeps the back key from
					// returning to login.
					startActivity(new Intent(this, MainActivity.class));
					finish();
				}else{
					MyToast.showToast("登陆失败", 1000);
				}
			}else{
				// Any other response type counts as a failure, but the toast appears only if the
				// dialog was still open.
				if(mCustomProgressDialog != null && mCustomProgressDialog.isShowing()){
					mCustomProgressDialog.dismiss();
					MyToast.showToast("登陆失败", 1000);
				}
			}
		}
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		MyToast.showToast("沒有网络,请检查网络.", 1000);
		if(mCustomProgressDialog != null && mCustomProgressDialog.isShowing()){
			mCustomProgressDialog.dismiss();
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		MyToast.showToast("登录失败,请重新尝试.", 1000);
		if(mCustomProgressDialog != null && mCustomProgressDialog.isShowing()){
			mCustomProgressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false marks the message as not handled.
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Cancel and error are only logged; no login request is sent.
		Log.e("========================",action+"onCancel");

	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Log.e("========================",throwable.toString()+"=====onError");
	}

	@Override
	public void onComplete(Platform platform, int action,
                           HashMap<String, Object> data) {
		String avatarUrl = null;

		Log.e("========================",action+"onComplete");
		// For QZone, the last path segment of the icon URL is replaced by 100, so an icon ending
		// in a/b/40 becomes a/b/100. Other platforms keep the icon URL as given.
		if(platform.getDb().getPlatformNname().equals("QZone")){
			avatarUrl = platform.getDb().getUserIcon().substring(0,platform.getDb().getUserIcon().lastIndexOf("/")+1)+100;
		}else{
			avatarUrl=platform.getDb().getUserIcon();
		}

		// Every platform passes an empty location and a fixed age of 25.
		login(platform.getDb().getUserId(),avatarUrl,platform.getDb().getPlatformNname(),platform.getDb().getUserName(),platform.getDb().getUserGender(),"",25);
	}

	private void initView() {
		account = (EditText) findViewById(R.id.input_account);
		password = (EditText) findViewById(R.id.input_psd);
		btn_login = (Button)findViewById(R.id.btn_login);
		btn_register = (Button)findViewById(R.id.btn_regist);
		loginQQ=(ImageView)findViewById(R.id.login_qq);
		loginSina=(ImageView)findViewById(R.id.login_sina);
		loginWeixin=(ImageView)findViewById(R.id.login_weixin);
		login_renren=(ImageView)findViewById(R.id.login_renren);
		// Created once here and reused by every login path; onPause dismisses it.
		mCustomProgressDialog = MyProgressDialog.createDialog(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(mCustomProgressDialog != null && mCustomProgressDialog.isShowing()){
			mCustomProgressDialog.dismiss();
		}
	}
}
