/*
 * Feeds a list view with teacher review entries from the list passed to the constructor. getView
 * builds each row from listview_item_teacher_reply and fills in the review text, a sender line, a
 * bracketed time and an avatar loaded through BitmapHelp. Reviews not yet read get a tinted text
 * colour.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.response.model.TeacherCommentModel;

import java.util.List;

public class TeacherReplyAdapter extends BaseAdapter {
	/**
	 * The caller's list itself is kept, not a copy; getCount and getView read it on every call.
	 */
	private List<TeacherCommentModel> teacherReplys;
	private LayoutInflater mLayoutInflater;
	private Context context;

	public TeacherReplyAdapter(Context context,
			List<TeacherCommentModel> teacherReplys) {
		this.context = context;
		this.teacherReplys = teacherReplys;
		mLayoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return teacherReplys.size();
	}

	@Override
	public TeacherCommentModel getItem(int position) {
		return teacherReplys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored. No state from an earlier
		// row, such as the unread colour, can carry over.
		View view = mLayoutInflater.inflate(R.layout.listview_item_teacher_reply, null);
		TextView user_text_reply = (TextView) view
				.findViewById(R.id.user_text_reply);
		TextView user_text_teacherName = (TextView) view
				.findViewById(R.id.user_text_teacherName);
		TextView user_text_replytime = (TextView) view
				.findViewById(R.id.user_text_replytime);
		ImageView user_img_teacherImage = (ImageView)view.findViewById(R.id.user_img_teacherImage);
		// HasRead of 0 marks an unread review; any other value leaves the layout's own text
		// colour.
		if(teacherReplys.get(position).HasRead==0){
			user_text_reply.setTextColor(user_text_reply.getResources().getColor(R.color.theme_color));
		}
		user_text_reply.setText(teacherReplys.get(position).ReviewContent);
		// With TeacherName "T" this reads "来自T 的点评"; ReviewTime is shown as given, inside square
		// brackets.
		user_text_teacherName.setText("来自"+teacherReplys.get(position).TeacherName+" 的点评");
		user_text_replytime.setText("["+teacherReplys.get(position).ReviewTime+"]");
		BitmapHelp.getBitmapUtils(context).display(user_img_teacherImage, teacherReplys.get(position).TeacherAvatarUrl);
		return view;
	}

}
