/*
 * Fills a list of users, one row each, with avatar, name, a 1-based number and a speaking marker
 * on the first row. Rows are recycled through a Holder kept in each view's tag, so every field is
 * set again on each bind. When the three-argument constructor is used, the first row also shows a
 * stop button. Clicking that button reports the row's user id to the listener given to
 * setOnStopThisUserListener.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.BaseUserModel;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyRoundHead;

import java.util.List;

public class StudentWheatAdapter extends BaseAdapter {

	private Context context;
	private List<BaseUserModel> users;
	private LayoutInflater mLayoutInflater;
	/**
	 * Turns on the stop button for row 0. Only the three-argument constructor sets it to true.
	 */
	private boolean showQieDuan = false;

	public StudentWheatAdapter(Context mContext, List<BaseUserModel> users) {
		this.context = mContext;
		this.users = users;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public StudentWheatAdapter(Context mContext, List<BaseUserModel> users,
			boolean Qieduan) {
		this.context = mContext;
		this.users = users;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		showQieDuan = true;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		return users == null ? 0 : users.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		// A new view is inflated only when none is offered for reuse. Otherwise the Holder stored
		// in its tag gives the child views without another lookup.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_student_wheat,
					null);
			holder = new Holder();
			holder.userHeader = (MyRoundHead) convertView
					.findViewById(R.id.userHeader);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.stopThisUser = (TextView) convertView
					.findViewById(R.id.stopthisuser);
			holder.userNum = (TextView) convertView.findViewById(R.id.userNum);
			holder.isSpeaking = (TextView) convertView
					.findViewById(R.id.isSpeaking);
			convertView.setTag(holder);
		} else {
			holder = (StudentWheatAdapter.Holder) convertView.getTag();
		}
		BitmapApi.getBitmapApi().display(holder.userHeader,
				users.get(position).AvatarUrl);
		holder.userName.setText(users.get(position).UserName);
		// Numbers are 1-based: position 0 shows "1" and position 4 shows "5".
		holder.userNum.setText(position + 1 + "");
		// The speaking marker is shown on row 0 only and hidden on every other row.
		if (position == 0) {
			holder.isSpeaking.setVisibility(View.VISIBLE);
		} else {
			holder.isSpeaking.setVisibility(View.GONE);
		}
		// A recycled view may still carry the handler set for row 0, so it is cleared before any
		// new one is attached.
		holder.stopThisUser.setOnClickListener(null);
		if (showQieDuan) {
			if (position == 0) {
				holder.stopThisUser.setVisibility(View.VISIBLE);
				holder.stopThisUser.setBackgroundResource(CPResourceUtil
						.getDrawableId(context, "theme_color_bg"));
				holder.stopThisUser.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is read at click time, so it must be set by then. The id
						// comes from the user at this row's position.
						mOnStopThisUserListener.OnStopThisUser(users.get(position).UserId);
					}
				});
			} else {
				holder.stopThisUser.setVisibility(View.GONE);
			}
		} else {
			holder.stopThisUser.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	class Holder {
		TextView userName;
		TextView stopThisUser;
		TextView isSpeaking;
		MyRoundHead userHeader;
		TextView userNum;
	}
	private OnStopThisUserListener mOnStopThisUserListener;
	public void setOnStopThisUserListener (OnStopThisUserListener mOnStopThisUserListener){
		this.mOnStopThisUserListener=mOnStopThisUserListener;
	}
	
	public interface OnStopThisUserListener {
		public void OnStopThisUser(int userId);
	}
}
