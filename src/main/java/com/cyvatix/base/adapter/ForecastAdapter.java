/*
 * Shows forecast topics, each with an image and a title. Tapping a row logs an analytics event and
 * opens QuesDetailActivity with toeflId 0 and the forecast's id. Row views are cached by position
 * in lmap, and the cache is never cleared here.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.ForecastModel;
import com.cyvatix.base.ui.practise.QuesDetailActivity;
import com.cyvatix.base.widget.RoundRectImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class ForecastAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mLayoutInflater;
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	private List<ForecastModel> prognosisList;

	public ForecastAdapter(Context context, List<ForecastModel> prognosislist) {
		this.context = context;
		this.prognosisList = prognosislist;
		mLayoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return prognosisList == null ? 0 : prognosisList.size();
	}

	@Override
	public ForecastModel getItem(int position) {
		// Returns null only when the whole list is null.
		return prognosisList == null ? null : prognosisList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		// Rows are cached by position for the adapter's whole life; the image and title are set
		// on each call, so later data changes are shown.
		if (lmap.get(position) == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_forecast,
					null);
			holder = new Holder();
			holder.image = (RoundRectImageView) convertView
					.findViewById(R.id.prognosis_img);
			holder.prognosisText = (TextView) convertView
					.findViewById(R.id.prognosis_text);

			// The listener is attached once, when the row is first built, and reads the entry at
			// the captured position at click time, so it opens whatever entry is then at that
			// index.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The analytics event is recorded before the activity starts, so it is counted
					// even if the launch fails.
					MobclickAgent.onEvent(context, "exercise_forecast_topic");
					Intent i = new Intent(context, QuesDetailActivity.class);
					// The 0 here is passed as a fixed value alongside forecastId.
					i.putExtra("toeflId", 0);
					i.putExtra("forecastId",
							prognosisList.get(position).Id);
					context.startActivity(i);
				}
			});

			convertView.setTag(holder);
			lmap.put(position, convertView);
		} else {
			convertView = lmap.get(position);
			holder = (Holder) convertView.getTag();
		}
		BitmapApi.getBitmapApi().display(holder.image,
				this.prognosisList.get(position).ImageUrl);
		holder.prognosisText.setText(this.prognosisList.get(position).Title);

		// The cached view for this position, the same one convertView now refers to.
		return lmap.get(position);
	}

	class Holder {
		TextView prognosisText;
		RoundRectImageView image;
	}

}
