// Stand-in for the Taldelor live/IM SDK class StringUtil.
package com.taldelor.api.utils;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
