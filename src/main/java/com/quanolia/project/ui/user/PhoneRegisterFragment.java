/*
 * Registers a user by phone number in three server-side steps driven by callbacks. First, SMSSDK
 * sends a verification code. Next, the submitted code is checked, and a successful check calls
 * phoneRegister. Last, a PhoneRegisterResponse triggers a login with the same phone and password,
 * and the resulting UserInfoResponse is saved before MainActivity opens. SMS results travel from
 * an EventHandler through a Message to handler. Server results come back to this fragment because
 * it is the listener of mMyHttpRequestApi. A background countdown thread and enable_getcode
 * together keep the get-code button from requesting again for 45 seconds.
 */
package com.quanolia.project.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.PhoneRegisterResponse;
import com.cyvatix.base.response.UserInfoResponse;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.http.TaotaoURL;

public class PhoneRegisterFragment extends BaseFragment {

	private View view;
	private TextView btn_getCode,btn_register;
	private EditText et_phone,et_code,et_password;
	private String password;
	
	/**
	 * Set to false once a code is requested and back to true when the countdown thread ends or the
	 * request fails, so repeated taps cannot request again during the countdown.
	 */
	private boolean enable_getcode=true;
	
	private static String APPKEY = "YOUR_SMSSDK_APPKEY";
	private static String APPSECRET = "YOUR_SMSSDK_APPSECRET";
	private String phString;
	/**
	 * Recreated on every onStart, and the previous one is unregistered first, so this fragment has
	 * at most one handler registered with the SDK.
	 */
	private EventHandler eh;
	MyProgressDialog mCustomProgressDialog;
	MyHttpRequestApi mMyHttpRequestApi;
	
	
	/**
	 * 初始化控件
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root layout params from XML are not applied against
		// the container.
		view = inflater.inflate(R.layout.phone_register, null);
		btn_getCode=(TextView) view.findViewById(R.id.btn_getcode);
		et_phone=(EditText) view.findViewById(R.id.et_phone);
		et_code=(EditText) view.findViewById(R.id.et_code);
		btn_register=(TextView) view.findViewById(R.id.register);
		et_password=(EditText) view.findViewById(R.id.et_password);
		
		mCustomProgressDialog=MyProgressDialog.createDialog(getActivity());
		mMyHttpRequestApi=MyHttpRequestApi.getNewMyHttpRequestApi();
		// Server replies to both phoneRegister and emailLogin arrive in this fragment's
		// sendRequestSuccess and sendRequestFail_* methods.
		mMyHttpRequestApi.setHttpRequestListener(this);

		return view;
	}

	/**
	 * Activity周期
	 */
	@Override
	public void onStart() {
		super.onStart();
		setAllListener();
		// 初始化SDK
		SMSSDK.initSDK(getActivity(), APPKEY, APPSECRET);
		if (eh != null) {
			SMSSDK.unregisterEventHandler(eh);
		}
		// Each SDK event is copied into a Message (event in arg1, result in arg2, payload in obj),
		// so all UI work runs in handler on its own looper thread.
		eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};

