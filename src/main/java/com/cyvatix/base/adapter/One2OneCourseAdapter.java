/*
 * Lists courses as MyCourse_Item widgets filled from BaseCourseModel data, caching each built row
 * in lmap by position. A second constructor also takes fromUser, which each item receives before
 * fillData; the two-argument form leaves it false. Rows are filled once, so a later change to the
 * list at an already built position is not redrawn while its view stays cached.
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

public class One2OneCourseAdapter extends BaseAdapter {
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private Context mContext;
    private List<BaseCourseModel> courses;
    private LayoutInflater mLayoutInflater;
    /**
     * False unless set by the three-argument constructor.
     */
    private boolean fromUser = false;

    public One2OneCourseAdapter(
            Context context, List<BaseCourseModel> courses) {
        this.mContext = context;
        this.courses = courses;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * fromUser is stored and passed to every item before its data is filled.
     */
    public One2OneCourseAdapter(Context context, List<BaseCourseModel> courses, boolean fromUser) {
        this.mContext = context;
        this.courses = courses;
        this.fromUser = fromUser;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

        // Returns the cached view when present, so convertView is never reused.
        if (lmap.get(position) == null) {
            v = mLayoutInflater.inflate(R.layout.item_courses, null);
            Holder holder = new Holder();
            holder.course_item = (MyCourse_Item) v
                    .findViewById(R.id.course_item);
            // Applied before fillData runs for this row.
            holder.course_item.setFromUser(fromUser);
            holder.course_item.fillData(courses.get(position));
            // The holder is kept as the view's tag alongside the cached view.
            v.setTag(holder);
            lmap.put(position, v);
        } else {
            v = lmap.get(position);
            Holder mholder = (Holder) v.getTag();
        }

        return lmap.get(position);
    }

    class Holder {
        MyCourse_Item course_item;
    }
}
