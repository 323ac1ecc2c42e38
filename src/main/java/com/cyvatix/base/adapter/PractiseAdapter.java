/*
 * Lists practice phrases, each row showing a phrase's English text and, when the phrase has a
 * non-empty score, that score followed by 分. A new row view is inflated on every call, and
 * convertView is not used.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.PractiseModel;
import com.cyvatix.base.utils.StringUtils;

import java.util.List;

public class PractiseAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<PractiseModel> practises;

	public PractiseAdapter(Context context, List<PractiseModel> practises) {
		this.mContext = context;
		this.practises = practises;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return practises != null ? practises.size() : 0;
	}

	@Override
	public PractiseModel getItem(int position) {
		return practises != null ? practises.get(position) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mLayoutInflater.inflate(R.layout.pratcise_item_, null);

		TextView english = (TextView) view.findViewById(R.id.english);
		TextView rank = (TextView) view.findViewById(R.id.rank);

		// Row p shows the entry at index p + 1. For example, row 0 shows the second entry in the
		// list.
		english.setText(StringUtils.getString(practises.get( position+1).PhraseEN));

		// A null or empty Score hides the rank view with GONE so it takes no space. Otherwise a
		// Score of "85", for example, shows as 85分.
		if(practises.get( position + 1).Score != null && !practises.get( position + 1).Score.equals("")) {
			rank.setText(practises.get( position +1).Score + "分");
		rank.setVisibility(View.VISIBLE);
			
		}else {
			rank.setVisibility(View.GONE);
		}
		
		return view;
	}

}
