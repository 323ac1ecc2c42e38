/*
 * Lets a caller change one platform's share parameters before that share is sent.
 */
package com.cyvatix.base.thirdparty.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
