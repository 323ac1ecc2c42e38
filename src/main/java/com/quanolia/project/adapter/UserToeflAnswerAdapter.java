/*
 * Lists users' spoken answers, one row per ToeflAnswerModel, each with a playable avatar, user
 * name, title, question content, score, play and review counts and a teacher-guidance badge. Rows
 * are recycled through a Holder stored as the view tag and fully rebound on each call. Tapping the
 * add-comment icon passes the answer's Title, Id and UserId to the AddCoomentListener set through
 * setAddCoomentListener. Tapping the row opens MyAnswerDetailActivity with the answer Id and
 * question text.
 */
package com.quanolia.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.response.model.ToeflAnswerModel;
import com.quanolia.project.ui.practise.MyAnswerDetailActivity;
import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.widget.v150.MyPlayAnswer;

import java.io.File;
import java.util.List;

public class UserToeflAnswerAdapter extends BaseAdapter {
	private List<ToeflAnswerModel> answers;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * This stays null until setAddCoomentListener is called. It must be set before any add-comment
	 * icon is tapped, because the click handler calls it without a check.
	 */
	private AddCoomentListener mAddCoomentListener;

	public UserToeflAnswerAdapter(Context context,
			List<ToeflAnswerModel> answers) {
		super();
		this.mContext = context;
		this.answers = answers;
		this.mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return answers == null ? 0 : answers.size();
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
	public View getView(final int position, View converView, ViewGroup parent) {
		Holder holder = null;
		if (converView == null) {
			converView = mLayoutInflater.inflate(R.layout.usertoeflanswer_item,
					null);
			holder = new Holder();
			holder.userHeaderPlay = (MyPlayAnswer) converView
					.findViewById(R.id.userheader_play);
			holder.username = (TextView) converView.findViewById(R.id.username);
			holder.info = (TextView) converView.findViewById(R.id.info);
			holder.Score = (TextView) converView.findViewById(R.id.score);
			holder.AddComment = (ImageView) converView
					.findViewById(R.id.addComment);
			holder.has_teacher_reply = (TextView) converView
					.findViewById(R.id.has_teacher_reply);
			holder.toefl_title = (TextView) converView
					.findViewById(R.id.toefl_title);
			holder.toefl_content = (TextView) converView
					.findViewById(R.id.toefl_content);
			converView.setTag(holder);
		} else {
			holder = (Holder) converView.getTag();
		}

		BitmapHelp.getBitmapUtils(mContext).display(holder.userHeaderPlay.getImage(),
				answers.get(position).UserAvatar);
		// Id 7 maps to the local file LOCAL_TOEFL_RECORD + separator + "7.mp3"; the remote upload
		// URL and the Id are passed as well.
		holder.userHeaderPlay.initAudioInfo(FileUtil.LOCAL_TOEFL_RECORD
				+ File.separator + answers.get(position).Id + ".mp3",
				answers.get(position).ToeflUploadUrl, answers.get(position).Id);
		holder.username.setText(answers.get(position).UserName);
		holder.info.setText(answers.get(position).PlayNums + "人播放,"
				+ answers.get(position).CommentNums + "个点评");
		holder.Score.setText(answers.get(position).Score + "分");
		holder.toefl_title.setText(answers.get(position).Title);
		holder.toefl_content.setText(answers.get(position).Content);
		// The visibility is set in both branches so a recycled row does not keep the badge of an
		// earlier answer.
		if (answers.get(position).HasGuidance == 1) {
			holder.has_teacher_reply.setVisibility(View.VISIBLE);
		} else {
			holder.has_teacher_reply.setVisibility(View.INVISIBLE);	
		}
		// Both listeners are replaced on every bind so they read the answer at this call's
		// position.
		holder.AddComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAddCoomentListener.addCommentClick(answers.get(position).Title, answers.get(position).Id, answers.get(position).UserId);
			}
		});
		converView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						MyAnswerDetailActivity.class);
				intent.putExtra("answerId", answers.get(position).Id);
				intent.putExtra("question", answers.get(position).Content);
				// Starting an activity from a context that is not an Activity requires this
				// new-task flag.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				
			}
		});
		return converView;

	}

	class Holder {
		MyPlayAnswer userHeaderPlay;
		TextView username;
		TextView info;
		ImageView AddComment;
		TextView Score;
		TextView has_teacher_reply;
		TextView toefl_title;
		TextView toefl_content;
		
	}
	
	public void setAddCoomentListener(AddCoomentListener mAddCoomentListener){
		this.mAddCoomentListener = mAddCoomentListener;
	}
	
	
	///////////////////////////监听接口/////////////////////////////////
	public interface AddCoomentListener{
		/**
		 * question receives the answer's Title, answerId its Id and answerUserId the answering
		 * user's UserId.
		 */
		void addCommentClick(String question,int answerId,int answerUserId);
	}

}
