/*
 * Both constructors only pass their arguments to ListView, so the view behaves as a plain
 * ListView.
 */
package com.quanolia.project.widget.v150;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView_LoadMore extends ListView {

	public MyListView_LoadMore(Context context) {
		super(context);
	}

	public MyListView_LoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
