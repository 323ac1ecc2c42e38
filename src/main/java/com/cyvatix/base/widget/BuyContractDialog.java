/*
 * Shows a contract layout in a separate AlertDialog rather than in this Dialog's own window. The
 * agree button is the only action, and it dismisses that AlertDialog.
 */
package com.cyvatix.base.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvatix.base.R;

public class BuyContractDialog extends Dialog {
	AlertDialog dlg = null;
	public Context mContext;
	private TextView contract_text;
	private TextView contract_agree_btn;

	public BuyContractDialog(Context con) {
		super(con);
		this.mContext = con;
		dlg = new AlertDialog.Builder(mContext).create(); 
	}

	@Override
	public void show() {
		// The AlertDialog's window is filled only after show(), and each call to show() sets the
		// layout and its click listener again.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.buy_contract_dialog);
		
		contract_text = (TextView) window.findViewById(R.id.contract_text);
		contract_agree_btn = (TextView) window.findViewById(R.id.contract_agree_btn);
		
		contract_agree_btn.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
}
