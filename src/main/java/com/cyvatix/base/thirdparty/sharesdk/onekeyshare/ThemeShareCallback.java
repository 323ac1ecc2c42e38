/*
 * Hands over the collected share data, keyed by platform, with each platform's parameter map.
 */
package com.cyvatix.base.thirdparty.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {
	void doShare(HashMap<Platform, HashMap<String, Object>> shareData);
}
