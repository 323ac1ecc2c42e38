/*
 * Shows all comments of one object as child rows of a LinearLayout, with no scrolling or view
 * recycling. loadAndShowList wraps the list in a BaseCommentAdapter, and buildList removes
 * existing rows and then adds one freshly inflated row per comment. Each row shows author, avatar,
 * text, time and a gender icon, plus a voice player for non-text comments. Tapping the avatar
 * opens the author's home page, and tapping the content reports the author through
 * OnCommentClickListener.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.response.model.CommentModel;
import com.quanolia.project.ui.user.HomePageActivity;
import com.quanolia.project.utils.FileUtil;

import java.io.File;
import java.util.List;

/**
 * 基本的View 一个课程下面的所有评论
 * 
 */
public class MyCommentsListView extends LinearLayout {
	public BaseCommentAdapter mCommentAdapter;
	private Context context;

	public MyCommentsListView(Context context) {
		super(context);
		this.context = context;
	}

	public MyCommentsListView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	/**
	 * 根据适配器生成评论列表
	 */

	private void buildList() {
		// Nothing is built until loadAndShowList has set an adapter.
		if (mCommentAdapter == null) {
			return;
		}
		int count;
		// Old rows are removed so that a reload replaces the list instead of appending to it.
		if (getChildCount() > 0) {
			removeAllViews();
		}

		count = mCommentAdapter.getCount();

		for (int i = 0; i < count; i++) {
			// Each row is inflated fresh with no convert view or parent and takes its index as id,
			// so the row with id i shows comments.get(i).
			View v = mCommentAdapter.getView(i, null, null);
			v.setId(i);
			if (v != null) {
				addView(v, i);
			}
		}
	}

	public void loadAndShowList(Context context, List<CommentModel> comments) {
		this.mCommentAdapter = new BaseCommentAdapter(context, comments);
		buildList();
	}

	public class BaseCommentAdapter extends BaseAdapter {
		private Context context;

		private List<CommentModel> comments;

		private LayoutInflater mLayoutInflater;

		public BaseCommentAdapter(Context context, List<CommentModel> comments) {
			this.context = context;
			this.comments = comments;
			mLayoutInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// A null list shows as empty rather than failing.
			return comments == null ? 0 : comments.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return fixed values; buildList calls only getCount and
			// getView.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = mLayoutInflater.inflate(R.layout.comment_item, null);
			RelativeLayout contentArea = (RelativeLayout) v
					.findViewById(R.id.contentArea);
			TextView userName = (TextView) v.findViewById(R.id.userName);
			MyRoundHead userImage = (MyRoundHead) v.findViewById(R.id.userImage);
			TextView content = (TextView) v.findViewById(R.id.content);
			ImageView sex = (ImageView) v.findViewById(R.id.userSex);
			userName.setText(comments.get(position).UserName);
			MyRecordPlay mMyRecordPlay = (MyRecordPlay) v
					.findViewById(R.id.record);
			// Type 0 is text and hides the player; any other type gets a player with the local
			// path LOCAL_COMMENT_RECORD/CommentTag/Id.mp3, the remote RecordUrl and the duration.
			if (comments.get(position).CommentType == 0) {
				mMyRecordPlay.setVisibility(View.GONE);
			} else {
				mMyRecordPlay.setVisibility(View.VISIBLE);
				mMyRecordPlay.initAudioInfo(FileUtil.LOCAL_COMMENT_RECORD
						+ File.separator + comments.get(position).CommentTag
						+ File.separator + comments.get(position).Id + ".mp3",
						comments.get(position).RecordUrl,
						comments.get(position).RecordDuration, 0);
			}
			userImage.setUserId(comments.get(position).UserId);
			BitmapHelp.getBitmapUtils(context).display(userImage,
					comments.get(position).UserAvatar);
			content.setText(comments.get(position).Content);
			// Only the exact value "m" picks the m icon; null or any other value falls to w.
			if (comments.get(position).Sex != null
					&& comments.get(position).Sex.equals("m")) {
				sex.setBackgroundResource(R.drawable.m);
			} else {
				sex.setBackgroundResource(R.drawable.w);
			}
			TextView time = (TextView) v.findViewById(R.id.commentTime);
			time.setText(comments.get(position).CommentTime);

			userImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, HomePageActivity.class);
					intent.putExtra("userId", comments.get(position).UserId);
					// The context passed in may not be an Activity, and starting an activity from
					// a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
			// The content tap is wired only for other users' comments, and only when the current
			// user id is not -1; otherwise that area has no click handler.
			if (comments.get(position).UserId != UserInfo.getIns().Id
					&& UserInfo.getIns().Id != -1) {
				contentArea.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnCommentClickListener.click(
								comments.get(position).UserId,
								comments.get(position).UserName);
					}
				});
			}
			return v;
		}
	}

	/**
	 * Must be set before a row's content is tapped, because the click handler calls it directly.
	 */
	OnCommentClickListener mOnCommentClickListener;

	public void setOnCommentClickListener(
			OnCommentClickListener mOnCommentClickListener) {
		this.mOnCommentClickListener = mOnCommentClickListener;
	}

	public interface OnCommentClickListener {
		public void click(int userId, String userName);
	}
}
