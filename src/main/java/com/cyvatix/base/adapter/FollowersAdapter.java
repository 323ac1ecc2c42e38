/*
 * Shows followers, each drawn by a UserListViewItem. Tapping an avatar opens MeActivity for that
 * user. A null list passed to the constructor is replaced with an empty one, so the other methods
 * can use the list without null checks.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvatix.base.R;
import com.cyvatix.base.response.model.FollowersModel;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.widget.UserListViewItem;

import java.util.ArrayList;
import java.util.List;

public class FollowersAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<FollowersModel> followers;
	private Context mContext;

	public FollowersAdapter(Context context, List<FollowersModel> followers) {
		// Because of this replacement the field is never null, so getCount and getItem need no
		// guards. The replacement list is new, so later changes to the caller's null reference are
		// not seen.
		if (followers == null) {
			this.followers = new ArrayList<FollowersModel>();
		} else {
			this.followers = followers;
		}

		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.followers.size();
	}

	@Override
	public FollowersModel getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
		return this.followers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and the passed convertView is replaced, so no
		// recycled state is reused.
		convertView = mLayoutInflater.inflate(R.layout.followerlistview_item,
				null);
		UserListViewItem u = (UserListViewItem) convertView
				.findViewById(R.id.followerlistview_item);
		u.loadData(this.followers.get(position), 1);
		u.setOnUserListItemListener(new UserListViewItem.UserListItemListener() {

			@Override
			public void AvatarClick() {
				Intent intent = new Intent(mContext, MeActivity.class);
				intent.putExtra("userId", followers.get(position).UserId);
				// NEW_TASK allows the start to work from a context that is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}
