/*
 * Lists practice phrases with an optional score, leaving out the first entry of the list. The
 * count is one less than the list size, and getView reads the entry at position + 1. A fresh row
 * is inflated for every call.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.response.model.PractiseModel;

import java.util.List;

public class PractiseAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<PractiseModel> practises;

	public PractiseAdapter(Context context, List<PractiseModel> practiseModels) {
		mContext = context;
		this.practises = practiseModels;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// rows start at the second entry of the list
		return practises != null && practises.size() > 0 ? practises.size() - 1 : 0;
	}

	@Override
	public PractiseModel getItem(int position) {
		return practises != null ? practises.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Example: with three entries the count is 2, and rows 0 and 1 show list indices 1 and 2;
		// with one entry or none there are no rows.
		View view = mLayoutInflater.inflate(R.layout.pratcise_item_, null);
		TextView tv = (TextView) view.findViewById(R.id.english);
		TextView rank = (TextView) view.findViewById(R.id.rank);
		tv.setText(practises.get(position + 1).PhraseEN);
		// A null or empty Score hides the rank view. Otherwise the score is shown with a suffix
		// and the view is made visible.
		if (practises.get(position + 1).Score == null
				|| practises.get(position + 1).Score.equals("")) {
			rank.setVisibility(View.GONE);
		}
		else {
			rank.setText(practises.get(position + 1).Score + "分");
			rank.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
