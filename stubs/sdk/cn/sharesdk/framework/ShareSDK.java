// Stand-in for the ShareSDK social sign-in/share service (cn.sharesdk.framework.ShareSDK): nothing to start or stop.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
