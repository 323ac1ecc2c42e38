/*
 * Shows users as rows with avatar, name, tag line and a gender icon, each row built once per
 * position and kept in lmap. The view fields are shared: getView points them at the new row's
 * children, then calls fillData, which writes through them. Clicking the avatar opens MeActivity
 * for that user. Clicking the action text opens ChatRoomActivity with that user's id and name.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.InviteModel;
import com.cyvatix.base.thirdparty.taldelor.ChatRoomActivity;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.widget.MyRoundHead;

import java.util.HashMap;
import java.util.List;

public class UserListAdapter extends BaseAdapter {

	private Context mContext;
	private List<InviteModel> users;
	private LayoutInflater mLayoutInflater;
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	/**
	 * These fields point at the children of the row built last and are overwritten each time a new
	 * row is built.
	 */
	private MyRoundHead userHeader;
	private TextView userName;
	private TextView userSign;
	private ImageView userSex;
	private InviteModel userModel;
	private TextView invite;
	
	public UserListAdapter(Context context, List<InviteModel> users) {
		this.users = users;
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			View itemView = mLayoutInflater.inflate(R.layout.item_user_view,
					null);
			userHeader = (MyRoundHead) itemView
					.findViewById(R.id.item_userheader);
			userSex=(ImageView)itemView.findViewById(R.id.item_user_sex);
			userName = (TextView) itemView.findViewById(R.id.item_user_name);
			userSign = (TextView) itemView.findViewById(R.id.item_user_sign);
			invite = (TextView) itemView
					.findViewById(R.id.item_user_do);
			// Must run after the five lookups above, since fillData writes through the fields they
			// set.
			fillData(users.get(position));
			userHeader.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(mContext,MeActivity.class);
					// The user is read from the list at click time, by the position captured when
					// the row was built.
					intent.putExtra("userId", users.get(position).UserId);
					mContext.startActivity(intent);
				}
			});
			invite.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext,
							ChatRoomActivity.class);
					// Passes both id and name to the chat screen under the target_ keys.
					intent.putExtra("target_userId", users.get(position).UserId);
					intent.putExtra("target_userName", users.get(position).UserName);
					mContext.startActivity(intent);
				}
			});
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

	/**
	 * Relies on the shared view fields already pointing at the intended row. Called on its own, it
	 * fills whichever row getView built last.
	 */
	public void fillData(InviteModel userModel) {
		this.userModel = userModel;
		BitmapApi.getBitmapApi().display(userHeader, userModel.AvatarUrl);
		userName.setText(userModel.UserName);
		userSign.setText(userModel.Tag);
		// Only the exact value "m" picks the m icon; any other gender value gets w.
		if(userModel.Gender.equals("m"))
		{
			userSex.setBackgroundResource(R.drawable.m);
		}else{
			userSex.setBackgroundResource(R.drawable.w);
		}
	}
}
