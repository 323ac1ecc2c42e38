/*
 * Lists comment notifications, delegating each row's contents to a custom message item through
 * loadCommentTips. Each getView call inflates a new row. A null list gives zero rows and null
 * items.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanolia.project.R;
import com.quanolia.project.response.model.CommentTipsModel;
import com.quanolia.project.widget.MessageViewItem;

import java.util.List;

public class ReplysAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mLayoutInflater;
	private List<CommentTipsModel> zanTips;

	public ReplysAdapter(Context context, List<CommentTipsModel> zanTips) {
		this.context = context;
		this.zanTips = zanTips;
		mLayoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return zanTips == null ? 0 : zanTips.size();
	}

	@Override
	public CommentTipsModel getItem(int position) {
		return zanTips == null ? null : zanTips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every bind inflates a fresh row.
		View view = mLayoutInflater.inflate(R.layout.zan_listview_item, null);
		MessageViewItem message = (MessageViewItem) view
				.findViewById(R.id.zan_listviewitem);
		// The whole entry is handed over, and the message item decides which of its fields appear.
		message.loadCommentTips(zanTips.get(position));

		return view;
	}

}
