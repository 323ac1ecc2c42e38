/*
 * Runs phone-number sign-up as a chain of asynchronous steps that ends on the profile-collection
 * screen. The code button checks the number locally and asks the server whether it is already
 * registered. Only when the reply reports HasRegister as 0 does it request an SMS code from SMSSDK
 * and start a 45-second countdown thread. The register button submits the code to SMSSDK, whose
 * callback is reposted to the handler field; on success that calls ClientApi.phoneRegister, and
 * sendRequestSuccess turns the reply into a login and then into saved user data. The flags
 * enable_getcode and canregister block repeat requests while these steps are in flight.
 */
package com.cyvatix.base.ui.login_register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.PhoneNumberResponse;
import com.cyvatix.base.response.PhoneRegisterResponse;
import com.cyvatix.base.response.UserInfoResponse;
import com.cyvatix.base.ui.BaseActivity;
import com.cyvatix.base.ui.collect.CollectUserInfoActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyProgressDialog;
import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyTopBar;
import com.umeng.analytics.MobclickAgent;
import com.cyvatix.base.http.TaotaoURL;

public class RegisterActivity extends BaseActivity {
    private EditText et_phone;
    private TextView btn_getCode;
    private EditText et_code;
    private EditText et_password;
    private TextView btn_register;
    private RelativeLayout et_phone_area;
    private RelativeLayout et_code_area;
    private RelativeLayout password_input;
    /**
     * Copied from the field just before the code is submitted and reused for both phoneRegister
     * and the later emailLogin, so it must be set before the SMS callback arrives.
     */
    private String password;
    /**
     * The number most recently sent for the server check; register compares the current field
     * against it so a code is not submitted for a different number.
     */
    private String PhoneYanzheng;
    private MyProgressDialog mCustomProgressDialog;
    /**
     * False while the countdown runs and set back to true by DaojishiThread when it ends;
     * code-button clicks are ignored while it is false.
     */
    private boolean enable_getcode = true;
    /**
     * Set only when the server reports the number as unregistered, with all whitespace removed; it
     * is the number used for the SMS request, code submission, registration and login.
     */
    private String phString;
    private boolean isHidden = true;
    private ImageView eye;

    /**
     * One-shot guard so phoneRegister is sent at most once per attempt; it is reset after an SMS
     * failure and after a network or server failure, so the user can retry.
     */
    private boolean canregister = true;

    // ********************添加第三方短信***************************************

