/*
 * Shows teacher reviews, one row each: the review text, a caption naming the teacher, the review
 * time in brackets and the teacher's avatar. Unread reviews are drawn in the theme color. A new
 * row is inflated on every call, so nothing from one row carries into another.
 */
package com.cyvatix.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.TeacherCommentModel;

import java.util.List;

public class TeacherReplyAdapter extends BaseAdapter {

	private Context context;
	private List<TeacherCommentModel> teacherReplys;
	private LayoutInflater mLayoutInflater;

	public TeacherReplyAdapter(Context context, List<TeacherCommentModel> teacherReplys) {
		this.context = context;
		this.teacherReplys = teacherReplys;
		this.mLayoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly.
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
		View itemView = mLayoutInflater.inflate(
				R.layout.listview_item_teacher_reply, null);

		TextView content = (TextView) itemView
				.findViewById(R.id.user_text_reply);
		TextView teacherName = (TextView) itemView
				.findViewById(R.id.user_text_teacherName);

		TextView replyTime = (TextView) itemView
				.findViewById(R.id.user_text_replytime);
		
		ImageView teacherImage = (ImageView) itemView
				.findViewById(R.id.user_img_teacherImage);

		// A HasRead of 0 marks an unread review. Other values keep the layout's default color,
		// which needs no reset because the view is always new.
		if (teacherReplys.get(position).HasRead == 0) {
			content.setTextColor(content.getResources().getColor(R.color.theme_color));
		}

		content.setText(teacherReplys.get(position).ReviewContent);

		// A teacher name A gives the caption 来自A 的点评.
		teacherName.setText("来自" + teacherReplys.get(position).TeacherName
				+ " 的点评");

		// A ReviewTime value T is shown as [T].
		replyTime.setText("[" + teacherReplys.get(position).ReviewTime + "]");
		
		BitmapApi.getBitmapApi().display(teacherImage, teacherReplys.get(position).TeacherAvatarUrl);

		return itemView;
	}
}
