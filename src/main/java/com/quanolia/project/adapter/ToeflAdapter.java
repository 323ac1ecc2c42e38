/*
 * Binds a list of BaseToeflModel items to list rows. Each row holds one MyToefl widget, which
 * draws its item through loadData. Rows are recycled with a static ViewHolder stored as the view
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanolia.project.R;
import com.quanolia.project.response.model.BaseToeflModel;
import com.quanolia.project.widget.v150.MyToefl;

import java.util.ArrayList;
import java.util.List;

public class ToeflAdapter extends BaseAdapter{
	/**
	 * The constructor replaces this empty list with its argument, which may be null. getCount and
	 * getItem treat null as an empty list.
	 */
	private List<BaseToeflModel> vocabularyList = new ArrayList<BaseToeflModel>(); //词汇列表
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	
	public ToeflAdapter(Context mContext,List<BaseToeflModel> vocabularyList) {
		super();
		this.mContext = mContext;
		this.vocabularyList = vocabularyList;
		mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return null != vocabularyList && vocabularyList.size() != 0 ? vocabularyList.size() : 0;
	}
	

	@Override
	public BaseToeflModel getItem(int position) {
		return vocabularyList == null ? null : vocabularyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if(view == null){
			// Passing the parent with attachToRoot false applies the parent's layout parameters
			// without adding the row to it; the list view adds the row itself.
			view = mLayoutInflater.inflate(R.layout.vocabularylist_item, viewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.mMyToefl = (MyToefl) view.findViewById(R.id.vocabularylist_item_toefl);
			view.setTag(viewHolder);	
		}else{
			viewHolder = (ViewHolder) view.getTag();	
		}
		viewHolder.mMyToefl.loadData(vocabularyList.get(position));
		return view;
	}
	
	static class ViewHolder{
		MyToefl mMyToefl;
	}

}
