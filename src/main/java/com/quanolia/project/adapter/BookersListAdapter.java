/*
 * Shows users as round avatars, one row per BaseUserModel in the list passed in. Each getView call
 * inflates a row, loads the user's avatar URL through BitmapHelp, and wires a tap that opens
 * HomePageActivity with that user's Id.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.cyvatix.base.response.model.BaseUserModel;
import com.cyvatix.base.ui.user.HomePageActivity;
import com.cyvatix.base.widget.MyRoundHead;

import java.util.List;

public class BookersListAdapter extends BaseAdapter {
	private Context mContext;
	private List<BaseUserModel> studentHeaders;
	private LayoutInflater mLayoutInflater;

	public BookersListAdapter(Context context, List<BaseUserModel> users) {
		mContext = context;
		studentHeaders = users;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return studentHeaders == null ? 0 : studentHeaders.size();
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
		// convertView is ignored, and a new row is inflated against the parent without being
		// attached on every call. The LayoutParams from the layout are kept.
		View view = mLayoutInflater
				.inflate(R.layout.student_head_list_item, parent, false);
		MyRoundHead head = (MyRoundHead) view
				.findViewById(R.id.student_head_list_item_head);
		BitmapHelp.getBitmapUtils(mContext).display(head,
				studentHeaders.get(position).AvatarUrl);
		head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No new-task flag is added here, so the Context given to the constructor has to
				// be one that can start an activity directly, such as an Activity.
				Intent intent = new Intent(mContext, HomePageActivity.class);
				intent.putExtra("userId", studentHeaders.get(position).UserId);
				mContext.startActivity(intent);
			}
		});
		return view;
	}

}
