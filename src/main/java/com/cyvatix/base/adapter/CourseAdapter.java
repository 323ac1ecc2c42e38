/*
 * Shows courses, each in a MyCourse_Item widget. Row views are cached by position in lmap and
 * reused until notifyDataSetChanged clears the cache. extraId is handed unchanged to every row's
 * fillData, and the last row has its separator line hidden.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.widget.MyCourse_Item;

import java.util.HashMap;
import java.util.List;

/**
 * 显示课程列表
 */
public class CourseAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	private List<BaseCourseModel> courses;

    /**
     * Passed unchanged to every row's fillData; the two-argument constructor leaves it at 0.
     */
    private int extraId = 0;
	public CourseAdapter(Context context, List<BaseCourseModel> courses) {
		mContext = context;
		this.courses = courses;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        extraId = 0;
	}

    public CourseAdapter(Context context, List<BaseCourseModel> courses,int extraid) {
        mContext = context;
        this.courses = courses;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.extraId = extraid;
    }

	/**
	 * Clearing the cache first makes getView rebuild every row, so data changes actually appear;
	 * calling super alone would keep showing the cached rows.
	 */
	@Override
	public void notifyDataSetChanged() {
		lmap.clear();
		super.notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		// Rows are cached by position and the cache is cleared whenever the data set changes.
		if (lmap.get(position) == null) {
			convertView = mLayoutInflater
					.inflate(R.layout.item_courses, null);
			holder = new Holder();
			holder.course_item = (MyCourse_Item) convertView
					.findViewById(R.id.course_item);
			// fillData runs only when a row is first built, so a cached row keeps the data it was
			// filled with even if the list changes without notifyDataSetChanged.
			holder.course_item.fillData(courses.get(position),extraId);
			convertView.setTag(holder);
			lmap.put(position, convertView);
		} else {
			convertView = lmap.get(position);
			holder = (Holder) convertView.getTag();
		}
		// The separator is hidden on whichever row is last when drawn, until the data set changes.
		if (position == getCount() - 1) {
			holder.course_item.hiddenLine();
		}

		// Returns the cached view for this position, which is the same view as convertView on both
		// branches.
		return lmap.get(position);
	}

	class Holder {
		MyCourse_Item course_item;
	}

}
