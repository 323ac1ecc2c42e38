/*
 * Classifies the active network into the NETTYPE_* codes, using the Application held by
 * CPResourceUtil, which must therefore be set first.
 */
package com.cyvatix.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型。
 */
public class NetworkUtil {

	/** 没有网络 */
	public static final int NETTYPE_NONE = -1;
	/** 要经代理的移动wap网络 */
	public static final int NETTYPE_WAP = 0;
	/** wifi */
	public static final int NETTYPE_WIFI = 1;
	/** 其他移动网络 */
	public static final int NETTYPE_NET = 2;

	public static int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) CPResourceUtil.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as none.
		if (info == null || !info.isConnected())
			return NETTYPE_NONE;
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			String extra = info.getExtraInfo();
			// A mobile network whose extra info contains "wap" in any case, since it is
			// lower-cased first, counts as WAP; any other mobile network is NET.
			if (extra != null && extra.toLowerCase().contains("wap"))
				return NETTYPE_WAP;
			return NETTYPE_NET;
		}
		// Types other than mobile and wifi also count as NET.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETTYPE_WIFI : NETTYPE_NET;
	}
}
