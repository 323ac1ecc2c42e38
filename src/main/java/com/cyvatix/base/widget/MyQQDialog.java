/*
 * Shows a popup with two group-join buttons and a cancel button, built on a separate AlertDialog
 * that the constructor creates rather than on this Dialog itself. show(Activity) must be called to
 * put in the layout and bind the buttons. Each button dismisses the popup first, then either
 * passes one of two keys to UIHelper.redirectToQQqun with the given activity or logs a cancel
 * event through MobclickAgent.
 */
package com.cyvatix.base.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.functions.UIHelper;
import com.umeng.analytics.MobclickAgent;

public class MyQQDialog extends Dialog {

	private TextView btn_gp2, btn_gp3, btn_cancel;
	AlertDialog dlg = null;

	public Context mContext;

	public MyQQDialog(Context context) {
		super(context);
		mContext = context;
		// This AlertDialog, not the Dialog this class extends, is what gets shown and dismissed.
		dlg = new AlertDialog.Builder(mContext).create();
	}

	public void show(final Activity activity) {
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own content on first show and would overwrite a layout set earlier.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.qq_group_dialog);

		// Index 0 goes to the qq_gp2 button and index 1 to qq_gp3; which pair is used depends on
		// Config_App.isQuanoLia() at the time show runs.
		final String[] qunNums;
		if (!Config_App.isQuanoLia()) {
			qunNums = new String[] { "lwe7OyynWE6ttx5Yp29lD7T04R8nY-VD", "_DbrnxiMnBcVrU1y1n-t_GLOq48WRg9e" };
		} else {
			qunNums = new String[] { "smB7H6g_H3GBwaQTXKkwYF0Bq1Jgn2gB", "Ps9AICjF76aPv1ovkgoWXshe43ZfDfxi" };
		}

		btn_gp2 = (TextView) window.findViewById(R.id.qq_gp2);
		btn_gp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				UIHelper.redirectToQQqun(activity, qunNums[0]);
			}
		});

		btn_gp3 = (TextView) window.findViewById(R.id.qq_gp3);
		btn_gp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				UIHelper.redirectToQQqun(activity, qunNums[1]);
			}
		});

		btn_cancel = (TextView) window.findViewById(R.id.qq_gp_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				MobclickAgent.onEvent(mContext, "main_contact_quit");
			}
		});
	}

}
