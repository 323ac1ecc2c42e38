/*
 * Flows visible children left to right and starts a new row when the next one would pass the right
 * padding, with the same spacing between children and between rows. onMeasure and onLayout run the
 * same wrapping walk, one to total the height and one to place the children, so a change to the
 * wrap rule must be made in both or children will be placed outside the measured height.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的容器：子View从左到右排列，一行放不下时换到下一行。
 */
public class WordWrapView extends ViewGroup {

	/** 子View之间的间距（dp） */
	private static final int SPACING_DP = 8;
	private final int spacing;

	public WordWrapView(Context context) {
		this(context, null);
	}

	public WordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Spacing in pixels, truncated: 8 dp at density 2.75 gives 22 px.
		spacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec's size is taken in every mode, and the row limit is derived from it.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int maxRight = width - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// GONE children take no room, neither width nor spacing.
			if (child.getVisibility() == GONE)
				continue;
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A child wraps only when it is not first on its row, so one wider than the row still
			// gets a row of its own. With maxRight 300, x 200 and w 120, the child starts a new
			// row.
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			// Spacing follows every child, including the last on a row, and the wrap test sees it
			// in x.
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
		// Height ends at the bottom of the last row: rows 30 and 40 tall with 8 px spacing and no
		// padding give 78.
		int height = y + lineHeight + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The row limit comes from the laid-out width, which must match the width onMeasure
		// wrapped against.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
