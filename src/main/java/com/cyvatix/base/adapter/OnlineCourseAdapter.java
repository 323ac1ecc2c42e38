/*
 * Lists online courses as MyCourse_Item widgets, one per BaseCourseModel, built once per position
 * and cached in lmap. It follows One2OneCourseAdapter's two-argument path, with no fromUser flag
 * passed to the item.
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

public class OnlineCourseAdapter extends BaseAdapter {
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private Context mContext;
    private List<BaseCourseModel> courses;
    private LayoutInflater mLayoutInflater;

    public OnlineCourseAdapter(Context context, List<BaseCourseModel> courses) {
        this.mContext = context;
        this.courses = courses;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
    public View getView(int position, View v, ViewGroup parent) {
        // A cached view is returned as it is; only the first request for a position inflates and
        // fills.
        if (lmap.get(position) == null) {
            v = mLayoutInflater.inflate(R.layout.item_courses, null);
            Holder holder = new Holder();
            holder.course_item = (MyCourse_Item) v.findViewById(R.id.course_item);
            holder.course_item.fillData(courses.get(position));
            v.setTag(holder);
            lmap.put(position, v);
        } else {
            v = lmap.get(position);
            Holder mholder = (Holder) v.getTag();
        }
        return lmap.get(position);
    }

    /**
     * A static nested holder, so it keeps no reference to the adapter.
     */
    static class Holder {
        MyCourse_Item course_item;
    }
}
