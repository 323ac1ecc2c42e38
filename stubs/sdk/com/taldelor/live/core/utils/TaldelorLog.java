// Stand-in for the Taldelor live/IM SDK class TaldelorLog.
package com.taldelor.live.core.utils;

import android.util.Log;

public final class TaldelorLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
