/*
 * Feeds a list view with one row per answer comment, read from the list given to the constructor,
 * which the adapter keeps by reference. getView reuses rows through a Holder kept in the view tag.
 * It fills in the avatar, name, score and time, then shows either the text body or a voice player,
 * depending on the comment type. Tapping the avatar logs an analytics event and opens the
 * commenter's home page.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.response.model.AnswerCommentModel;
import com.quanolia.project.ui.user.HomePageActivity;
import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.widget.MyRecordPlay;
import com.quanolia.project.widget.MyRoundHead;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class AnswerCommentAdapter extends BaseAdapter {

	private Context mContext;

	private List<AnswerCommentModel> comments;
	private LayoutInflater mLayoutInflater;

	public AnswerCommentAdapter(Context context,
			List<AnswerCommentModel> comments) {
		this.mContext = context;
		this.comments = comments;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return comments == null ? 0 : comments.size();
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
		Holder holder = null;
		View view = convertView;
		// Rows are inflated and their child views looked up only once. A recycled convertView
		// carries its Holder in its tag, so every field below must be set again on each call, or
		// data from an earlier position would still show.
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.answer_comment_item, null);
			holder = new Holder();
			holder.userheader = (MyRoundHead) view.findViewById(R.id.userheader);
			holder.username = (TextView) view.findViewById(R.id.username);
			holder.content = (TextView) view.findViewById(R.id.content);
			holder.score = (TextView) view.findViewById(R.id.score);
			holder.comment_time = (TextView) view
					.findViewById(R.id.comment_time);
			holder.mMyRecordPlay = (MyRecordPlay) view
					.findViewById(R.id.record);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		holder.userheader.setUserId(comments.get(position).UserId);
		BitmapHelp.getBitmapUtils(mContext).display(holder.userheader,
				comments.get(position).UserAvatar);
		holder.username.setText(comments.get(position).UserName);
		// The score gets a 分 suffix, e.g. Score 5 gives "5分".
		holder.score.setText(comments.get(position).Score + "分");
		holder.comment_time.setText(comments.get(position).CommentTime);
		// type 0 is a text comment, anything else is a voice comment
		if (comments.get(position).CommentType == 0) {
			// Both branches set the visibility of both views, because a recycled row may last have
			// shown the other comment type.
			holder.mMyRecordPlay.setVisibility(View.GONE);
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(comments.get(position).Content);
		} else {
			holder.mMyRecordPlay.setVisibility(View.VISIBLE);
			holder.content.setVisibility(View.GONE);
			// The local file path is the comment record folder, a separator, the comment Id and
			// ".mp3", e.g. Id 42 gives folder/42.mp3, so each voice comment maps to its own file.
			// The remote URL and the duration are passed along with it.
			holder.mMyRecordPlay.initAudioInfo(FileUtil.LOCAL_COMMENT_RECORD
					+ File.separator + comments.get(position).Id + ".mp3",
					comments.get(position).RecordUrl,
					comments.get(position).RecordDuration, 0);
		}
		// A new listener is attached on each bind. It captures the final position and reads the
		// list at click time. FLAG_ACTIVITY_NEW_TASK lets startActivity work when the Context is
		// not an Activity.
		holder.userheader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "me_click_avatar");
				Intent intent = new Intent(mContext, HomePageActivity.class);
				intent.putExtra("userId", comments.get(position).UserId);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Caches a row's child views so that findViewById runs once per inflated row.
	 */
	class Holder {
		MyRoundHead userheader;// 头像
		TextView username;// 用户
		TextView content;// 评论内容
		TextView score;// 分数
		TextView comment_time;// 评论时间
		MyRecordPlay mMyRecordPlay;
	}
}
