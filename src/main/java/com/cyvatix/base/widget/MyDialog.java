/*
 * Wraps an AlertDialog in a custom two-button layout, in two forms. The first show displays a
 * title and message and reports the buttons to OnMyDialog. The second also shows an input box
 * seeded with a number and reports its text to OnMyDialog1. Although the class extends Dialog, all
 * display goes through the inner dlg, created once in the constructor and reused by each show
 * call.
 */
package com.cyvatix.base.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.utils.CPResourceUtil;

public class MyDialog extends Dialog{
	public Context mContext;
	/**
	 * Built once here, so repeated show calls redisplay and refill the same dialog.
	 */
	AlertDialog dlg = null;
	private TextView btn_ok,btn_cancel;
	private OnMyDialog mOnMyDialog;
	private OnMyDialog1 mOnMyDialog1;

	public MyDialog(Context context) {
		super(context);
		mContext = context;
		dlg = new AlertDialog.Builder(mContext).create();
	}
	
	public void show(String title_text, String content){
		dlg.show();
		Window window = dlg.getWindow();
		// The content view is set after dlg.show(), replacing the dialog's default content.
		window.setContentView(R.layout.customview_dialog);
		window.setBackgroundDrawableResource(CPResourceUtil.getDrawableId(mContext, "common_alert_bg"));
		TextView title = (TextView)window.findViewById(R.id.mydialog_title);
		title.setText(title_text);
		TextView text = (TextView)window.findViewById(R.id.mydialog_content);
		text.setText(content);
		btn_ok = (TextView)window.findViewById(R.id.dialogLeftBtn);
		btn_ok.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "common_dialog_btn_left"));
		// Both buttons dismiss first and then call mOnMyDialog without a null check, so
		// setOnMyDialog must be called before the user can tap.
		btn_ok.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				mOnMyDialog.confirm();
			}
		});
		btn_cancel = (TextView)window.findViewById(R.id.dialogRightBtn);
		btn_cancel.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "common_dialog_btn_right"));
		btn_cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				mOnMyDialog.cancel();
			}
		});
	}

	public void disMiss(){
		dlg.dismiss();
	}

	public void show(String title_text, String content, boolean rr, final int num){
		dlg.show();
		Window window = dlg.getWindow();
		// 允许对话框中的输入框获得焦点并弹出软键盘
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		window.setContentView(R.layout.customview_dialog);
		window.setBackgroundDrawableResource(CPResourceUtil.getDrawableId(mContext, "common_alert_bg"));
		final EditText input = (EditText)window.findViewById(R.id.inputText);
		input.setVisibility(View.VISIBLE);
		// The starting number becomes the input's text, e.g. 3 shows "3".
		input.setText(num+"");
		TextView title = (TextView)window.findViewById(R.id.mydialog_title);
		title.setText(title_text);
		TextView text = (TextView)window.findViewById(R.id.mydialog_content);
		text.setText(content);
		btn_ok = (TextView)window.findViewById(R.id.dialogLeftBtn);
		btn_ok.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "common_dialog_btn_left"));
		btn_ok.setText("取消");
		// In this form the left button is cancel and only it dismisses. The right button leaves
		// the dialog open, so the OnMyDialog1 receiver decides when to call disMiss.
		btn_ok.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if(mOnMyDialog != null){
					mOnMyDialog.cancel();
				}
			}
		});
		btn_cancel = (TextView)window.findViewById(R.id.dialogRightBtn);
		btn_cancel.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "common_dialog_btn_right"));
		btn_cancel.setText("下一步");
		btn_cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The raw text is passed unparsed, and setOnMyDialog1 must have been called
				// beforehand.
				mOnMyDialog1.confirm(input.getText().toString());
			}
		});
	}
	
	/**
	 * The buttons only exist after a show call, so this must follow show; confirm labels the left
	 * button and cancell the right.
	 */
	public void setSelectText(String confirm, String cancell){
		btn_ok.setText(confirm);
		btn_cancel.setText(cancell);
	}

	public void setOnMyDialog(OnMyDialog d){
		this.mOnMyDialog = d;
	}

	public void setOnMyDialog1(OnMyDialog1 d){
		this.mOnMyDialog1 = d;
	}

	public interface OnMyDialog{
		void confirm();
		void cancel();
	}

	public interface OnMyDialog1{
		void confirm(String input);
		void cancel();
	}
}
