// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): no update is ever offered.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	/**
	 * The Wi-Fi-only setting is ignored here; in Umeng it limits update checks to Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "no update");
	}
}
