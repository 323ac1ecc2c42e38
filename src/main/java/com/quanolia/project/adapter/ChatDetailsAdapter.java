/*
 * Lists the messages of one chat. Each row is a MyChatInfoItem filled from a ChatDetailModel. Rows
 * are recycled through a ViewHolder stored in the view tag. Each message is passed along with a
 * flag that tells whether its sender is the signed-in user held by UserInfo.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.response.model.ChatDetailModel;
import com.quanolia.project.widget.MyChatInfoItem;

import java.util.List;

public class ChatDetailsAdapter extends BaseAdapter {

	private Context context;
	private List<ChatDetailModel> zanTips;
	private LayoutInflater mLayoutInflater;

	public ChatDetailsAdapter(Context context, List<ChatDetailModel> zanTips) {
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
	public ChatDetailModel getItem(int position) {
		// Returns the model at the position, or null when no list was supplied. An out-of-range
		// position still throws from List.get.
		return zanTips == null ? null : zanTips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			view = mLayoutInflater.inflate(R.layout.chatdetails_listview_item,
					null);
			holder.chat = (MyChatInfoItem) view
					.findViewById(R.id.chatdetails_item_info);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A null entry is tolerated: the row is returned without loading any data into it.
		if (zanTips.get(position) != null) {
			if (holder.chat != null) {
				// The flag is true only when the message's UserId equals the current user's Id,
				// e.g. both 17 gives true and 17 against 20 gives false.
				holder.chat.loadData(zanTips.get(position), UserInfo.getIns().Id == zanTips.get(position).UserId);
			}

		}
		return view;
	}

	static class ViewHolder {
		MyChatInfoItem chat;
	}
}