    Handler handler = new Handler() {

        // Receives the SMSSDK results repackaged by the EventHandler in OnInitConfig, so all UI
        // work here runs on the handler's thread.
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // arg1 holds the event, arg2 the result and obj the data, matching the fields filled
            // in afterEvent.
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;

            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功

                    // Without this guard a second successful submit callback would send a
                    // duplicate registration.
                    if (canregister) {
                        ClientApi.phoneRegister(phString, password);
                        canregister = false;
                    }

                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 获取验证码成功
                    MyToast.showToast("验证码已经发送", 1000);

                }

            } else {
                // 验证码错误,重新获取
                MyToast.showToast("验证码错误,请重试。", 1000);
                // Re-enabled so the user can correct the code and press register again; the dialog
                // is closed because no server request follows.
                canregister = true;
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.dismiss();
                }
                Log.e("===============", ((Throwable) data).getMessage());
            }
        }

    };

    // 验证码倒计时Handler
    Handler dajishihandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the seconds left; for example 45 shows "剩余45秒" with the pressed
            // background, and 0 restores the label and normal background.
            if (msg.what > 0) {
                btn_getCode.setText("剩余" + msg.what + "秒");
                setBtnState(1);
            } else {
                btn_getCode.setText("获取验证码");
                setBtnState(0);
            }
        }
    };

    @Override
    protected void OnInitConfig() {
        super.OnInitConfig();
        // 启动短信验证sdk
        SMSSDK.initSDK(this, Config_App.SMS_APPKEY, Config_App.SMS_APPSECRET, true);
        // Repacks each SMSSDK result into a Message and sends it to handler rather than touching
        // views directly.
        EventHandler eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {

                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }

        };
        // Stays registered until onDestroy calls unregisterAllEventHandler.
        SMSSDK.registerEventHandler(eh); // 注册短信回调
        MobclickAgent.onEvent(this, "register");
    }

    @Override
    protected void OnBindingView() {
        super.OnBindingView();
        setContentView(R.layout.phone_register);
        baseTopBar = (MyTopBar) findViewById(R.id.phone_register_topbar);
        btn_getCode = (TextView) findViewById(R.id.btn_getcode);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);

        et_phone_area = (RelativeLayout) findViewById(R.id.et_phone_area);
        et_code_area = (RelativeLayout) findViewById(R.id.et_code_area);
        password_input = (RelativeLayout) findViewById(R.id.password_input);

        btn_register = (TextView) findViewById(R.id.register);
        et_password = (EditText) findViewById(R.id.et_password);
        eye = (ImageView) findViewById(R.id.eye);
    }

    @Override
    protected void OnBindingViewProperty() {
        super.OnBindingViewProperty();
        // Drawables are looked up by name through CPResourceUtil rather than through R ids.
        btn_register.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bg_login_btn"));
        btn_getCode.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bg_login_btn"));
        et_phone_area.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bai_round_bg"));
        et_phone.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bai_round_bg"));
        et_password.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bai_round_bg"));
        et_code.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bai_round_bg"));
        et_code_area.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bai_round_bg"));
        password_input.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bai_round_bg"));
    }

    @Override
    protected void OnFillData() {
        super.OnFillData();
        // Created here, before any click can happen; the isShowing checks elsewhere only avoid
        // dismissing a dialog that is not shown.
        mCustomProgressDialog = MyProgressDialog.createDialog(this);
        baseTopBar.setLeftText("返回");
        baseTopBar.setCenterTitle("注册");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_getcode) {
            // During the countdown the click is ignored, but the analytics event below is still
            // recorded.
            if (enable_getcode) {
                validatePhone(et_phone.getText().toString());
            }

            MobclickAgent.onEvent(this, "register_code");
        } else if (v.getId() == R.id.register) {
            // Checks run in order: the number is unchanged since verification, not empty, 11
            // characters after trimming, the code is present, and the password is 6 to 12
            // characters inclusive. For example, "abc12" (5) is rejected and "abcdef" (6) passes.
            if (PhoneYanzheng != null && !PhoneYanzheng.equals(et_phone.getText().toString())) {
                MyToast.showToast("手机号不要变哦.", 1000);
            } else if (TextUtils.isEmpty(et_phone.getText().toString())) {
                MyToast.showToast("请输入手机号", 1000);
            } else if (et_phone.getText().toString().trim().length() != 11) {
                MyToast.showToast("手机号格式不正确", 1000);
            } else if (TextUtils.isEmpty(et_code.getText().toString())) {
                MyToast.showToast("请输入验证码", 1000);
            } else if (TextUtils.isEmpty(et_password.getText().toString())) {
                MyToast.showToast("请输入密码", 1000);
            } else if (et_password.getText().toString().length() < 6 || et_password.getText().toString().length() > 12) {
                MyToast.showToast("密码长度在6-12之间", 1000);
            } else {
                MobclickAgent.onEvent(this, "register_confirm");
                password = et_password.getText().toString();
                // Submits against phString, the number checked by the server, not the current
                // field text; the result arrives later in handler.
                SMSSDK.submitVerificationCode("86", phString, et_code.getText().toString());
                mCustomProgressDialog.setMessage("注册中..");
                mCustomProgressDialog.show();
            }
        } else if (v.getId() == R.id.eye) {
            // isHidden true means the text is masked, so the first tap reveals it and shows see2.
            if (isHidden) {
                // 设置EditText文本为可见的
                et_password.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                eye.setBackgroundResource(R.drawable.see2);
            } else {
                // 设置EditText文本为隐藏的
                et_password.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                eye.setBackgroundResource(R.drawable.see1);
            }
            isHidden = !isHidden;

            et_password.postInvalidate();
            // 切换后将EditText光标置于末尾
            CharSequence charSequence = et_password.getText();
            if (charSequence instanceof Spannable) {
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence
                        .length());
            }

        }
    }


    @Override
    public void setAllListener() {
        super.setAllListener();
        btn_getCode.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        eye.setOnClickListener(this);
    }

    @Override
    public void sendRequestSuccess(Object br) {
        super.sendRequestSuccess(br);
        // A PhoneRegisterResponse triggers a login with the same number and password, and that
        // reply comes back here as a UserInfoResponse.
        if(br instanceof PhoneRegisterResponse){
              ClientApi.emailLogin(phString, password);
        }else if (br instanceof ErrorResponse) {
            ErrorResponse error = (ErrorResponse) br;
            // Only errors from the registration request are reported; an ErrorResponse for any
            // other request leaves the dialog as it is.
            if (error.INTERFACE_CODE == TaotaoURL.INTERFACE_CODE_phoneRegister) {
                MyToast.showToast("该手机号已注册，请去登录。", 1000);
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.dismiss();
                }
            }
        } else if (br instanceof UserInfoResponse) {
            UserInfoResponse loginResp = (UserInfoResponse) br;
            if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                mCustomProgressDialog.dismiss();
            }

            // The user data is stored under "Phone" first, and then the Config_User instance is
            // initialised.
            Config_User.saveUserInfo(loginResp.userInfo, RegisterActivity.this, "Phone");
            Config_User.getIns().initUserInfo();
            mCustomProgressDialog.setMessage("注册成功。");
            mCustomProgressDialog.dismiss();

            // Finishing first keeps this screen out of the back stack behind
            // CollectUserInfoActivity.
            finish();
            Intent intent1 = new Intent(this, CollectUserInfoActivity.class);
            startActivity(intent1);
        } else if (br instanceof PhoneNumberResponse) {
            PhoneNumberResponse temp = (PhoneNumberResponse) br;
            if (temp.HasRegister == 0) {
                // "\\s*" strips every whitespace character, so "123 4567 8901" becomes
                // "12345678901".
                phString = et_phone.getText().toString().trim().replaceAll("\\s*", "");
                SMSSDK.getVerificationCode(SMSSDK.getCountry("42")[1], phString, null);
                Log.e("=============", SMSSDK.getCountry("42")[1]);
                Log.e("=============", phString);
                // Set here so further code-button clicks are ignored until DaojishiThread
                // finishes.
                enable_getcode = false;
                new DaojishiThread().start();
            } else {
                MyToast.showToast("该手机号已注册，请去登录。", 1000);
            }
            // The "验证中" dialog shown by validatePhone is closed in both branches.
            if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                mCustomProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void sendRequestFail_NET(int urlId) {
        super.sendRequestFail_NET(urlId);
        if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismiss();
        }
        if (urlId == TaotaoURL.INTERFACE_CODE_HasRegister) {
            MyToast.showToast("该手机号已注册，请去登录。", 1000);
        } else {
            MyToast.showToast("注册失败", 1000);
        }
        canregister = true;

    }

    @Override
    public void sendRequestFail_SERVER(int urlId) {
        super.sendRequestFail_SERVER(urlId);
        if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismiss();
        }
        if (urlId == TaotaoURL.INTERFACE_CODE_HasRegister) {
            MyToast.showToast("该手机号已注册，请去登录。", 1000);
        } else {
            MyToast.showToast("注册失败", 1000);
        }
        canregister = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the handler registered in OnInitConfig so SMSSDK results stop reaching this
        // finished activity.
        SMSSDK.unregisterAllEventHandler();
    }

    // 设置获取验证码按钮的样式
    private void setBtnState(int state) {
        // State 1 means the countdown is running; any other value restores the normal background.
        if (state == 1) {
            btn_getCode.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bg_getcode_pressed"));
        } else {
            btn_getCode.setBackgroundResource(CPResourceUtil.getDrawableId(this, "bg_login_btn"));
        }
    }

    /**
     * Runs off the UI thread and posts each remaining second to dajishihandler, which updates the
     * views: 45 down to 1, then 0, so about 45 seconds in total.
     */
    private class DaojishiThread extends Thread {
        private int Daojishi = 45;

        @Override
        public void run() {
            while (Daojishi > 0) {
                dajishihandler.sendEmptyMessage(Daojishi);
                try {
                    // An interrupt is only printed; the count still goes down and the loop
                    // continues.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Daojishi--;

            }
            // Written from this background thread and read in onClick on the UI thread.
            enable_getcode = true;
            dajishihandler.sendEmptyMessage(0);
        }
    }

    /**
     * Emptiness is checked on the field text and length on the argument; onClick passes the same
     * text. The length is counted after trimming, so " 12345678901 " passes. PhoneYanzheng is
     * recorded before the server check, and the dialog is closed by the PhoneNumberResponse branch
     * or by a failure callback.
     */
    private void validatePhone(String phone) {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            MyToast.showToast("手机号不能为空", 1000);
            return;
        }
        if (phone.trim().length() != 11) {
            MyToast.showToast("手机号格式有误", 1000);
            return;
        }

        PhoneYanzheng = phone;
        ClientApi.vaidatePhoneNumber(phone);

        mCustomProgressDialog.setMessage("验证中");
        mCustomProgressDialog.show();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void OnCloseCurrentActivity() {
        super.OnCloseCurrentActivity();
        Intent intent = new Intent(this, LoginOrRegisterActivity.class);
        startActivity(intent);
    }

}