		// 注册监听器
		SMSSDK.registerEventHandler(eh);
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_getcode://获取验证码
			//是否允许获取验证码
			if(enable_getcode)
			{
				//1.验证电话
				if (!TextUtils.isEmpty(et_phone.getText().toString())) {
					//获取验证码
					SMSSDK.getVerificationCode("86",et_phone.getText().toString());
					// Later code submission, registration and login all use this saved number, not
					// the field's current text, so editing the phone field after requesting a code
					// has no effect on them.
					phString=et_phone.getText().toString();
					// Cleared before the SDK answers. It is set back to true by a failed get-code
					// event in handler or when the countdown thread finishes.
					enable_getcode=false;
				} else {
					MyToast.showToast("电话不能为空", 1000);
				}
			}
			break;
		case R.id.register://注册
			if(TextUtils.isEmpty(et_password.getText().toString()))
			{
				MyToast.showToast("请输入密码", 1000);
				return;
			}else{
				// Kept in a field because registration and login happen later, in callbacks that
				// no longer read the form.
				password=et_password.getText().toString();
			}
			//2.验证验证码
			if (!TextUtils.isEmpty(et_code.getText().toString())) {
				SMSSDK.submitVerificationCode("86", phString, et_code.getText().toString());
				mCustomProgressDialog.setMessage("注册中..");
				mCustomProgressDialog.show();
			}else{
				MyToast.showToast("验证码不能为空", 1000);
			}
			
			
			break;
		default:
			break;
		}
	}
	/**
	 * 设置点击事件
	 */
	protected void setAllListener() {
		super.setAllListener();
		btn_getCode.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}

	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * msg.what carries the remaining seconds. A positive value shows the countdown on a grey
	 * button, and 0 restores the label and the theme color.
	 */
	Handler dajishihandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what > 0){
				btn_getCode
						.setText("剩余" + msg.what + "秒");
				setBtnState(1);
			}else{
				btn_getCode.setText("获取验证码");
				setBtnState(0);
			}
		}
	};
	
	/**
	 * 当查询完毕之后
	 */
	@Override
	public void sendRequestSuccess(Object response) {
		super.sendRequestSuccess(response);
		if(response instanceof PhoneRegisterResponse){
			// Registration succeeded, so the user is logged in at once with the same phone and
			// password, and the reply comes back below as a UserInfoResponse.
			ClientApi.emailLogin(mMyHttpRequestApi, phString, password);
		}else if(response instanceof ErrorResponse){
			ErrorResponse error=(ErrorResponse) response;
			// Only an error from the phoneRegister interface is handled here, and errors from
			// other interfaces are ignored.
			if(error.INTERFACE_CODE == TaotaoURL.INTERFACE_CODE_phoneRegister){
				MyToast.showToast("手机已注册过了，不能重复使用。", 1000);
				if(mCustomProgressDialog != null && mCustomProgressDialog.isShowing()){
					mCustomProgressDialog.dismiss();
				}
			}
		}else if(response instanceof UserInfoResponse){
			UserInfoResponse loginResp=(UserInfoResponse) response;
			if(mCustomProgressDialog != null && mCustomProgressDialog.isShowing()){
				mCustomProgressDialog.dismiss();
			}
			//保存登录信息
			UserInfo.getIns().saveUserInfo(loginResp.userInfo, getActivity(), "Phone");
			// Awards the registration points after the user info has been saved.
			new IntegralTask().AddIntegral(IntegralTask.REGIST);
			mCustomProgressDialog.setMessage("注册成功，保存信息");
			mCustomProgressDialog.dismiss();
			//登录成功之后，跳转到MainActivity
			startActivity(new Intent(getActivity(), MainActivity.class));
			// Finishing the host activity keeps back navigation from returning to the registration
			// form.
			getActivity().finish();
		}
		
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		super.sendRequestFail_NET(urlId);
		if(mCustomProgressDialog != null && mCustomProgressDialog.isShowing())
		{
			mCustomProgressDialog.dismiss();
		}
		MyToast.showToast("注册失败", 1000);
	}
	
	@Override
	public void sendRequestFail_SERVER(int urlId) {
		super.sendRequestFail_SERVER(urlId);
		if(mCustomProgressDialog != null && mCustomProgressDialog.isShowing())
		{
			mCustomProgressDialog.dismiss();
		}
		MyToast.showToast("注册失败", 1000);
	}
	
	/**
	 * 当超时之后
	 */
	/**
	 * Activity周期
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onStart, which registers a fresh handler when the
		// fragment starts again.
		SMSSDK.unregisterAllEventHandler();
	}

	/**
	 * 处理短信验证之后的结果
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			// On any non-complete result, data is cast to Throwable. Only a failed get-code event
			// re-enables the button, while a failed submit just closes the dialog.
			if (result == SMSSDK.RESULT_COMPLETE) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
					
					ClientApi.phoneRegister(mMyHttpRequestApi, phString, password);
					
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					MyToast.showToast("验证码已经发送", 1000);
					// The countdown starts only after the SDK confirms that the code was sent, not
					// when the button is tapped.
					new DaojishiThread().start();// 开启倒计时
				}

			} else {
				MyToast.showToast("手机注册失败", 1000);
				if(mCustomProgressDialog != null && mCustomProgressDialog.isShowing()){
					mCustomProgressDialog.dismiss();
				}
				if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					enable_getcode = true;
				}
				((Throwable) data).printStackTrace();
			}
		}
	};

	/**
	 * 获取验证码按钮的倒计时
	 * 
	 */
	private class DaojishiThread extends Thread {
		/**
		 * With 45, the thread sends 45, 44, … 1 about a second apart, then 0 to restore the
		 * button.
		 */
		private int Daojishi = 45;

		@Override
		public void run() {
			while (Daojishi > 0) {
				dajishihandler.sendEmptyMessage(Daojishi);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Daojishi--;
			}
			
			// Set on the worker thread before the final 0 message, so the button accepts taps
			// again as its label resets.
			enable_getcode=true;
			dajishihandler.sendEmptyMessage(0);
		}
	}
	
	private void register() {
		
	}
	
	/**
	 * 设置获取按钮的状态
	 */
	private void setBtnState(int state) {
		// 1 means a countdown is running (grey), and any other value means idle (theme color).
		if(state == 1){
			btn_getCode
			.setBackgroundResource(R.color.gory);
		}else{
			btn_getCode
			.setBackgroundResource(R.color.theme_color);
		}
		
	}
}
