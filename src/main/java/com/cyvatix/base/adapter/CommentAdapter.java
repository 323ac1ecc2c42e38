/*
 * Shows a list of comments, each with the author's avatar, name, sex icon, text, time, an optional
 * star rating and an optional voice recording. Every call inflates a fresh row, so no view state
 * carries over between positions. Tapping the avatar opens MeActivity for that commenter.
 */
package com.cyvatix.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.CommentModel;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.widget.MyRecordVoicePlay;
import com.cyvatix.base.widget.MyRoundHead;

import java.io.File;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class CommentAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private Context context;
	private List<CommentModel> comments;
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public CommentAdapter(Context context, List<CommentModel> comments) {
		this.context = context;
		this.comments = comments;
		mLayoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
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

		View view = null;

		// A null entry in the list makes this method return null for that position instead of a
		// row.
		if (comments.get(position) != null) {
			view = mLayoutInflater.inflate(R.layout.comment_item, null);
			TextView username = (TextView) view.findViewById(R.id.userName);
			MyRoundHead userImage = (MyRoundHead) view
					.findViewById(R.id.userImage);
			TextView content = (TextView) view.findViewById(R.id.content);
			ImageView userSex = (ImageView) view.findViewById(R.id.userSex);
			username.setText(comments.get(position).UserName);

			MyRecordVoicePlay mMyRecordPlay = (MyRecordVoicePlay) view.findViewById(R.id.record);
			
			RatingBar ratingbar = (RatingBar) view.findViewById(R.id.comment_startScore);
			// A CommentType of 0 hides the player. Any other value shows it and gives it a local
			// cache path built as LOCAL_COMMENT_RECORD/CommentTag/Id.mp3, together with the remote
			// RecordUrl and the duration. For example, tag "a" and id 7 give the path
			// ".../a/7.mp3".
			if (comments.get(position).CommentType == 0) {
				//普通评论
				mMyRecordPlay.setVisibility(View.GONE);
			} else {
				mMyRecordPlay.setVisibility(View.VISIBLE);
				mMyRecordPlay.initAudioInfo(FileUtil.LOCAL_COMMENT_RECORD
						+ File.separator + comments.get(position).CommentTag
						+ File.separator + comments.get(position).Id + ".mp3",
						comments.get(position).RecordUrl,
						comments.get(position).RecordDuration, 0);
			}

			userImage.setUserId(this.comments.get(position).UserId);
			BitmapApi.getBitmapApi().display(userImage,
					this.comments.get(position).UserAvatar);

			content.setText(comments.get(position).Content);

			// The rating bar is shown only for a positive score; otherwise it keeps the visibility
			// set in the layout, since the row is freshly inflated.
			if (this.comments.get(position).CommentScore > 0) {
				ratingbar.setVisibility(View.VISIBLE);
				ratingbar.setRating(this.comments.get(position).CommentScore);
			}

			// Only the exact value "m" picks the "m" drawable, and null or any other value falls
			// back to "w". CPResourceUtil looks up both drawables by name.
			if (this.comments.get(position).Sex != null
					&& this.comments.get(position).Sex.equals("m")) {
				userSex.setBackgroundResource(CPResourceUtil.getDrawableId(
						context, "m"));
			} else {
				userSex.setBackgroundResource(CPResourceUtil.getDrawableId(
						context, "w"));
			}

			TextView commentTime = (TextView) view
					.findViewById(R.id.commentTime);
			commentTime.setText(comments.get(position).CommentTime);

			userImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MeActivity.class);
					intent.putExtra("userId",
							CommentAdapter.this.comments.get(position).UserId);
					// FLAG_ACTIVITY_NEW_TASK lets the activity start even when the adapter's
					// context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});

		}

		return view;
	}
}
