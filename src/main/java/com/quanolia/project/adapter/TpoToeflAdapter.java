/*
 * Gives the same row binding as the BaseToeflModel adapter, but for TpoToeflModel items. Each
 * recycled vocabularylist_item row holds one MyToefl widget, found once and cached in a static
 * ViewHolder, which draws the item through loadData.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanolia.project.R;
import com.quanolia.project.response.model.TpoToeflModel;
import com.quanolia.project.widget.v150.MyToefl;

import java.util.ArrayList;
import java.util.List;

public class TpoToeflAdapter extends BaseAdapter{
	private List<TpoToeflModel> vocabularyList = new ArrayList<TpoToeflModel>(); //词汇列表
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	
	public TpoToeflAdapter(Context mContext,List<TpoToeflModel> vocabularyList) {
		super();
		this.mContext = mContext;
		this.vocabularyList = vocabularyList;
		mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// Null and empty lists both yield 0 rows.
		return null != vocabularyList && vocabularyList.size() != 0 ? vocabularyList.size() : 0;
	}
	

	@Override
	public TpoToeflModel getItem(int position) {
		// Returns null when no list was given; otherwise position must lie within the list.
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
			view = mLayoutInflater.inflate(R.layout.vocabularylist_item, viewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.mMyToefl = (MyToefl) view.findViewById(R.id.vocabularylist_item_toefl);
			view.setTag(viewHolder);	
		}else{
			viewHolder = (ViewHolder) view.getTag();	
		}
		// The cached widget is refilled on every call, since a recycled row still shows the item
		// it held before.
		viewHolder.mMyToefl.loadData(vocabularyList.get(position));
		return view;
	}
	
	static class ViewHolder{
		MyToefl mMyToefl;
	}

}
