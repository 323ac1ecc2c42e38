/*
 * Shows notification entries as plain text rows. Each getView call inflates a fresh row and sets
 * its text from the entry's Content. A null list gives zero rows and null items.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.response.model.NotifyModel;

import java.util.List;

public class NotifyAdapter extends BaseAdapter {
	private Context context;
	private List<NotifyModel> notifies;
	private LayoutInflater mLayoutInflater;

	public NotifyAdapter(Context context, List<NotifyModel> notifies) {
		this.context = context;
		this.notifies = notifies;
		mLayoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return notifies == null ? 0 : notifies.size();
	}

	@Override
	public NotifyModel getItem(int position) {
		return notifies == null ? null : notifies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every bind builds a new row and nothing carries over from
		// an earlier entry.
		View view = mLayoutInflater.inflate(R.layout.listview_item_notify,
				null);
		TextView content = (TextView) view.findViewById(R.id.user_content);
		content.setText(notifies.get(position).Content);
		return view;
	}

}
