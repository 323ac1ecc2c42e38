/*
 * Lays out one child row per BaseToeflModel directly inside this LinearLayout. loadToefls builds a
 * new ToeflAdapter over the given list and calls buildList. buildList clears the existing children
 * and asks the adapter for each row without a view to reuse. Each row inflates vocabularylist_item
 * and passes its model to the MyToefl view inside.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.quanolia.project.R;
import com.quanolia.project.response.model.BaseToeflModel;

import java.util.List;

/**
 * 一个个详细列表.
 */
public class MyToeflListView extends LinearLayout {

	public MyToeflListView(Context context) {
		super(context);
	}

	public MyToeflListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 适配器.
	public ToeflAdapter mToeflAdapter;

	/**
	 * Returns early while no adapter exists. Otherwise it removes every child and adds one view
	 * per position, with ids 0 to count-1 matching the positions.
	 */
	private void buildList() {
		if (null == mToeflAdapter) {
			return;
		}

		if (getChildCount() > 0) {
			removeAllViews();
		}
		int count = mToeflAdapter.getCount();

		for (int i = 0; i < count; i++) {
			View view = mToeflAdapter.getView(i, null, null);
			view.setId(i);
			if (view != null)
				addView(view, i);
		}
	}

	/**
	 * 获取适配器.
	 */
	public BaseAdapter getDetialAdapter() {
		// Null until loadToefls has run once.
		return mToeflAdapter;
	}

	/**
	 * 用新的适配器重建列表.
	 */
	public void loadToefls(Context context, List<BaseToeflModel> toefls) {
		// A new adapter is created on every call, so each call rebuilds all rows, not only the new
		// ones.
		mToeflAdapter = new ToeflAdapter(context, toefls);
		buildList();
	}

	//--------------------------------------------------------------------
	// 适配器.
	//--------------------------------------------------------------------
	public class ToeflAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater mLayoutInflater;
		private List<BaseToeflModel> toefls = null;
		
		

		public ToeflAdapter(Context context, List<BaseToeflModel> toefls) {
			super();
			this.mContext = context;
			this.toefls = toefls;
			this.mLayoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			// A null list and an empty list both give zero rows.
			if (toefls == null || toefls.size() == 0) {
				return 0;
			} else {
				return toefls.size();
			}
		}

		@Override
		public BaseToeflModel getItem(int position) {
			// Returns null when there is no list; a position outside the list still throws from
			// List.get.
			if (null == toefls) {
				return null;
			} else {
				return toefls.get(position);
			}
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}


		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			ViewHolder holder;
			//小技巧:复用convertView
			if(view==null){
			    // The parent is passed for layout params only and the view is not attached here.
			    // buildList passes a null parent.
			    view = mLayoutInflater.inflate(R.layout.vocabularylist_item,
		                viewgroup, false);
			    holder = new ViewHolder();
			    holder.mMyToefl = (com.quanolia.project.widget.v150.MyToefl) view.findViewById(R.id.vocabularylist_item_toefl);
			    view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}
			// Binding runs on both paths, so a reused row shows the model at position i.
			holder.mMyToefl.loadData(toefls.get(i));
			return view;
		}
	}
	
	//小技巧,保存实例化的对象
	static class ViewHolder {
	    /**
	     * Cached lookup so that findViewById runs only when a row is first inflated.
	     */
	    com.quanolia.project.widget.v150.MyToefl mMyToefl;
	}
}
