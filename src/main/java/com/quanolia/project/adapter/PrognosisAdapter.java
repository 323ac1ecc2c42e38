/*
 * Shows a list of forecast images, one row per entry. Each getView call inflates a new row and
 * passes the entry's ImageUrl, together with the row's ImageView, to the shared bitmap helper. No
 * other field of the entry is shown. A null list gives zero rows and null items.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.cyvatix.base.response.model.ForecastModel;

import java.util.List;

public class PrognosisAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mLayoutInflater;
	private List<ForecastModel> prognosisList;

	public PrognosisAdapter(Context context,
			List<ForecastModel> prognosisModels) {
		this.context = context;
		this.prognosisList = prognosisModels;
		mLayoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return prognosisList == null ? 0 : prognosisList.size();
	}

	@Override
	public ForecastModel getItem(int position) {

		return prognosisList == null ? null : prognosisList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new row is built for every bind and no image view is shared
		// between entries.
		View view = mLayoutInflater
				.inflate(R.layout.prognosis_list_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.prognosis_img);
		BitmapHelp.getBitmapUtils(context).display(image,
				prognosisList.get(position).ImageUrl);
		return view;
	}

}
