/*
 * An ImageView subclass whose only constructor passes the context to ImageView.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * 自定义的广告图片视图。
 */
public class MyAdvertImage extends ImageView {

	public MyAdvertImage(Context context) {
		super(context);
	}
}
