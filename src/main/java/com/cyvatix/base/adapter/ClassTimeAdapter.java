/*
 * Lists class times, showing a description and a time text from each
 * ExamedCourse_User_ClassTimesModel entry. Recycled rows are reused through a Holder kept in the
 * view tag, so findViewById runs only when a row is first inflated.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.ExamedCourse_User_ClassTimesModel;

import java.util.List;

public class ClassTimeAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<ExamedCourse_User_ClassTimesModel> classTimes;

	public ClassTimeAdapter(Context context,
			List<ExamedCourse_User_ClassTimesModel> classTimes) {
		mContext = context;
		this.classTimes = classTimes;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return classTimes == null ? 0 : classTimes.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item object, so callers must read entries from the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		// When a recycled view is passed in, its tag must hold the Holder that was set when the
		// view was first inflated.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.examedcourse_classtime_item, null);
			holder = new Holder();
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.classTime = (TextView) convertView
					.findViewById(R.id.classtime);
			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();
		// Both texts are set on every call, because a recycled view still shows the values from
		// whichever entry it held before.
		holder.desc.setText(classTimes.get(position).Desc);
		holder.classTime.setText(classTimes.get(position).ClassTime);
		return convertView;
	}

	class Holder {
		TextView desc;
		TextView classTime;
	}

}
