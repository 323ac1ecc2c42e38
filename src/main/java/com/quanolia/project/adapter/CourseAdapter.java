/*
 * Binds a list of BaseCourseModel entries to rows that each hold one MyCourse_Item. Drawing the
 * course is left to that widget's fillData. Rows are recycled with a Holder kept in the view tag,
 * and a null list gives zero rows.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanolia.project.R;
import com.quanolia.project.response.model.BaseCourseModel;
import com.quanolia.project.widget.v150.MyCourse_Item;

import java.util.List;

public class CourseAdapter extends BaseAdapter {

	private Context mContext;

	private List<BaseCourseModel> courses;
	private LayoutInflater mLayoutInflater;

	public CourseAdapter(Context context, List<BaseCourseModel> courses) {
		this.mContext = context;
		this.courses = courses;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return courses == null ? 0 : courses.size();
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
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.courses_item, null);
			holder = new Holder();
			holder.course_item = (MyCourse_Item) view
					.findViewById(R.id.course_item);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// fillData runs on every bind, for new and recycled rows alike, so the row is handed the
		// course at this position.
		holder.course_item.fillData(courses.get(position));
		return view;
	}

	class Holder {
		MyCourse_Item course_item;
	}
}
