/*
 * Shows a one-button message dialog. Each showDialogInfo call builds and shows a new AlertDialog,
 * replaces its content with the tips layout, fills in the title and text, and makes the OK button
 * dismiss that same AlertDialog.
 */
package com.cyvatix.base.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class MyDialogTips extends Dialog {
    /**
     * Only the context is kept and no dialog is held between calls, so nothing here can dismiss an
     * earlier dialog.
     */
    private Context mContext;

    public MyDialogTips(Context context) {
        super(context);
        mContext = context;
    }

    public void showDialogInfo(String title, String content) {
        AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        // Shown first, so that setting the content view afterwards replaces the layout the
        // AlertDialog installs when it is shown.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.widget_dialog_tips);
        window.setBackgroundDrawableResource(CPResourceUtil.getDrawableId(mContext, "common_alert_bg"));
        TextView titleview = (TextView) window.findViewById(R.id.widget_dialog_tips_title);
        titleview.setText(title);
        TextView contentview = (TextView) window.findViewById(R.id.widget_dialog_tips_content);
        contentview.setText(content);
        TextView btn_ok = (TextView) window.findViewById(R.id.widget_dialog_tips_ok);
        btn_ok.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
                "actionsheet_bottom_normal"));
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
    }
}
