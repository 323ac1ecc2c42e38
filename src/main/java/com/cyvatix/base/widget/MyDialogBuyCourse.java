/*
 * Offers a choice between buying this course and buying all of them, in a fresh AlertDialog built
 * on each showDialogInfo call. The choice is reported to an optional listener.
 */
package com.cyvatix.base.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvatix.base.R;

public class MyDialogBuyCourse extends Dialog{

	private Context mContext;
	private TextView buyThis;
	private TextView buyAll;
	private TextView cancell;
	private OnMyDialogBuyCourseListener mOnMyDialogBuyCourseListener;
	
	public MyDialogBuyCourse(Context context) {
		super(context);
		this.mContext = context;
	}
	
	public void showDialogInfo(String title, String content1, String content2){
		// A new dialog is created for each call, and each button's handler closes that same one.
		final AlertDialog dlg= new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.widget_dialog_buy_course);
		buyThis = (TextView)window.findViewById(R.id.widget_dialog_buy_buy_this);
		buyThis.setText(content1);
		buyAll = (TextView)window.findViewById(R.id.widget_dialog_buy_buy_all);
		buyAll.setText(content2);
		cancell = (TextView)window.findViewById(R.id.widget_dialog_buy_cancell);
		// Cancel just closes the dialog without telling the listener.
		cancell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		buyThis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is optional: with none set, the buy buttons only close the dialog.
				// When one is set, it runs before dismissal.
				if(mOnMyDialogBuyCourseListener!=null){
					mOnMyDialogBuyCourseListener.OnBuyThis();
				}
				dlg.dismiss();
			}
		});
		buyAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnMyDialogBuyCourseListener != null){
					mOnMyDialogBuyCourseListener.OnBuyAll();
				}
				dlg.dismiss();
			}
		});
	}

	public void setOnMyDialogBuyCourseListener(OnMyDialogBuyCourseListener l){
		this.mOnMyDialogBuyCourseListener = l;
	}
	public interface OnMyDialogBuyCourseListener{
		void OnBuyThis();
		void OnBuyAll();
	}
}
