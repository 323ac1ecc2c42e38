/*
 * Feeds a list view with one row per video course, filling each row's cover image, title and
 * introduction from the course at that position. The adapter keeps the list reference it was given
 * and reads it on each call, so the list must be non-null.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.VideoCourseModel;
import com.cyvatix.base.utils.CPResourceUtil;

import java.util.List;

public class VideoCourseAdapter extends BaseAdapter {
	private Context mContext;
	private List<VideoCourseModel> courses;
	private LayoutInflater mLayoutInflater;
	public VideoCourseAdapter(Context mContext,List<VideoCourseModel> courses) {
		super();
		this.mContext = mContext;
		this.courses = courses;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
	}

	@Override
	public int getCount() {
		// A null course list would throw here; an empty one yields no rows.
		return courses.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, not attached to the parent, and its background is
		// looked up at run time by the drawable name "bai".
		View convertView1 = mLayoutInflater.inflate(R.layout.courselist_item, null);
		convertView1.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "bai"));
		
		ImageView courseImage = (ImageView)convertView1.findViewById(R.id.courselist_item_course_img);
		// The cover is loaded through the shared BitmapApi instance from the course's ImageUrl.
		BitmapApi.getBitmapApi().display(courseImage, courses.get(position).ImageUrl);
		
		TextView courseTitle = (TextView)convertView1.findViewById(R.id.courselist_item_course_title);
		courseTitle.setText(courses.get(position).Title);
		TextView courseIntroduce = (TextView) convertView1.findViewById(R.id.courselist_item_course_introduce);
		courseIntroduce.setText(courses.get(position).Introduce);
		return convertView1;
	}

}
