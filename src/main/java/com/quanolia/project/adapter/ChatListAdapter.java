/*
 * Lists chat summaries, one row per ChatTipsModel, each shown by a MessageViewItem through
 * loadChatTips. getItem returns the model at a position, or null when the list is null, so click
 * handling can read the tapped entry.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanolia.project.R;
import com.quanolia.project.response.model.ChatTipsModel;
import com.quanolia.project.widget.MessageViewItem;

import java.util.List;

public class ChatListAdapter extends BaseAdapter {

	private Context context;
	private List<ChatTipsModel> zanTips;
	private LayoutInflater mLayoutInflater;

	public ChatListAdapter(Context context, List<ChatTipsModel> zanTips) {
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
	public ChatTipsModel getItem(int position) {
		return zanTips == null ? null : zanTips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so every row gets its own
		// MessageViewItem, loaded once.
		View view = mLayoutInflater.inflate(R.layout.zan_listview_item, null);

		MessageViewItem layout = (MessageViewItem) view
				.findViewById(R.id.zan_listviewitem);
		layout.loadChatTips(zanTips.get(position));
		return view;
	}

}
