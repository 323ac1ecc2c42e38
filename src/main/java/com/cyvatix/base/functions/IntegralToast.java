/*
 * Shows custom centred toasts built from the integral_toast layout, rate-limited through canShow.
 * showToast displays a plain message; showToast2 fills in the points gained, a level from getRank
 * and the points total. The views and the toast are held in static fields that are replaced each
 * time a toast is shown.
 */
package com.cyvatix.base.functions;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyToast;

public class IntegralToast {

    private static TextView integral_jifen;
    private static LayoutInflater mInflater;
    private boolean isSound;
    private static MyToast mMyToast;
    static TextView textView;
    static Toast toast;
    private static long showTime = 0;
    private static long now = 0;

    /**
     * 获取Toast实例
     *
     * @return MyToast
     */
    public MyToast getInstance() {
        if (mMyToast == null)
            mMyToast = new MyToast();
        return mMyToast;
    }

    /**
     * 弹出提示
     *
     * @param text     提示文字
     * @param duration 显示时间
     */
    public static void showToast(String text, int duration) {
        // A call within 1.5 seconds of the last shown toast is dropped silently.
        if (canShow()) {

            mInflater = LayoutInflater.from(CPResourceUtil.getApplication());
            View view = mInflater.inflate(R.layout.integral_toast, null);
            textView = (TextView) view.findViewById(R.id.integral_message);
            toast = new Toast(CPResourceUtil.getApplication());
            integral_jifen = (TextView) view.findViewById(R.id.integral_jifen);
            toast.setView(view);
            textView.setText(text);
            toast.setDuration(duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showToast2(int tempjifen, int exp, int jifen,
                                  int duration, boolean isVideo) {
        if (canShow()) {

            mInflater = LayoutInflater.from(CPResourceUtil.getApplication());
            View view = mInflater.inflate(R.layout.integral_toast, null);
            // The background drawable is looked up by name at runtime through CPResourceUtil.
            view.setBackgroundResource(CPResourceUtil.getDrawableId(CPResourceUtil.getApplication(), "integral_bg"));
            textView = (TextView) view.findViewById(R.id.integral_message);

            view.findViewById(R.id.integral_image).setBackgroundResource(CPResourceUtil.getDrawableId(CPResourceUtil.getApplication(), "my_integral"));
            toast = new Toast(CPResourceUtil.getApplication());
            integral_jifen = (TextView) view.findViewById(R.id.integral_jifen);
            toast.setView(view);
            // E.g. tempjifen 5 shows "积分+5".
            textView.setText("积分+" + tempjifen);
            // E.g. exp 600 and jifen 30 show "等级:Lv10 积分:30".
            integral_jifen.setText("等级:" + getRank(exp) + " 积分:" + jifen);
            toast.setDuration(duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Returns true and records the time only when more than 1500 ms have passed since the last
     * granted call; a refused call leaves showTime unchanged, so calls at 0, 1000 and 1600 ms give
     * true, false, true.
     */
    public static boolean canShow() {
        boolean can = false;
        now = System.currentTimeMillis();
        if (now - showTime > 1500) {
            showTime = now;
            can = true;
        }
        return can;
    }

    /**
     * Maps experience to a level in bands with growing steps: up to 100 is Lv1; 101–500 adds one
     * per 50 (500 gives Lv9); 501–2000 one per 100 from Lv9 (600 gives Lv10, 2000 gives Lv24);
     * 2001–10000 one per 250 from Lv24 (10000 gives Lv56); above that one per 1000 from Lv56
     * (11000 gives Lv57). Negative values give Lv1.
     */
    private static String getRank(int exp) {
        String rank = "Lv1";
        if (exp <= 100) {
            rank = "Lv1";
        } else if (exp <= 500) {
            rank = "Lv" + ((exp - 100) / 50 + 1);
        } else if (exp <= 2000) {
            rank = "Lv" + ((exp - 500) / 100 + 9);
        } else if (exp <= 10000) {
            rank = "Lv" + ((exp - 2000) / 250 + 24);
        } else {
            rank = "Lv" + ((exp - 10000) / 1000 + 56);
        }
        return rank;
    }

}
