/*
 * Shows student avatars, one item per header entry. Each getView call inflates a new item and
 * hands the entry's userAvatar URL, together with the round head view, to the shared bitmap
 * helper. The head is given a click listener whose body is empty.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.response.model.StudentHeaderModel;
import com.cyvatix.base.widget.MyRoundHead;

import java.util.List;

public class StudentListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<StudentHeaderModel> studentHeaders;

	public StudentListAdapter(Context context,
			List<StudentHeaderModel> studentHeaders) {
		mContext = context;
		this.studentHeaders = studentHeaders;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list is read without a null check, so the constructor must receive a non-null list.
		return studentHeaders.size();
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
		// Passing parent with false lets the item's root layout params be resolved against the
		// list without adding the item to it; the list adds the returned view itself.
		View view = mLayoutInflater.inflate(R.layout.user_header_list_item,
				parent, false);
		MyRoundHead head = (MyRoundHead) view
				.findViewById(R.id.student_head_list_item_head);
		BitmapHelp.getBitmapUtils(mContext).display(head,
				studentHeaders.get(position).userAvatar);
		head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		return view;
	}

}
