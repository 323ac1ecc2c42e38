// Stand-in for the ShareSDK platform cn.sharesdk.wechat.friends.Wechat (see cn.sharesdk.framework.Platform).
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
	public static final String NAME = "Wechat";

	public Wechat(Context context) {
		super(context);
	}

	public String getName() {
		return NAME;
	}
}
