/*
 * Shows network images in ImageViews through one lazily created BitmapUtils shared by the whole
 * process. The BitmapApi instance holds no state and only forwards to that shared object.
 */
package com.cyvatix.base.functions;

import android.content.Context;
import android.widget.ImageView;

import com.cyvatix.base.utils.CPResourceUtil;
import com.lidroid.xutils.BitmapUtils;

/**
 * 图片加载：把网络图片显示到ImageView上，使用全局共用的BitmapUtils。
 */
public class BitmapApi {

	private static BitmapApi bitmapApi;
	private static BitmapUtils bitmapUtils;

	private BitmapApi() {
	}

	public static BitmapApi getBitmapApi() {
		if (bitmapApi == null) {
			bitmapApi = new BitmapApi();
		}
		return bitmapApi;
	}

	/**
	 * 全局共用的BitmapUtils，第一次使用时用传入的context建立。
	 */
	public static BitmapUtils getBitmapUtils(Context context) {
		// Built from the application context, so the shared instance does not keep the first
		// caller's activity; later calls ignore their context.
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context.getApplicationContext());
		}
		return bitmapUtils;
	}

	/**
	 * 下载url的图片并显示到imageView上。
	 */
	public void display(ImageView imageView, String url) {
		// Takes its context from CPResourceUtil's application, not from the view.
		getBitmapUtils(CPResourceUtil.getApplication()).display(imageView, url);
	}
}
