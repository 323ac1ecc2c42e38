// Stand-in for the ShareSDK platform cn.sharesdk.renren.Renren (see cn.sharesdk.framework.Platform).
package cn.sharesdk.renren;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Renren extends Platform {
	public static final String NAME = "Renren";

	public Renren(Context context) {
		super(context);
	}

	public String getName() {
		return NAME;
	}
}
