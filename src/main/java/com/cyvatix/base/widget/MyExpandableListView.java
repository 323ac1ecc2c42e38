/*
 * Makes the expandable list measure itself as tall as all its rows, so an enclosing scrolling
 * parent does the scrolling instead.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 高度包含全部行的ExpandableListView，可放在ScrollView中。
 */
public class MyExpandableListView extends ExpandableListView {

	public MyExpandableListView(Context context) {
		super(context);
	}

	public MyExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is large enough never to limit yet fits the size bits of a
		// MeasureSpec; under AT_MOST the list reports its full content height whatever the parent
		// allowed.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
