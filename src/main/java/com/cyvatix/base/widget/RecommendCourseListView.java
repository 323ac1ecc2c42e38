/*
 * Builds a CourseAdapter from a list of courses and adds one child view per course in list order,
 * giving a fixed, non-scrolling stack of items.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cyvatix.base.adapter.CourseAdapter;
import com.cyvatix.base.response.model.BaseCourseModel;

import java.util.List;

public class RecommendCourseListView extends LinearLayout {
	private Context mContext;
	private CourseAdapter mCourseAdapter;
	public RecommendCourseListView(Context context) {
		super(context);
		mContext=context;
		
	}
	public RecommendCourseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		
	}
	/**
	 * Existing children are cleared first, so calling loadRecommendCourses again replaces the
	 * items instead of appending.
	 */
	private void buildList() {

		if (mCourseAdapter!= null) {
			if (getChildCount() > 0) {
				removeAllViews();
			}
			int count = mCourseAdapter.getCount();
			for (int i = 0; i < count; i++) {
				int pos = i;
				View view = mCourseAdapter.getView( pos , null, null);
				// Ids start at 0 and equal the adapter position.
				view.setId(i);
				if (view != null) {
					addView(view, pos);
				}
				
			}
		}
	}
	
	public BaseAdapter getFollowerAdapter() {
		return mCourseAdapter;

	}
	
	/**
	 * Each call creates a new adapter and rebuilds every child view.
	 */
	public void loadRecommendCourses(Context context,List<BaseCourseModel> course){
		mCourseAdapter=new CourseAdapter(context, course);
		buildList();
	}
	
	
}
