/*
 * Registers a user by phone number with an SMS code. The get-code button asks SMSSDK to send a
 * code to the typed number with country code "86", and the register button submits the typed code
 * for that same number. SMSSDK results reach the EventHandler registered in onStart, which passes
 * them as Messages to handler. A successful code submission calls ClientApi.phoneRegister, its
 * PhoneRegisterResponse triggers ClientApi.emailLogin with the same phone and password, and the
 * UserInfoResponse saves the user and opens the next screen. A successful code request starts a
 * 45-second countdown thread that drives the button through dajishihandler.
 */
package com.cyvatix.base.ui.user;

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

import com.cyvatix.base.MySharedPreferences;
import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.functions.IntegralTask;
import com.cyvatix.base.functions.UIHelper;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.PhoneRegisterResponse;
import com.cyvatix.base.response.UserInfoResponse;
import com.cyvatix.base.thirdparty.taldelor.TaldelorStart;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.ui.MainActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.umeng.analytics.MobclickAgent;
import com.cyvatix.base.http.TaotaoURL;

/**
 轮循
 1.轮循时，按钮变灰
 2.获得验证码
 3.全部ok，可以注册
 4.验证码验证OK后，进行注册
 */
public class Register_PhoneFragment extends BaseFragment {
    private View view;
    private EditText et_phone, et_code, et_password;
    private TextView btn_getCode, btn_register;
    /**
     * Number captured at the moment the code was requested; code submission, phoneRegister and
     * emailLogin all use it, so editing the phone field afterwards changes none of them.
     */
    private String phString;
    /**
     * Gates the get-code button: cleared when a request is sent, set again when that request fails
     * or the countdown finishes.
     */
    private boolean enable_getcode = true;
    MyProgressDialog mCustomProgressDialog;
    /**
     * Read when register is clicked and held until SMS verification completes, then sent to both
     * phoneRegister and emailLogin.
     */
    private String password;
    MyHttpRequestApi mMyHttpRequestApi;
    private EventHandler eh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.phone_register, null);
        btn_getCode = (TextView) view.findViewById(R.id.btn_getcode);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_code = ((EditText) view.findViewById(R.id.et_code));
        btn_register = ((TextView) view.findViewById(R.id.register));
        et_password = ((EditText) view.findViewById(R.id.et_password));
        mCustomProgressDialog = MyProgressDialog.createDialog(getActivity());
        mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
        // HTTP results for this fragment come back through sendRequestSuccess and the two
        // sendRequestFail_ methods below.
        mMyHttpRequestApi.setHttpRequestListener(this);
        //设置按钮图
        btn_register.setBackgroundResource(CPResourceUtil.getDrawableId(getActivity(),
                "bg_login_btn"));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setAllListener();
        // This runs on every onStart. The previous handler is unregistered first, so only one
        // stays registered.
        SMSSDK.initSDK(getActivity(), Config_App.SMS_APPKEY, Config_App.SMS_APPSECRET);
        if (eh != null) {
            SMSSDK.unregisterEventHandler(eh);
        }
        // 创建EventHandler对象
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                //用消息去传递，让handle去发送。
                Message msg = new Message();
                // The event, result and data of the callback go into arg1, arg2 and obj, which
                // handler reads back from the same slots.
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(eh);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_getcode) {
            // Clicks while a request or countdown is pending are ignored without any message.
            if (enable_getcode) {
                if (!TextUtils.isEmpty(et_phone.getText().toString())) {

                    // 请求验证码，其中country表示国家代码，phone表示手机号码
                    SMSSDK.getVerificationCode("86", et_phone.getText()
                            .toString());
                    phString = et_phone.getText().toString();
                    // Cleared right after sending, before the SDK answers, so repeated taps cannot
                    // send a second request for the same countdown.
                    enable_getcode = false;

                } else {
                    MyToast
                            .showToast("电话不能为空", 1000);
                }
            }
        } else if (v.getId() == R.id.register) {
            // The password is checked before the code, so with both fields empty only the password
            // toast appears, and the analytics event fires even when the code turns out empty.
            if (TextUtils.isEmpty(et_password.getText().toString())) {
                MyToast.showToast("请输入密码", 1000);
            } else {
                MobclickAgent.onEvent(getActivity(), "zhuce_shoujihao_zhuceanniu");
                password = et_password.getText().toString();
                if (!TextUtils.isEmpty(et_code.getText().toString())) {

                    // 提交验证码，其中的code表示验证码，如“1357”
                    SMSSDK.submitVerificationCode("86", phString, et_code.getText()
                            .toString());
                    mCustomProgressDialog.setMessage("注册中..");
                    // This dialog stays up across SMS verification, registration and login; it is
                    // closed on the failure paths or when the UserInfoResponse arrives.
                    mCustomProgressDialog.show();
                } else {
                    MyToast.showToast("验证码不能为空", 1000);
                }
            }
        }
    }

    @Override
    protected void setAllListener() {
        super.setAllListener();
        btn_getCode.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    public void onPause() {
        super.onPause();

    }

    ;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            // Any result other than RESULT_COMPLETE counts as failure, whichever event it belongs
            // to.
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功
                    ClientApi.phoneRegister(mMyHttpRequestApi, phString, password);
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码成功
                    MyToast
                            .showToast("验证码已经发送", 1000);
                    // A new countdown thread is started for each successful code request.
                    new DaojishiThread().start();
                }
            } else {
                MyToast
                        .showToast("手机注册失败", 1000);
                // Only a failed code request re-enables the get-code button; a failed code
                // submission leaves the countdown state as it is.
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    enable_getcode = true;
                }
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.dismiss();
                }
                ((Throwable) data).printStackTrace();
            }
        }

        ;
    };

    /**
     * Counts down from 45, posting the remaining seconds once per second; for example the messages
     * carry 45, 44, …, 1 and then 0, which restores the button.
     */
    private class DaojishiThread extends Thread {
        private int Daojishi = 45;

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
            // Re-enabled before the final 0 message, so the button accepts taps as soon as its
            // text is reset.
            enable_getcode = true;
            dajishihandler.sendEmptyMessage(0);
        }

        ;
    }

    ;

    private void register() {

    }

    /**
     * Message what holds the seconds left: a positive value shows "剩余N秒" with the grey state, and
     * 0 restores the label and theme color.
     */
    Handler dajishihandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                btn_getCode.setText("剩余"
                        + msg.what + "秒");
                setBtnState(1);
            } else {
                btn_getCode.setText("获取验证码");
                setBtnState(0);
            }

        }

        ;
    };

    @Override
    public void sendRequestSuccess(Object response) {
        super.sendRequestSuccess(response);
        if (response instanceof PhoneRegisterResponse) {
            MobclickAgent.onEvent(getActivity(), "zhuce_shoujihao_zhuceanniu_zhucechenggong");
            ClientApi.emailLogin(mMyHttpRequestApi, phString, password);

        } else if (response instanceof ErrorResponse) {
            ErrorResponse error = (ErrorResponse) response;
            // Only errors tagged with the phoneRegister interface code are reported as an
            // already-registered number; errors with other codes produce no message here.
            if (error.INTERFACE_CODE == TaotaoURL.INTERFACE_CODE_phoneRegister) {
                MyToast
                        .showToast("手机已注册过了，不能重复使用。", 1000);
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.dismiss();
                }
            }
        } else if (response instanceof UserInfoResponse) {
            UserInfoResponse loginResp = (UserInfoResponse) response;
            if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                mCustomProgressDialog.dismiss();
            }
            Config_User.saveUserInfo(loginResp.userInfo, getActivity(), "Phone");
            //登录成功 则增加积分
            new IntegralTask().AddIntegral(IntegralTask.REGIST);
            mCustomProgressDialog.setMessage("注册成功，保存信息");
            mCustomProgressDialog.dismiss();
            TaldelorStart.init();
            // Goes to the identity screen when SharedPreferences has no non-empty string under the
            // user's Id (for Id 12 the key is "12") and LifeTime is null or empty; otherwise it
            // opens MainActivity.
            if ((MySharedPreferences
                    .getString(Config_User.getIns().Id + "") == null || MySharedPreferences
                    .getString(Config_User.getIns().Id + "").equals(""))
                    && (Config_User.getIns().LifeTime == null || Config_User.getIns().LifeTime
                    .equals(""))) {
                UIHelper.redirectToIdentity(getActivity(), 0);
            } else {
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        }
    }

    @Override
    public void sendRequestFail_NET(int urlId) {
        super.sendRequestFail_NET(urlId);
        if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismiss();
        }
        MyToast
                .showToast("注册失败", 1000);
    }

    @Override
    public void sendRequestFail_SERVER(int urlId) {
        super.sendRequestFail_SERVER(urlId);
        if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismiss();
        }
        MyToast
                .showToast("注册失败", 1000);
    }

    /**
     * 设置获取验证码按钮背景色
     */
    private void setBtnState(int state) {
        if (state == 1) {
            btn_getCode
                    .setBackgroundResource(R.color.gory);
        } else {
            btn_getCode.setBackgroundResource(R.color.theme_color);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This removes every SMSSDK event handler.
        SMSSDK.unregisterAllEventHandler();
    }

}
