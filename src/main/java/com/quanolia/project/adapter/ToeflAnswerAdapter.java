/*
 * Shows a list of answers, one row per ToeflAnswerModel, each with a playable avatar, title,
 * score, play and review counts and a teacher-guidance badge. Rows are recycled through a Holder
 * kept as the view tag. Every bind rewrites all fields and the click listener, so a reused row
 * shows only the current item. Tapping a row opens MyAnswerDetailActivity with the answer's Id.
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
import com.cyvatix.base.response.model.ToeflAnswerModel;
import com.quanolia.project.ui.practise.MyAnswerDetailActivity;
import com.cyvatix.base.utils.FileUtil;
import com.quanolia.project.widget.v150.MyPlayAnswer;

import java.io.File;
import java.util.List;

public class ToeflAnswerAdapter extends BaseAdapter {

	private List<ToeflAnswerModel> answers; 
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	public ToeflAnswerAdapter(Context context,List<ToeflAnswerModel> answers) {
		super();
		this.mContext = context;
		this.answers = answers;
		this.mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so no row is ever requested.
		return answers == null ? 0:answers.size();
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
		if(converView == null){
			converView = mLayoutInflater.inflate(R.layout.mytoeflanswer_item, null);
			holder = new Holder();
			holder.userHeaderPlay = (MyPlayAnswer) converView.findViewById(R.id.userheader_play);
			holder.toeflDesc = (TextView) converView.findViewById(R.id.toefl_desc);
			holder.score = (TextView) converView.findViewById(R.id.answer_score);
			holder.info = (TextView) converView.findViewById(R.id.info);
			holder.has_teacher_reply = (TextView) converView.findViewById(R.id.has_teacher_reply);
			converView.setTag(holder);
		}else{
			holder = (Holder) converView.getTag();
		}
		
		BitmapHelp.getBitmapUtils(mContext).display(holder.userHeaderPlay.getImage(), answers.get(position).UserAvatar);
		// The local file path is built from the answer Id: Id 42 gives LOCAL_TOEFL_RECORD +
		// separator + "42.mp3". The upload URL and the Id are passed alongside it.
		holder.userHeaderPlay.initAudioInfo(FileUtil.LOCAL_TOEFL_RECORD+File.separator+answers.get(position).Id+".mp3", answers.get(position).ToeflUploadUrl, answers.get(position).Id);
		holder.toeflDesc.setText(answers.get(position).Title);
		holder.score.setText(answers.get(position).Score+"分");
		// PlayNums 5 and CommentNums 2 give "5人播放,2个点评"; a score of 26 shows as "26分".
		holder.info.setText(answers.get(position).PlayNums+"人播放,"+answers.get(position).CommentNums+"个点评");
		// Both branches are needed because a recycled row may still show the badge from an earlier
		// item. INVISIBLE keeps the badge's space, so the row layout does not shift.
		if(answers.get(position).HasGuidance==1){
			holder.has_teacher_reply.setVisibility(View.VISIBLE);
		}else{
			holder.has_teacher_reply.setVisibility(View.INVISIBLE);
		}
		// A new listener is set on each bind so that it captures this call's position, not the
		// position the recycled row was built for.
		converView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,MyAnswerDetailActivity.class);
				intent.putExtra("answerId", answers.get(position).Id);
				mContext.startActivity(intent);
			}
		});
		return converView;
		
	}
	
	class Holder{
		MyPlayAnswer userHeaderPlay;
		TextView toeflDesc;
		TextView score;
		TextView info;
		TextView has_teacher_reply;
	}

}
