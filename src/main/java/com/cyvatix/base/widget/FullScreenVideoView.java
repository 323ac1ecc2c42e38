/*
 * Sizes the video view to exactly what its parent's measure specs give, ignoring the video's own
 * size and aspect ratio, so the picture is stretched to fill that area.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满给定区域的VideoView（不按视频宽高比缩小）。
 */
public class FullScreenVideoView extends VideoView {

	public FullScreenVideoView(Context context) {
		super(context);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize(0, spec) returns the spec's size under EXACTLY and AT_MOST, and 0 under
		// UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
