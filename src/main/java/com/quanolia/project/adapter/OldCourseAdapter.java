/*
 * Lists courses with an image, a title and an introduction per row. Each getView call inflates a
 * new row and hands the course's ImageUrl, together with the row's ImageView, to the shared bitmap
 * helper. It then sets the two text fields, and nothing is cached between calls.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.response.model.OldCourseModel;

import java.util.List;

public class OldCourseAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<OldCourseModel> courses;

	public OldCourseAdapter(Context context, List<OldCourseModel> courses) {
		mContext = context;
		this.courses = courses;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list is read without a null check, so the constructor must receive a non-null list.
		return courses.size();
	}

	@Override
	public Object getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new row is inflated and looked up on every bind.
		View view = mLayoutInflater
				.inflate(R.layout.courselist_item, null);
		ImageView image = (ImageView) view
				.findViewById(R.id.courselist_item_course_img);
		BitmapHelp.getBitmapUtils(mContext).display(image,
				courses.get(position).ImageUrl);
		TextView courseTitle = (TextView) view
				.findViewById(R.id.courselist_item_course_title);
		courseTitle.setText(courses.get(position).Title);
		TextView courseIntroduce = (TextView) view
				.findViewById(R.id.courselist_item_course_introduce);
		courseIntroduce.setText(courses.get(position).Introduce);
		return view;
	}

}
