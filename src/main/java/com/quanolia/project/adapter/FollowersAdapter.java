/*
 * Lists followers as UserListViewItem rows built from FollowersModel entries. A new row is
 * inflated on every getView call and loaded through loadData, with the constant 1 passed as its
 * second argument.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanolia.project.R;
import com.quanolia.project.response.model.FollowersModel;
import com.quanolia.project.widget.UserListViewItem;

import java.util.ArrayList;
import java.util.List;

public class FollowersAdapter extends BaseAdapter {
	private List<FollowersModel> followers;
	private Context mContext;
	private LayoutInflater mLayoutInflater;

	public FollowersAdapter(Context context, List<FollowersModel> followers) {
		// Replacing a null list with an empty ArrayList lets getCount call size() without a null
		// check. A non-null list is kept by reference, so later changes to it show after
		// notifyDataSetChanged.
		this.followers = followers == null ? new ArrayList<FollowersModel>()
				: followers;
		this.mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return followers.size();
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
		View view = mLayoutInflater
				.inflate(R.layout.followerlistview_item, null);
		UserListViewItem item = (UserListViewItem) view
				.findViewById(R.id.followerlistview_item);
		item.loadData(followers.get(position), 1);
		return view;
	}
}
