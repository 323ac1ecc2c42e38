/*
 * Lists learned vocabulary entries, showing a date header above the first entry of each run of
 * equal dates. Rows are reused through a ViewHolder kept on the row's tag. getView decides the
 * header by comparing an entry's LearnedTime with the previous list entry's, then hands the entry
 * to the row's custom widget for the rest. The header grouping assumes the list is already ordered
 * so that equal dates sit next to each other.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.response.model.BaseToeflModel;
import com.quanolia.project.widget.v150.MyToefl;

import java.util.ArrayList;
import java.util.List;

public class MyLearnedToeflAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<BaseToeflModel> vocabularyList = new ArrayList<BaseToeflModel>();
	/**
	 * Holds the date of the last row bound; the header logic compares with the previous row in
	 * the list instead.
	 */
	private String learnedTime = "0000-00-00";

	public MyLearnedToeflAdapter(Context context, List<BaseToeflModel> vocabulary) {
		mContext = context;
		this.vocabularyList = vocabulary;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getItem and getView, which index the list
		// directly, are only called when the list has entries.
		return vocabularyList == null || vocabularyList.size() == 0 ? 0
				: vocabularyList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.mylearnedtoefl_item,
					parent, false);
			holder = new ViewHolder();
			holder.mMyToefl = (MyToefl) convertView
					.findViewById(R.id.vocabularylist_item_toefl);
			holder.learnedTime = (TextView) convertView
					.findViewById(R.id.learnedtime);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The header shows when this row's date differs from the previous row's in the list, so
		// the order in which rows are bound does not matter.
		String previousTime = position == 0 ? "0000-00-00"
				: vocabularyList.get(position - 1).LearnedTime;
		// Example: dates A, A, B at positions 0 to 2 show headers at 0 (compared with the
		// placeholder) and at 2, and hide it at 1. Because equals is called on the previous
		// entry's LearnedTime, that value must be non-null.
		if (!previousTime.equals(vocabularyList.get(position).LearnedTime)) {
			learnedTime = vocabularyList.get(position).LearnedTime;
			holder.learnedTime.setVisibility(View.VISIBLE);
			holder.learnedTime.setText(learnedTime);
		}
		else {
			// The header is hidden explicitly because a recycled row may still show the header
			// from its earlier entry; GONE also removes its space.
			holder.learnedTime.setVisibility(View.GONE);
		}

		holder.mMyToefl.loadData(vocabularyList.get(position));

		return convertView;
	}

	/**
	 * Cache of a row's vocabulary widget and date header, attached to the row through setTag.
	 */
	static class ViewHolder {
		MyToefl mMyToefl;
		TextView learnedTime;
	}
}
