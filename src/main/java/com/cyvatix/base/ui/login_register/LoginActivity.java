/*
 * Login screen that accepts an account and password, or hands off to ShareSDK for QZone, SinaWeibo
 * or Wechat authorization, and routes every path into one LoginAction. Views are bound in
 * OnBindingView, styled in OnBindingViewProperty and wired in setAllListener, which also creates
 * mLoginAction, and clicks arrive in onClick. Third-party authorization reports back through the
 * PlatformActionListener methods, and a completed one is passed to the seven-argument
 * LoginAction.login. The shared progress dialog is shown before each attempt and dismissed either
 * by the cancel/error callbacks or by the LoginAction listener, which opens the next screen on
 * success.
 */
package com.cyvatix.base.ui.login_register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.model.UserInfoModel;
import com.cyvatix.base.thirdparty.sharesdk.LoginAction;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.BeforeMainActivity;
import com.cyvatix.base.ui.collect.CollectUserInfoActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements Handler.Callback,PlatformActionListener
{
	private MyTopBar mMyTopbar;
	
	private EditText account;
	private EditText password;
	
	private TextView btn_login;
	private ImageView loginQQ;
	private ImageView loginSina;
	private ImageView loginWeixin;
	
	private LoginAction mLoginAction;
	
	private MyProgressDialog mCustomProgressDialog;
	
	/**
	 * Set to "Wechat" only after the Wechat button is clicked and never cleared afterwards;
	 * onPause reads it to decide whether to dismiss the progress dialog.
	 */
	private String LoginType="";
	
	private ImageView hidden_pwd;
	private RelativeLayout pwd_area;
	
	/**
	 * True while the password field masks its text; it starts true, so the first hidden_pwd click
	 * reveals the text, and it flips on each click.
	 */
	private boolean isHidden = true;
	
	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		// Initializes ShareSDK and records the "login" analytics event; the QZone, SinaWeibo and
		// Wechat platform objects built in onClick depend on the SDK being initialized.
		ShareSDK.initSDK(this);
		MobclickAgent.onEvent(LoginActivity.this, "login");
	}
	@Override
	protected void OnBindingView()
	{
		super.OnBindingView();
		setContentView(R.layout.login);
		hidden_pwd=(ImageView)findViewById(R.id.hidden_pwd);
		mMyTopbar=(MyTopBar)findViewById(R.id.login_topbar);
		account=(EditText)findViewById(R.id.input_account);
		password=(EditText)findViewById(R.id.input_psd);
		
		loginQQ=(ImageView)findViewById(R.id.login_qq);
		loginSina=(ImageView)findViewById(R.id.login_sina);
		loginWeixin=(ImageView)findViewById(R.id.login_weixin);
		btn_login=(TextView)findViewById(R.id.btn_login);
		mMyTopbar.setOnMyTopBarListener(this);
		// One dialog instance is created here and reused for every login attempt: onClick shows it
		// and the callbacks dismiss it.
		mCustomProgressDialog=MyProgressDialog.createDialog(this);
		
		pwd_area=(RelativeLayout)findViewById(R.id.pwd_area);
		
	}
	@Override
	protected void OnBindingViewProperty()
	{
		super.OnBindingViewProperty();
		// Drawables are looked up by resource name through CPResourceUtil rather than by R
		// constants; the same rounded background goes on the account field, the password area and
		// the password field.
		btn_login.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bg_login_btn"));
		loginQQ.setBackgroundResource(CPResourceUtil.getDrawableId(this, "login_qq"));
		loginWeixin.setBackgroundResource(CPResourceUtil.getDrawableId(this, "login_weixin"));
		mMyTopbar.setLeftText("返回");
		mMyTopbar.setCenterTitle("登录");
		loginSina.setBackgroundResource(CPResourceUtil.getDrawableId(this, "login_sina"));
		account.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bai_round_bg"));
		pwd_area.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bai_round_bg"));
		password.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bai_round_bg"));
	}
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Each third-party button logs its own analytics event, shows the "登录中" dialog and starts
		// authorization; the result arrives later in onComplete, onError or onCancel, not in this
		// method.
		if(v.getId()==R.id.login_qq)
		{
			MobclickAgent.onEvent(LoginActivity.this, "login_qq");
			mCustomProgressDialog.setMessage("登录中");
			mCustomProgressDialog.show();
			authorize(new QZone(this));
			
		}
		else if(v.getId()==R.id.login_sina)
		{
			MobclickAgent.onEvent(LoginActivity.this, "login_weibo");
			mCustomProgressDialog.setMessage("登录中");
			mCustomProgressDialog.show();
			authorize(new SinaWeibo(this));
			
		}
		else if(v.getId()==R.id.login_weixin)
		{
			MobclickAgent.onEvent(LoginActivity.this, "login_wechat");
			mCustomProgressDialog.setMessage("登录中");
			mCustomProgressDialog.show();
			authorize(new Wechat(this));
			// Recorded after authorize returns so that onPause can dismiss the dialog for Wechat
			// attempts.
			LoginType = "Wechat";
		}
		else if(v.getId()==R.id.btn_login)
		{
			MobclickAgent.onEvent(LoginActivity.this, "login_confirm");
			String accountString=account.getText().toString();
			String passwordString=password.getText().toString();
			// Empty fields show a toast and skip the request; whitespace-only input does not count
			// as empty and is sent as typed.
			if(accountString.equals("")||passwordString.equals(""))
			{
				MyToast.showToast("请填写完整信息", 1000);
			}
			else
			{
				//post login
				mCustomProgressDialog.setMessage("登录中");
				mCustomProgressDialog.show();
				mLoginAction.login(accountString, passwordString);
			}
		}
		else if(v.getId()==R.id.hidden_pwd)
		{
			// Toggles between plain text (icon see2) and masked text (icon see1); e.g. with
			// isHidden true, the first click reveals the password and sets isHidden to false.
			if(isHidden)
			{
				password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				hidden_pwd.setBackgroundResource(R.drawable.see2);
			}
			else
			{
				password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				hidden_pwd.setBackgroundResource(R.drawable.see1);
			}	
			isHidden=!isHidden;
			password.postInvalidate();
			// Puts the cursor back at the end of the text after the transformation change.
			CharSequence text = password.getText();
			if (text instanceof Spannable)
			{
			    Spannable spanText = (Spannable)text;
			    Selection.setSelection(spanText, text.length());
			}
		}
	}
	private void authorize(Platform plat) 
	{
		//移除授权状态和本地缓存，下次授权会重新授权  
		plat.removeAccount();
		// The listener is attached before showUser so that the result of this request is delivered
		// to this activity's onComplete, onError or onCancel.
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);  //设置false表示使用SSO授权方式  
		plat.showUser(null);//授权并获取用户信息  
	}
	
	@Override
	public void setAllListener()
	{
		super.setAllListener();
		
		btn_login.setOnClickListener(this);
		loginQQ.setOnClickListener(this);
		loginSina.setOnClickListener(this);
		loginWeixin.setOnClickListener(this);
		hidden_pwd.setOnClickListener(this);
		
		// mLoginAction is created here rather than in onCreate, so it exists only after
		// setAllListener has run; both the password login in onClick and onComplete call it.
		mLoginAction = new LoginAction();
		mLoginAction.setOnLoginListener(new LoginAction.OnLoginListener() {
			
			@Override
			public void OnLoginSuccess(UserInfoModel info) 
			{
				// Dismiss is wrapped in a try so that a failure while closing the dialog does not
				// stop the navigation below.
				try
				{
					if(mCustomProgressDialog!=null)
						mCustomProgressDialog.dismiss();
				}
				catch(Exception ecp)
				{
					
				}
				// Config_User.isCollection() chooses the next screen: true goes to
				// BeforeMainActivity and false to CollectUserInfoActivity; in both cases finish()
				// removes the login screen from the back stack.
				if(Config_User.isCollection())
				{
					Intent intent=new Intent(LoginActivity.this,BeforeMainActivity.class);
					startActivity(intent);
				}
				else
				{
					Intent intent=new Intent(LoginActivity.this,CollectUserInfoActivity.class);
					startActivity(intent);
				}
				
				finish();
			}
			
			@Override
			public void OnLoginFail() 
			{
				
				if(mCustomProgressDialog!=null)
					mCustomProgressDialog.dismiss();
				MyToast.showToast("登陆失败", 1000);
			}
			@Override
			public void OnLoginFail(ErrorResponse msg) 
			{
				if(mCustomProgressDialog!=null)
					mCustomProgressDialog.dismiss();
				// The server message string selects the toast: "nouser" reports a wrong account,
				// "passworderror" a wrong password, and any other value a generic failure.
				if(msg.Msg.equals("nouser"))
				{
					MyToast.showToast("账号错误，请重新输入", 1000);
				}
				else if(msg.Msg.equals("passworderror"))
				{
					MyToast.showToast("密码错误，请重新输入", 1000);
				}
				else
				{
					MyToast.showToast("登陆失败", 1000);
				}
			}
		});
	}
	@Override
	public void onCancel(Platform arg0, int arg1) 
	{
		// Cancel and error only close the dialog; they show no toast and make no login request.
		if(mCustomProgressDialog!=null)
			mCustomProgressDialog.dismiss();
	}
	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) 
	{
		
		String userIcon;
		if(plat.getDb().getPlatformNname().equals("QZone"))
		{
			// For QZone the avatar URL is cut after its last '/' and "100" is appended, e.g.
			// "x/a/b/40" becomes "x/a/b/100"; other platforms use the icon URL unchanged.
			userIcon=plat.getDb().getUserIcon().substring(0,plat.getDb().getUserIcon().lastIndexOf("/")+1)+"100";
		}
		else
		{
			userIcon=plat.getDb().getUserIcon();
		}
		// Sends the platform's user id, icon, platform name, user name and gender to LoginAction;
		// the dialog shown in onClick stays open until the LoginAction listener dismisses it.
		mLoginAction.login(plat.getDb().getUserId(), userIcon, plat.getDb().getPlatformNname(), plat.getDb().getUserName(), plat.getDb().getUserGender(),"",25);
		// Logs one success event chosen by platform name; any other name logs nothing.
		if(plat.getDb().getPlatformNname().equals("QZone"))
		{
			MobclickAgent.onEvent(this, "denglu_QQdenglu_QQdengluchengong");
		}
		else if(plat.getDb().getPlatformNname().equals("Renren"))
		{
			MobclickAgent.onEvent(this, "denglu_renrendenglu_renrendengluchengong");
		}
		else if(plat.getDb().getPlatformNname().equals("SinaWeibo"))
		{
			MobclickAgent.onEvent(this, "denglu_weibodenglu_renrendengluchengong");
		}
		else if(plat.getDb().getPlatformNname().equals("Wechat"))
		{
			MobclickAgent.onEvent(this, "denglu_weixindengluchengong");
		}
			

	}
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) 
	{
		if(mCustomProgressDialog!=null)
			mCustomProgressDialog.dismiss();
	}
	@Override
	public boolean handleMessage(Message msg) 
	{
		
		// Returns false, so the message is not marked as handled.
		return false;
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
		// Pausing dismisses a still-visible dialog only after a Wechat click; for other logins the
		// dialog stays until a callback closes it.
		if(LoginType.equals("Wechat"))
		{
			if(mCustomProgressDialog!=null&&mCustomProgressDialog.isShowing())
			{
				mCustomProgressDialog.dismiss();
			}
		}
	}
	@Override
	protected void OnCloseCurrentActivity()
	{
		super.OnCloseCurrentActivity();
		// When BaseActivity closes this screen, the login/register landing screen is opened in its
		// place.
		Intent intent=new Intent(this,LoginOrRegisterActivity.class);
		startActivity(intent);
	}
}
