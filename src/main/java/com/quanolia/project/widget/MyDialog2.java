/*
 * Shows a confirm/cancel prompt like MyDialog, with an optional checkbox row whose state reaches
 * confirm as 0 or 1. Each show() call creates and displays a new AlertDialog with the mydialog1
 * layout and reveals the option row only when hasOption is true. After dismissing, the left button
 * calls OnMyDialog.confirm and the right button calls cancel.
 */
package com.quanolia.project.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.R;

/**
 * 带可选勾选项的自定义确认/取消对话框
 * 
 */
public class MyDialog2 extends Dialog {
	public Context mContext;
	private OnMyDialog mOnMyDialog;

	public MyDialog2(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.mydialog);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}

	/**
	 * Holds 0 or 1, set by the checkbox and read when confirm is tapped; it belongs to the
	 * instance and show() does not reset it, so without the option row confirm gets the value left
	 * by an earlier show, or 0 if it was never checked.
	 */
	private int isCheck = 0;

	public void show(String title_text, String contentStr, boolean hasOption) {

		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();

		dlg.show();

		Window window = dlg.getWindow();

		window.setContentView(R.layout.mydialog1);
		final TextView title = (TextView) window
				.findViewById(R.id.mydialog_title);

		title.setText(title_text);
		final TextView content = (TextView) window
				.findViewById(R.id.mydialog_content);
		content.setText(contentStr);
		if (hasOption) {
			final LinearLayout option = (LinearLayout) window
					.findViewById(R.id.mydialog_option);
			option.setVisibility(View.VISIBLE);
			final TextView otherStudent = (TextView) window
					.findViewById(R.id.mydialog_option_text);
			final CheckBox mCheckBox = (CheckBox) window
					.findViewById(R.id.mydialog_option_ischeck);
			mCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Checking sets 1 and colours the option text with hei; unchecking
							// sets 0 and uses gory.
							if (isChecked) {
								isCheck = 1;
								otherStudent.setTextColor(mContext
										.getResources()
										.getColor(R.color.hei));
							} else {
								otherStudent.setTextColor(mContext
										.getResources()
										.getColor(R.color.gory));
								isCheck = 0;
							}
						}

					});
		}
		TextView btn_ok = (TextView) window.findViewById(R.id.dialogLeftBtn); // 确定
		// The dialog is dismissed first, then the current isCheck goes to the listener, which must
		// already be set.
		btn_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dlg.dismiss();
						mOnMyDialog.confirm(isCheck);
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
		public void confirm(int isCheck);

		public void cancel();
	}
}
