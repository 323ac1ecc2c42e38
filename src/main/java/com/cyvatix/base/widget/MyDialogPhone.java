/*
 * Asks the user for a mobile number, checks it with an SMS code, and reports the checked number to
 * an OnMyDialog listener. The class wraps an inner AlertDialog (dlg) whose layout is built in
 * show(). The SMS SDK's callbacks reach eh, which posts each event to handler, so the UI work runs
 * on the thread that created the handler. Requesting a code starts a DaojishiThread, which counts
 * down through dajishihandler and blocks new requests until it ends. A successful code submission
 * stores the number through ClientApi, calls confirm and dismisses dlg, and dlg's dismiss listener
 * then unregisters eh. setOnMyDialog must be called before either button is used, and
 * setSelectText only after show().
 */
package com.cyvatix.base.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.utils.CPResourceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyDialogPhone extends Dialog {
    private AlertDialog dlg = null;
    private TextView btn_ok;
    private TextView btn_cancel;
    private OnMyDialog mOnMyDialog;
    EditText phone_edit;
    private TextView btn_getCode = null;
    /**
     * Gate for the get-code button: it is cleared when a request is sent and set back only when
     * the countdown thread finishes.
     */
    private boolean enable_getcode = true;
    private EventHandler eh;

    /**
     * Receives the SMS SDK events that eh forwards: arg1 is the event, arg2 the result and obj the
     * payload, which is cast to Throwable when the result is not complete.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message handmsg) {
            super.handleMessage(handmsg);
            int event = handmsg.arg1;
            int result = handmsg.arg2;
            Object data = handmsg.obj;
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    // The number is read from the field when the callback arrives, so editing it
                    // between requesting and submitting changes what is stored and reported.
                    ClientApi.setPhoneNumber(phone_edit.getText().toString());
                    mOnMyDialog.confirm(phone_edit.getText().toString());
                    // Dismissing dlg also unregisters eh, through the dismiss listener set in the
                    // constructor.
                    dlg.dismiss();
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    MyToast.showToast("验证码已经发送", 1000);
                    enable_getcode = false;
                }
            } else {
                MyToast.showToast("验证失败", 1000);
                ((Throwable) data).printStackTrace();
            }
        }

    };
    /**
     * Drives the get-code button from the countdown, with msg.what carrying the seconds left. For
     * example, 45 shows a grey button reading 剩余45秒, and 0 restores the original label and the
     * theme background.
     */
    Handler dajishihandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if (msg.what > 0) {
                setBtnState(1);
                btn_getCode.setText("剩余" + msg.what + "秒");
            } else {
                btn_getCode.setText("获取验证码");
                setBtnState(0);
            }
        }
    };


    /**
     * Creates the inner dialog and registers an SMS event handler for each instance. The handler
     * is unregistered whenever dlg is dismissed, and registered again when show() is called.
     */
    public MyDialogPhone(Context context) {
        super(context);
        mContext = context;
        dlg = new AlertDialog.Builder(mContext).create();
        SMSSDK.initSDK(context, Config_App.SMS_APPKEY, Config_App.SMS_APPSECRET);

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
        SMSSDK.registerEventHandler(eh);
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SMSSDK.unregisterEventHandler(eh);
            }
        });
    }

    public void show(String title_text, String content) {
        setCancelable(false);
        // Registers eh again, because the dismiss listener removed it when dlg was last dismissed.
        SMSSDK.unregisterEventHandler(eh);
        SMSSDK.registerEventHandler(eh);
        // dlg must be shown before its window content is replaced, because showing an AlertDialog
        // installs its own layout.
        dlg.show();
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        // An AlertDialog window without a text field of its own is flagged so it does not take the
        // input method. Clearing these flags lets the phone and code fields bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setContentView(R.layout.get_phone);
        window.setBackgroundDrawableResource(CPResourceUtil.getDrawableId(mContext, "common_alert_bg"));

        TextView title = (TextView) window.findViewById(R.id.dialog_phone_title);
        title.setText(title_text);

        TextView text = (TextView) window.findViewById(R.id.dialog_phone_content);
        text.setText(content);
        phone_edit = (EditText) window.findViewById(R.id.dialog_phone_inputText);

        final EditText code_edit = (EditText) window
                .findViewById(R.id.dialog_phone_identifying_code);

        btn_getCode = (TextView) window.findViewById(R.id.dialog_phone_btn_getcode);
        btn_getCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: 13812345678 passes isMobileNum and sends a request if no countdown is
                // running, while a 10-digit entry only shows a toast.
                if (isMobileNum(phone_edit.getText().toString())) {
                    if (enable_getcode) {
                        // The same "86" first argument is passed when submitting, so the code is
                        // checked for the same number it was sent to.
                        SMSSDK.getVerificationCode("86", phone_edit.getText().toString());
                        // Cleared at once, before the SDK replies, so more taps during the request
                        // cannot send a second one.
                        enable_getcode = false;
                        new DaojishiThread().start();
                    }
                } else {
                    MyToast.showToast("请输入正确的手机号", 1000);
                }
            }
        });

        btn_cancel = (TextView) window.findViewById(R.id.dialogLeftBtn);
        btn_cancel.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "common_dialog_btn_left"));
        btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                mOnMyDialog.cancel();
            }
        });

        btn_ok = (TextView) window.findViewById(R.id.dialogRightBtn);
        btn_ok.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "common_dialog_btn_right"));
        btn_ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code is rejected here. A non-empty one goes to the SDK, and the outcome
                // arrives later in handler.
                if (code_edit.getText().toString().equals("")) {
                    MyToast.showToast("输入验证码", 1000);
                } else {
                    SMSSDK.submitVerificationCode("86",
                            phone_edit.getText().toString(), code_edit.getText().toString());
                }
            }
        });

        btn_getCode.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "theme_color_bg"));
    }

    /**
     * dismiss
     */
    @Override
    public void dismiss() {
        // Dismisses the outer Dialog, not dlg, and unregisters every SMS event handler, not only
        // eh.
        super.dismiss();
        SMSSDK.unregisterAllEventHandler();
    }

    public void disMiss() {
        // Closes the visible inner dialog, and its dismiss listener unregisters eh.
        dlg.dismiss();
    }

    /**
     * 设置按钮显示文字
     */
    public void setSelectText(String confirm, String cancel) {
        // The buttons are only looked up in show(), so before that call they are still null.
        btn_ok.setText(confirm);
        btn_cancel.setText(cancel);
    }

    /**
     * set listener
     */
    public void setOnMyDialog(OnMyDialog l) {
        mOnMyDialog = l;
    }

    public static interface OnMyDialog {
        void cancel();

        void confirm(String phone);
    }

    public Context mContext;

    /**
     * State 1 means the countdown is running, and any other value restores the normal background.
     * Padding is set again afterwards because setting a background resource replaces the view's
     * padding with the drawable's.
     */
    private void setBtnState(int state) {
        if (state == 1) {     // counting down
            btn_getCode.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "grey_round_bg"));
        } else {
            btn_getCode.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "theme_color_bg"));
        }
        btn_getCode.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_1_5),
                mContext.getResources().getDimensionPixelSize(R.dimen.dimens_1_5),
                mContext.getResources().getDimensionPixelSize(R.dimen.dimens_1_5),
                mContext.getResources().getDimensionPixelSize(R.dimen.dimens_1_5));
    }

    /**
     * Matches exactly 11 digits: a leading 1, a second character from the class [3,4,5,7,8], then
     * nine digits. For example, 15912345678 matches, while 12912345678 and 1591234567 do not.
     */
    public static boolean isMobileNum(String mobiles) {
        Pattern p = Pattern
                .compile("^(1[3,4,5,7,8][0-9])\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Counts down on its own thread from 45, posting one message per second. After posting 0 and
     * re-enabling the get-code button, run ends, so the button stays locked for about 45 seconds.
     */
    private class DaojishiThread extends Thread {
        private int Daojishi = 45;

        @Override
        public void run() {
            while (true) {
                if (Daojishi > 0) {// 倒计时
                    dajishihandler.sendEmptyMessage(Daojishi);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Daojishi--;
                } else {// 停止等待，还原数据
                    enable_getcode = true;
                    dajishihandler.sendEmptyMessage(0);
                    return;
                }
            }
        }
    }
}
