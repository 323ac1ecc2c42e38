/*
 * Shows a row of user avatars, each loaded into a MyRoundHead from the user's AvatarUrl. Tapping
 * an avatar opens MeActivity with that user's id. A new view is inflated for every position on
 * each call, so nothing is cached between calls.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.BaseUserModel;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.widget.MyRoundHead;

import java.util.List;

public class Horizontal_HeadListAdapter extends BaseAdapter{
	
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private List<BaseUserModel> studentHeaders;
	public Horizontal_HeadListAdapter(Context context, List<BaseUserModel> list) {
		mContext = context;
		this.studentHeaders = list;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list shows no avatars.
		return studentHeaders == null ? 0 : studentHeaders.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup parent) {

		// Inflating against the parent with attachToRoot false applies the parent's layout
		// parameters to the root view without adding it; the list adds it itself.
		View v = mLayoutInflater.inflate(
				R.layout.horizontal_head_listview_item, parent, false);
		MyRoundHead head = (MyRoundHead) v
				.findViewById(R.id.horizontal_head_listview_item_head);
		BitmapApi.getBitmapApi().display(head,
				studentHeaders.get(position).AvatarUrl);

		head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MeActivity.class);
				intent.putExtra("userId", studentHeaders.get(position).UserId);
				// No NEW_TASK flag is set, so this start needs an Activity context; an application
				// context would make startActivity throw.
				mContext.startActivity(intent);
			}
		});
		return v;
	}

}
