/*
 * Shows a list of BaseExamedCourseModel entries. Each row holds one ExamedCourse_Item that fills
 * itself from the model. The first inflate stores a Holder in the view tag, and later calls read
 * it back. A null list shows as empty.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanolia.project.R;
import com.quanolia.project.response.model.BaseExamedCourseModel;
import com.quanolia.project.widget.v150.ExamedCourse_Item;

import java.util.List;

public class ExamedCourseAdapter extends BaseAdapter {

	private Context mContext;

	private List<BaseExamedCourseModel> courses;
	private LayoutInflater mLayoutInflater;

	public ExamedCourseAdapter(Context context,
			List<BaseExamedCourseModel> courses) {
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
			view = mLayoutInflater.inflate(R.layout.examedcourse_item, null);
			holder = new Holder();
			holder.course_item = (ExamedCourse_Item) view
					.findViewById(R.id.course_item);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// Runs for both new and reused rows, so the row is handed the model for this position
		// whichever path was taken above.
		holder.course_item.fillData(courses.get(position));
		return view;
	}

	class Holder {
		ExamedCourse_Item course_item;
	}
}
