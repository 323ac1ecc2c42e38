/*
 * Shows invite entries as UserInviteItem rows, building each row once per position and keeping it
 * in lmap. Before a row is filled, its model's ObjectId is overwritten with the objectId given to
 * the constructor, so every shown entry carries the same id. Clear empties the cache, so the next
 * getView for each position builds the row again from the current list.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.InviteModel;
import com.cyvatix.base.widget.UserInviteItem;

import java.util.HashMap;
import java.util.List;

public class UserAdapter extends BaseAdapter {

	private Context mContext;
	private List<InviteModel> users;
	private LayoutInflater mLayoutInflater;
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	/**
	 * Holds the item view of the row built most recently. It is replaced each time a new row is
	 * built.
	 */
	private UserInviteItem user;
	private int objectId=0;

	public UserAdapter(Context context, List<InviteModel> users,int objectId) {
		this.users = users;
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.objectId=objectId;
	}

	public int getCount() {
		return users == null ? 0 : users.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void Clear() {
		lmap.clear();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (lmap.get(position) == null) {
			View itemView = mLayoutInflater.inflate(R.layout.item_user_listview, null);
			user = (UserInviteItem) itemView.findViewById(R.id.user_item);
			// Writes into the caller's model itself, so the change stays visible through the list
			// after the row is built.
			users.get(position).ObjectId=objectId;
			user.fillData(users.get(position));
			lmap.put(position, itemView);
		}
		return lmap.get(position);
	}

	private OnUserAdapterListener mOnUserAdapterListener;

	public void setOnUserAdapterListener(
			OnUserAdapterListener mOnUserAdapterListener) {
		this.mOnUserAdapterListener = mOnUserAdapterListener;
	}

	public interface OnUserAdapterListener {
		public void OnActionClick(InviteModel user);
	}
}
