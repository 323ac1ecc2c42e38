// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): nothing is sent, events are logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + (context == null ? null : context.getClass().getSimpleName()));
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + (context == null ? null : context.getClass().getSimpleName()));
	}

	/**
	 * Empty here; Umeng's SDK fetches its online configuration parameters.
	 */
	public static void updateOnlineConfig(Context context) {
	}
}
