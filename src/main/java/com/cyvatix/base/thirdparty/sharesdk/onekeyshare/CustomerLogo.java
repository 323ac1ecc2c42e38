package com.cyvatix.base.thirdparty.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

// 自定义的一些平台
public class CustomerLogo {
	/** 标签 */
	public String label;
	/** 启用时图标 */
	public Bitmap enableLogo;
	/** 禁用时图标 */
	public Bitmap disableLogo;
	/** 点击事件 */
	public View.OnClickListener listener;
}
