/*
 * A menu of one or two operations plus cancel, shown through an AlertDialog held inside this
 * Dialog. show fills a fixed layout with the given labels. Each operation closes the menu before
 * calling the matching LongClickOperateListener method, and cancel only closes it.
 */
package com.cyvatix.base.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvatix.base.R;

public class LongClickDialog extends Dialog {

	public Context mContext;
	AlertDialog dlg = null;
	private TextView btn_cancel,dialog_operate1,dialog_operate2;
	private View line;
	private LongClickOperateListener operateListener;

	public LongClickDialog(Context context) {
		super(context);
		mContext = context;
		// This inner dialog is what show displays; the class itself never shows this Dialog's own
		// window.
		dlg = new AlertDialog.Builder(mContext).create();
	}
	
	//设置操作回调
	public void setOperateListener(LongClickOperateListener operateListener) {
		this.operateListener = operateListener;
	}

	/**
	 * 显示对话框，注册监听器
	 */
	public void show(String str1, String str2) {

		// The content view is replaced after show because an AlertDialog installs its own layout
		// when first shown, which would otherwise override it.
		dlg.show();
		Window window = dlg.getWindow();
		// 设置布局文件
		window.setContentView(R.layout.long_click_dialog);

		dialog_operate1 = (TextView) window.findViewById(R.id.dialog_operate1);
		dialog_operate1.setText(str1);
		dialog_operate1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Dismissed before the callback, so the menu is closed even if the listener
				// throws.
				dlg.dismiss();
				if (operateListener != null) {
					operateListener.operate1();
				}
			}
		});
		// str2 must not be null; an empty string leaves the second option and its divider as the
		// layout defines them.
		if(!str2.isEmpty()){
			dialog_operate2 = (TextView) window.findViewById(R.id.dialog_operate2);
			line = window.findViewById(R.id.dialog_line2);
			dialog_operate2.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			dialog_operate2.setText(str2);
			dialog_operate2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dlg.dismiss();
					if (operateListener != null) {
						operateListener.operate2();
					}
				}
			});
		}
		

		btn_cancel = (TextView) window.findViewById(R.id.dialog_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
			}
		});
	}

	// 点击事件接口
	interface LongClickOperateListener {
		public void operate1();

		public void operate2();
	}

}
