/*
 * Logs lifecycle calls, and reports pause, resume and a "testgodservice" event through
 * MobclickAgent.
 */
package com.cyvatix.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cyvatix.base.AppInit;
import com.umeng.analytics.MobclickAgent;

/**
 * On its first resume starts AppInit; on every later resume opens
 * WelcomeActivity in a new task with "from" set to "service".
 */
public class PageInvisibleActivity extends Activity
{

	/**
	 * Cleared at the end of each onResume, so only the first resume of an instance runs
	 * AppInit.start(); a new instance starts true again.
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("+++++++++++++++++++++++++++++++++++++++", "onCreate:"
				+ getIntent().getStringExtra("from"));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("+++++++++++++++++++++++++++++++++++++++", "=onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onEvent(this, "testgodservice");
		Log.e("+++++++++++++++++++++++++++++++++++++++", "=onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!isFirst) {
			Intent intent = new Intent(getApplicationContext(),
					WelcomeActivity.class);
			// The intent is built from the application context and flagged to open WelcomeActivity
			// in a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("from", "service");
			startActivity(intent);
		} else {
			AppInit.start();
		}
		isFirst = false;
		MobclickAgent.onResume(this);
		Log.e("+++++++++++++++++++++++++++++++++++++++", "=onResume");
	}

}
