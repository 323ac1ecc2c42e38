/*
 * Lays out every item of a ToeflAdapter as a plain child view, with no scrolling or view
 * recycling. Each loadToefls call builds a new adapter over the given list and rebuilds all rows.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cyvatix.base.adapter.ToeflAdapter;
import com.cyvatix.base.response.model.BaseSubjectModel;

import java.util.List;

public class MyToeflListView extends LinearLayout{

	public ToeflAdapter mToeflAdapter;


	public MyToeflListView(Context context) 
	{
		super(context);
	}

	public MyToeflListView(Context context, AttributeSet attributeSet) 
	{
		super(context, attributeSet);
	}

	private void buildList() {
		if (mToeflAdapter != null) {
			if (getChildCount() > 0)
				this.removeAllViews();

			View itemView = null;
			int count = mToeflAdapter.getCount();

			for (int i = 0; i < count; i++) {
				// Passing null as convertView and parent makes the adapter create a fresh view for
				// every position.
				itemView = mToeflAdapter.getView(i, null, null);
				// 每个itemView以其位置作为id
				itemView.setId(i);
				if (itemView != null)
					addView(itemView, i);
			}
		}
	}


	/**
	 * Returns the adapter built by the latest loadToefls call, or null before the first call.
	 */
	public BaseAdapter getDetialAdapter() 
	{
		return mToeflAdapter;
	}
	

	 //加载Subjects
    public void loadToefls(Context context,List <BaseSubjectModel> toefls)
    {
        mToeflAdapter = new ToeflAdapter(context, toefls);

        buildList();      
	
     }
}
