/*
 * Shows class times as rows of two text lines, a description and a time string, taken from
 * ExamedCourse_User_ClassTimesModel entries. The list is held by reference, so edits to it
 * followed by notifyDataSetChanged appear on the next layout. Rows are recycled through a Holder
 * in the view tag.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.response.model.ExamedCourse_User_ClassTimesModel;

import java.util.List;

public class ClassTimeAdapter extends BaseAdapter {

	private Context mContext;

	private List<ExamedCourse_User_ClassTimesModel> classTimes;
	private LayoutInflater mLayoutInflater;

	public ClassTimeAdapter(Context context,
			List<ExamedCourse_User_ClassTimesModel> classTimes) {
		this.mContext = context;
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		View view = convertView;
		// Only a freshly inflated row needs the findViewById lookups. A recycled row already has
		// its Holder, and both text fields are overwritten below, so no old text is left.
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.examedcourse_classtime_item,
					null);
			holder = new Holder();
			holder.desc = (TextView) view
					.findViewById(R.id.desc);
			holder.classTime = (TextView) view.findViewById(R.id.classtime);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		holder.desc.setText(classTimes.get(position).Desc);
		holder.classTime.setText(classTimes.get(position).ClassTime);
		return view;
	}

	/**
	 * Holds the two text views of a row between binds.
	 */
	class Holder {
		TextView desc;
		TextView classTime;
	}
}
