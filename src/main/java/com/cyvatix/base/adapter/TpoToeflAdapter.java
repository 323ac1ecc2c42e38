/*
 * Shows TPO items as MyToefl rows. Each getView call inflates and loads a fresh row without
 * reusing the offered view.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.TpoToeflModel;
import com.cyvatix.base.widget.MyToefl;

import java.util.ArrayList;
import java.util.List;

public class TpoToeflAdapter extends BaseAdapter {

	private Context mContext;
	private List<TpoToeflModel> vocabularyList = new ArrayList<TpoToeflModel>();
	private LayoutInflater mLayoutInflater;

	public TpoToeflAdapter(Context mContext, List<TpoToeflModel> vocabularyList) {
		this.mContext = mContext;
		this.vocabularyList = vocabularyList;
		mLayoutInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return (vocabularyList == null) || (vocabularyList.size() == 0) ? 0
				: vocabularyList.size();
	}

	@Override
	public TpoToeflModel getItem(int position) {
		// Returns null only when the list is null. An out-of-range position still throws.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The parent supplies layout params, while false keeps the row unattached so the list can
		// add it itself.
		View itemView = mLayoutInflater.inflate(
				R.layout.item_forecast_subject, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.mMyToefl = ((MyToefl) itemView
				.findViewById(R.id.vocabularylist_item_toefl));

		// The holder is stored in the tag but never read back here, since rows are not reused.
		itemView.setTag(holder);
		holder.mMyToefl.loadData(vocabularyList.get(position));
		return itemView;
	}

	static class ViewHolder {
		MyToefl mMyToefl;
	}

}
