/*
 * Logs messages at error level under a tag fixed at creation; e and error make the same call.
 */
package com.cyvatix.base.utils;

import android.util.Log;

/**
 * 按标签输出日志。
 */
public class MyLogger {

	private final String tag;

	private MyLogger(String tag) {
		this.tag = tag;
	}

	public static MyLogger getLogger(String tag) {
		return new MyLogger(tag);
	}

	public void e(String msg) {
		// String.valueOf turns a null message into the text "null" before logging.
		Log.e(tag, String.valueOf(msg));
	}

	public void error(String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
