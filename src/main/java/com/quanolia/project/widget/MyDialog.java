/*
 * Shows a confirm/cancel prompt: each show() call creates and displays a new AlertDialog, swaps in
 * the customview_dialog layout and fills the title and message. After dismissing, the left button
 * calls OnMyDialog.confirm and the right button calls cancel.
 */
package com.quanolia.project.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quanolia.project.R;

/**
 * 自定义确认/取消对话框
 */
public class MyDialog extends Dialog {
	public Context mContext;
	private OnMyDialog mOnMyDialog;

	public MyDialog(Context context) {
		super(context);
		mContext = context;
	}

	public void show(String title_text, String contentStr, boolean hasOption) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();

		// The custom layout is set after show(), so it replaces the content that AlertDialog
		// installs when it is shown.
		dlg.show();

		Window window = dlg.getWindow();

		window.setContentView(R.layout.customview_dialog);
		final TextView title = (TextView) window
				.findViewById(R.id.mydialog_title);

		title.setText(title_text);
		final TextView content = (TextView) window
				.findViewById(R.id.mydialog_content);
		content.setText(contentStr);

		TextView btn_ok = (TextView) window.findViewById(R.id.dialogLeftBtn); // 确定
		// setOnMyDialog must have been called before a button is tapped; the dialog is dismissed
		// before the callback runs.
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
				mOnMyDialog.confirm();
			}
		});
		TextView btn_cancel = (TextView) window
				.findViewById(R.id.dialogRightBtn); // 取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				mOnMyDialog.cancel();
			}
		});
		return;
	}

	public void setOnMyDialog(OnMyDialog mOnMyDialog) {
		this.mOnMyDialog = mOnMyDialog;
	}

	public interface OnMyDialog {
		public void confirm();

		public void cancel();
	}

}
