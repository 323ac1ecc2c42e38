/*
 * Holds one static xUtils DbUtils; CreateDbUtils must run first, or getDbUtils returns null, and
 * each later call replaces the stored instance.
 */
package com.cyvatix.base.functions;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class MyDbUtils {
	private static MyDbUtils mMyDbUtils = new MyDbUtils();
	private static DbUtils mDbUtils = null;

	private MyDbUtils() {

	}

	public static MyDbUtils getMyDbUtils() {
		return mMyDbUtils;
	}

	public void CreateDbUtils(Context context) {
		mDbUtils = DbUtils.create(context);
	}

	public static DbUtils getDbUtils() {
		return mDbUtils;
	}

}
