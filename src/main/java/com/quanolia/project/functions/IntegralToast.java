/*
 * Shows a centred custom toast for point changes, inflating the integral_toast layout with a
 * message line and a level-and-points line. Both show methods pass through canShow, a static time
 * throttle, so a toast asked for within 1500 ms of the last shown one is silently dropped. The
 * level text comes from experience through fixed thresholds in getRank.
 */
package com.quanolia.project.functions;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.widget.MyToast;

public class IntegralToast {
    private static LayoutInflater mInflater;
    static TextView textView;
    private boolean isSound;
    private static MyToast mMyToast;
    private static TextView integral_jifen;
    static Toast toast;
    /**
     * Time of the last accepted toast; it starts at 0, so the first call always passes.
     */
    private static long showTime = 0;
    private static long now = 0;

    /**
     * Instance method that lazily creates one shared MyToast; the static show methods here do not
     * use it.
     */
    public MyToast getInstance() {
        if (mMyToast == null) {
            mMyToast = new MyToast();
        }
        return mMyToast;
    }


    /**
     * Sets only the message line; length goes straight to setDuration.
     */
    public static void showToast(String toastInfo, int length) {
        if (canShow()) {
            mInflater = LayoutInflater.from(MyApplication.mApplicationContext);
            View view = mInflater.inflate(R.layout.integral_toast, null);
            textView = (TextView) view.findViewById(R.id.integral_message);
            toast = new Toast(
                    MyApplication.mApplicationContext);
            integral_jifen = (TextView) view.findViewById(R.id.integral_jifen);
            toast.setView(view);
            textView.setText(toastInfo);
            toast.setDuration(length);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showToast2(int tempjifen, int exp, int jifen, int length, boolean isVideo) {
        if (canShow()) {
            mInflater = LayoutInflater.from(MyApplication.mApplicationContext);
            View view = mInflater.inflate(R.layout.integral_toast, null);
            textView = (TextView) view.findViewById(R.id.integral_message);
            toast = new Toast(
                    MyApplication.mApplicationContext);
            integral_jifen = (TextView) view.findViewById(R.id.integral_jifen);
            toast.setView(view);
            // Positive amounts get a "+" before them; a negative amount already carries its "-",
            // and 0 is shown without a sign.
            if (tempjifen > 0) {
                textView.setText("积分+" + tempjifen);
            } else {
                textView.setText("积分" + tempjifen);
            }
            integral_jifen.setText("等级:" + getRank(exp) + "" + " 积分:" + jifen);
            toast.setDuration(length);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * showTime advances only on success; with calls at 0, 1000 and 2000 ms, the first and third
     * show and the second is dropped.
     */
    public static boolean canShow() {
        now = System.currentTimeMillis();
        if (now - showTime > 1500) {
            showTime = now;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bounds are inclusive: exp 50 is Lv1, 51 is Lv2, and anything above 20000 is Lv9.
     */
    private static String getRank(int exp) {
        String rank = "";
        if (exp <= 50) {
            rank = "Lv1";
        } else if (exp <= 200) {
            rank = "Lv2";
        } else if (exp <= 500) {
            rank = "Lv3";
        } else if (exp <= 1000) {
            rank = "Lv4";
        } else if (exp <= 2000) {
            rank = "Lv5";
        } else if (exp <= 5000) {
            rank = "Lv6";
        } else if (exp <= 10000) {
            rank = "Lv7";
        } else if (exp <= 20000) {
            rank = "Lv8";
        } else {
            rank = "Lv9";
        }
        return rank;
    }

}
