/*
 * A plain ScrollView with only the XML-inflation constructor, so it is created from layouts rather
 * than from code.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling area of the older version's question page (toeflfragment layout). */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
