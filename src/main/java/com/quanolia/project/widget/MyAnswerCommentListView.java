/*
 * A LinearLayout that stands in for a ListView by adding one child per row of an
 * AnswerCommentAdapter. setAdapter only stores the adapter. LoadAnswerComments then removes all
 * children and asks the adapter for every row with no recycled view and no parent, so each call
 * rebuilds the whole list.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quanolia.project.adapter.AnswerCommentAdapter;

/**
 * 实现listview用listlayout代替。
 * 
 */
public class MyAnswerCommentListView extends LinearLayout{
	private Context context;
	public AnswerCommentAdapter mPostAdapter; 
	public MyAnswerCommentListView(Context context) {
		super(context);
		this.context =context;
	}

	public MyAnswerCommentListView(Context context, AttributeSet attributeSet) {  
        super(context, attributeSet); 
        this.context =context;
    }  
	
	/** 生成列表。 */
	private void buildList(){
		if(mPostAdapter != null){
			if(getChildCount() > 0 ){
				removeAllViews();
			}
			
			int count = mPostAdapter.getCount();
			for(int i = 0; i < count ; i ++){
				View view = mPostAdapter.getView(i, null, null);
				// Each child's id is its row index, from 0 to count - 1.
				view.setId(i);
				if(view != null){
					addView(view, i);
				}
			}
		}
	}
	
	/*获取适配器*/
	public BaseAdapter getDetialAdapter(){
		return mPostAdapter;
	}
	
	/** 设置适配器。 @param adapter */
	public void setAdapter(AnswerCommentAdapter adapter) {
		mPostAdapter = adapter;
	}
	/*对listview列表操作函数如下*/
	public void LoadAnswerComments(){
		buildList();
	}	
}
