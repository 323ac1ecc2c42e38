// Stand-in for the Taldelor live/IM SDK class Log.
package com.taldelor.api.utils;

import com.taldelor.api.absl.AbsContext;

public class Log {
	public static void init(AbsContext context, String tag) {
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
