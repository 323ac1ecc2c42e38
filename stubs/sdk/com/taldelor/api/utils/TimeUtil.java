// Stand-in for the Taldelor live/IM SDK class TimeUtil.
package com.taldelor.api.utils;

public class TimeUtil {
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}
}
