/*
 * Shows a list of CommentModel entries as ordinary children of a LinearLayout instead of a
 * scrolling, recycling list. loadAndShowList wraps the list in the inner BaseCommentAdapter, and
 * buildList asks it for one freshly inflated row per position and adds the rows in order. A tap on
 * a row's avatar opens MeActivity for that commenter. For other users' comments, a tap on the text
 * area is reported to the OnCommentClickListener set on the outer view.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.CommentModel;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;

import java.io.File;
import java.util.List;

public class MyCommentsListView extends LinearLayout {

	public BaseCommentAdapter mCommentAdapter;

	public MyCommentsListView(Context context) {
		super(context);
	}

	public MyCommentsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Clears any earlier rows, then adds one view per adapter position. A null row, which comes
	 * from a null comment, is skipped, and each added view gets its position as its id. For
	 * example, entries 0, 1, null, 3 give children with ids 0, 1 and 3. Does nothing before an
	 * adapter exists.
	 */
	private void buildList() {
		if(mCommentAdapter != null) {
			if (getChildCount() > 0){
				removeAllViews();
			}

			int count = mCommentAdapter.getCount();
			for(int i = 0; i < count; i++){
				View v = mCommentAdapter.getView(i, null, null);
				if(v != null){
					v.setId(i);
					addView(v);
				}
			}
		} else{
			return;
		}
	}

	public void loadAndShowList(Context con, List<CommentModel> comments){
		mCommentAdapter = new BaseCommentAdapter(con,comments);
		buildList();
	}

	/**
	 * Only forwards to the adapter, so loadAndShowList must have run first; the child views
	 * already added are not rebuilt here.
	 */
	public void notifyDataSetChanged(){
		mCommentAdapter.notifyDataSetChanged();
	}

	public class BaseCommentAdapter extends BaseAdapter {

		private Context context;
		private List<CommentModel> comments;
		private LayoutInflater mLayoutInflater;

		public BaseCommentAdapter(Context context, List<CommentModel> comments) {
			super();
			this.context = context;
			this.comments = comments;
			mLayoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so buildList adds nothing.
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
			// convertView and parent are ignored: each call inflates a new row, and a null entry
			// yields null, which buildList skips.
			View view = null;

			if(comments.get(position) != null){
				view = mLayoutInflater.inflate(R.layout.comment_item, null);
				RelativeLayout contentArea = (RelativeLayout)view.findViewById(R.id.contentArea);
				RatingBar ratingbar = (RatingBar)view.findViewById(R.id.comment_startScore);
				TextView username = (TextView)view.findViewById(R.id.userName);
				MyRoundHead userImage = (MyRoundHead)view.findViewById(R.id.userImage);
				TextView content = (TextView)view.findViewById(R.id.content);
				ImageView userSex = (ImageView)view.findViewById(R.id.userSex);

				username.setText(comments.get(position).UserName);
				MyRecordVoicePlay mMyRecordPlay = (MyRecordVoicePlay)view.findViewById(R.id.record);
				// 普通评论
				if(comments.get(position).CommentType == 0){
					mMyRecordPlay.setVisibility(View.GONE);
				}else{
					mMyRecordPlay.setVisibility(View.VISIBLE);
					// Voice comments point the player at a local cache file built from the
					// comment's tag and id, along with the remote RecordUrl and RecordDuration.
					// For example, tag 7 and id 42 give LOCAL_COMMENT_RECORD/7/42.mp3.
					mMyRecordPlay.initAudioInfo(FileUtil.LOCAL_COMMENT_RECORD+File.separator+
							comments.get(position).CommentTag+File.separator+comments.get(position).Id+ ".mp3",
							comments.get(position).RecordUrl,comments.get(position).RecordDuration,0);
				}
				userImage.setUserId(comments.get(position).UserId);
				BitmapApi.getBitmapApi().display(userImage, comments.get(position).UserAvatar);
				content.setText(comments.get(position).Content);
				// A score of 0 or less leaves the rating bar with whatever visibility the layout
				// gives it.
				if(comments.get(position).CommentScore > 0){
					ratingbar.setVisibility(View.VISIBLE);
					ratingbar.setRating(comments.get(position).CommentScore);
				}
				// Only the exact string "m" selects the "m" drawable; null or any other value
				// falls back to "w".
				if(comments.get(position).Sex != null && comments.get(position).Sex.equals("m")){  
					userSex.setBackgroundResource(CPResourceUtil.getDrawableId(context, "m"));                                 
				}else{
					userSex.setBackgroundResource(CPResourceUtil.getDrawableId(context, "w"));                                 
				}  
				TextView commentTime = (TextView)view.findViewById(R.id.commentTime);
				commentTime.setText(comments.get(position).CommentTime);
				userImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, MeActivity.class);
						intent.putExtra("userId", comments.get(position).UserId);
						// NEW_TASK lets the start succeed when context is not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
				// The text-area tap is wired only when the comment belongs to someone other than
				// the current user and the current user's Id is not -1. The listener field is read
				// at tap time, so setOnCommentClickListener must have been called by then.
				if(comments.get(position).UserId != Config_User.getIns().Id && Config_User.getIns().Id != -1){
					contentArea.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mOnCommentClickListener.clickSelect(comments.get(position).UserId, comments.get(position).UserName); 
						}
					});
				}
			}else{
				return null;
			}
			return view;
		}
	}

	/**
	 * Receives the commenter's user id and name when another user's comment text is tapped.
	 */
	public interface OnCommentClickListener{
		public void clickSelect(int uid, String uname);
	};

	OnCommentClickListener mOnCommentClickListener;
	public void setOnCommentClickListener(OnCommentClickListener l){
		mOnCommentClickListener = l;
	}
}
