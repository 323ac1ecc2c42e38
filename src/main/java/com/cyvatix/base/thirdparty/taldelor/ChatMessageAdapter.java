/*
 * Turns a list of ChatModel into chat rows, choosing the sent or the received layout per message
 * from IsMy. The avatar is loaded through the shared BitmapApi. The list is the caller's own, so
 * appending to it and calling notifyDataSetChanged shows new messages.
 */
package com.cyvatix.base.thirdparty.taldelor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.ChatModel;
import com.cyvatix.base.widget.MyRoundHead;

import java.util.List;

/**
 * Rows of a private chat: one's own messages (IsMy 1) on the sent layout, the other side's on the
 * received layout, each with its time, text and the sender's avatar.
 */
public class ChatMessageAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<ChatModel> messages;

	public ChatMessageAdapter(Activity activity, List<ChatModel> messages) {
		this.mActivity = activity;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public ChatModel getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when messages are inserted ahead of others.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatModel message = messages.get(position);
		// A new row is inflated on every call and convertView is never reused, so a recycled row
		// of the other layout cannot appear under the wrong message.
		View v = LayoutInflater.from(mActivity).inflate(
				message.IsMy == 1 ? R.layout.layout_row_sent_message : R.layout.layout_row_received_message, null);
		((TextView) v.findViewById(R.id.timestamp)).setText(message.Time);
		((TextView) v.findViewById(R.id.tv_chatcontent)).setText(message.Content);
		// Own messages show the logged-in user's AvatarUrl; others show USER_IMAGE_URL with
		// OtherId appended, so OtherId 42 adds "42".
		BitmapApi.getBitmapApi().display((MyRoundHead) v.findViewById(R.id.iv_userhead),
				message.IsMy == 1 ? Config_User.getIns().AvatarUrl : Config_App.USER_IMAGE_URL + message.OtherId);
		return v;
	}
}
