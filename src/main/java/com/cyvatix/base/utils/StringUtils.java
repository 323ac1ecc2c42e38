/*
 * Holds a helper that turns null into an empty string, so results can be shown directly.
 */
package com.cyvatix.base.utils;

/**
 * 字符串工具。
 */
public class StringUtils {

	/** null时返回空串 */
	public static String getString(String str) {
		return str == null ? "" : str;
	}
}
