// Stand-in for the Taldelor live/IM SDK class LogUtil.
package com.taldelor.live.core.utils;

import android.util.Log;

public final class LogUtil {
	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
