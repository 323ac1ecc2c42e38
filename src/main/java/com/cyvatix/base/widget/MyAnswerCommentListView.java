/*
 * Renders every item of an AnswerCommentAdapter as a direct child of this LinearLayout, with no
 * recycling or scrolling, and rebuilds all children each time LoadAnswerComments is called.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cyvatix.base.adapter.AnswerCommentAdapter;

public class MyAnswerCommentListView extends LinearLayout {
	
	public AnswerCommentAdapter mAnswerCommentAdapter;
	
	public MyAnswerCommentListView(Context context) 
	{
		super(context);
	}

	public MyAnswerCommentListView(Context context, AttributeSet attributeSet) 
	{
		super(context, attributeSet);
	}

	/**
	 * Each call removes all children and asks the adapter for a fresh view per position with a
	 * null convertView, so nothing is reused; with no adapter set it returns early.
	 */
	private void buildList() 
	{
		
		//不考虑重复情况，请任意重复刷新！
		if (mAnswerCommentAdapter == null)
			return;
		//清空视图
		if (this.getChildCount() > 0)
			this.removeAllViews();
		//填充视图
		View view;
		int count = mAnswerCommentAdapter.getCount();
		for (int i = 0; i < count; i++) 
		{
			view = mAnswerCommentAdapter.getView(i, null, null);
			// Each child's id is its position, so the first row gets id 0.
			view.setId(i);
			if (view != null)
				this.addView(view, i);
		}
	}

	public BaseAdapter getDetialAdapter() {
		return mAnswerCommentAdapter;
	}
	/**
	 * Setting the adapter draws nothing by itself; LoadAnswerComments must follow.
	 */
	public void setAdapter(AnswerCommentAdapter mPostAdapter) {
		this.mAnswerCommentAdapter=mPostAdapter;
		
	}
	public void LoadAnswerComments() {
			buildList();	
	}
}
