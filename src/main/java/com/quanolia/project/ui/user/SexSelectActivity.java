/*
 * Small picker activity that returns the chosen value to its caller. Either choice button sets
 * RESULT_OK with a "sex" extra of "m" or "r" and finishes. Cancel finishes without setting a
 * result, so the caller receives RESULT_CANCELED and no data.
 */
package com.quanolia.project.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quanolia.project.R;

public class SexSelectActivity extends Activity implements View.OnClickListener {
	private Button btn_m;
	private Button btn_s;
	private Button btn_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sex_select);
		btn_m = (Button) findViewById(R.id.btn_m);
		btn_s = (Button) findViewById(R.id.btn_s);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Listeners are attached in onStart, after onCreate has bound the buttons. Reattaching
		// them on each restart just replaces the same listener.
		setAllListener();
	}

	private void setAllListener() {
		btn_s.setOnClickListener(this);
		btn_m.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_m: {
			intent.putExtra("sex", "m");
			setResult(RESULT_OK, intent);
			finish();
		}
			break;
		case R.id.btn_s: {
			intent.putExtra("sex", "r");
			setResult(RESULT_OK, intent);
			finish();
		}
			break;
		case R.id.btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}
}
