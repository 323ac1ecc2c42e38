/*
 * Supplies notification rows, each a NotifyView filled from one NotifyModel. Views are built once
 * per position and kept in lmap, so getView returns the same view object for a position on every
 * later call.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.NotifyModel;
import com.cyvatix.base.widget.NotifyView;

import java.util.HashMap;
import java.util.List;

public class NotifyAdapter extends BaseAdapter {
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    private Context context;
    private List<NotifyModel> notifies;
    private LayoutInflater mLayoutInflater;

    public NotifyAdapter(Context context, List<NotifyModel> notifies) {
        super();
        this.context = context;
        this.notifies = notifies;
        mLayoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return notifies == null ? 0 : notifies.size();
    }

    @Override
    public NotifyModel getItem(int position) {
        // Returns null for a null list; otherwise it returns the item at position, which throws if
        // out of range.
        return notifies == null ? null : notifies.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        // convertView is ignored; the cache decides whether to inflate.
        if (lmap.get(position) == null) {
            View v = mLayoutInflater.inflate(R.layout.listview_item_notify, null);
            NotifyView notify = (NotifyView) v.findViewById(R.id.notify_item);
            // Filled only on first build, so a changed model at this position is not re-applied
            // while the view stays cached.
            notify.fillData(notifies.get(position));
            lmap.put(position, v);
        }
        return lmap.get(position);
    }
}
