/*
 * A non-cancelable dialog with a frame-animated image and a message text. createDialog builds it
 * with a custom style and layout and stores the new dialog, its context and its text view in
 * static fields, each call replacing the last. As a result, setMessage and the animation act on
 * the most recently created dialog. The back key dismisses it and notifies an optional listener.
 */
package com.cyvatix.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.base.R;

public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context);
		this.setCancelable(false);
	}

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
		this.setCancelable(false);
	}

	private static MyProgressDialog customProgressDialog = null;
	static TextView tvMsg;
	private static Context context;

	public static MyProgressDialog createDialog(Context mcontext) {
		context =mcontext;
		customProgressDialog = new MyProgressDialog(context,
				R.style.CustomProgressDialog);
		customProgressDialog.setContentView(R.layout.widget_progressdialog);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		tvMsg = (TextView) customProgressDialog
				.findViewById(R.id.progress_text);
		return customProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Runs on both gaining and losing focus. Before createDialog there is no stored dialog, so
		// no animation starts.
		if (customProgressDialog == null) {
			return;
		}
		ImageView loadingImageView = (ImageView) customProgressDialog
				.findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView
				.getBackground();
		if (animationDrawable != null) {
			animationDrawable.start();
		}
	}

	public void setMessage(String strMessage) {
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
	}
	public void setMessage(int id) {
		if(tvMsg!=null){
			tvMsg.setText(id);
		}
	}
	@Override
	public void onBackPressed() {
		// Back dismisses this dialog, then notifies the
		// listener before the default handling.
		dismiss();
		if(customProgressDialogListener !=null){
			customProgressDialogListener.cancel();
		}
		super.onBackPressed();
	}
	@Override
	public void setCancelable(boolean flag) {
		// Ignores the flag, so every call, including the constructors', keeps the dialog
		// non-cancelable; the back key still closes it through onBackPressed.
		super.setCancelable(false);
	}
	
	private OnCustomProgressDialogListener customProgressDialogListener ;
	public void SetOnCustomProgressDialogListener(OnCustomProgressDialogListener l){
		customProgressDialogListener =l;
	}
	public interface OnCustomProgressDialogListener{
		void cancel();
	}

	
}
