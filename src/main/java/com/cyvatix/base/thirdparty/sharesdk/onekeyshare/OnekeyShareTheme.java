package com.cyvatix.base.thirdparty.sharesdk.onekeyshare;

/**
 * 控制面板的主题
 */
public enum OnekeyShareTheme {
	/** 传统风格 */
	CLASSIC,
	/** 天蓝 */
	SKYBLUE
}
