/*
 * Renders one user's recorded answer as a list row: title, author, avatar, voice player, play and
 * comment counts, and a hidden action panel. loadData must fill the row before any listener runs,
 * because every handler and operate1 read mAnswerModel. A tap on the row first closes an open
 * action panel and only otherwise opens the answer detail screen. The action button slides the
 * panel in and out. A long press on the current user's own answer opens a LongClickDialog, which
 * calls back into operate1 to delete the answer and hide the row.
 */
package com.cyvatix.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.response.model.SubjectModel;
import com.cyvatix.base.ui.MarkingAndCommentActivity;
import com.cyvatix.base.ui.practise.InviteCommentActivity;
import com.cyvatix.base.ui.practise.PrepareActivity;
import com.cyvatix.base.ui.practise.UserAnswerDetailActivity;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.utils.FileUtil;

import java.io.File;

public class SubjectAnswer extends LinearLayout implements LongClickDialog.LongClickOperateListener{

	private Context mContext;
	private View itemView;
	private LayoutInflater mInflater;
	
	private TextView username;
	private PlayerVoiceView mPlayVoiceView;
	private MyRoundHead userHeader;
	private TextView answer_relate_nums;
	private ImageView comment_flag;
	private TextView ansnwer_title;
	
	//动画
	private RelativeLayout answer_tag_layout;
	private RelativeLayout answer_do_btn;
	private RelativeLayout answer_do_layout;
	private TextView answer_pk_btn;
	private TextView answer_comment_btn;
	
	/**
	 * Set only by loadData. The click handlers and operate1 all dereference it, so a tap before
	 * loadData has run would fail.
	 */
	private AnswerModel mAnswerModel;
	private int pos;

	public SubjectAnswer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public SubjectAnswer(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	private void init(){
		mInflater = LayoutInflater.from(mContext);
		// With a non-null root, inflate attaches the layout to this widget and returns the root,
		// so itemView is this widget itself and its listeners cover the whole row.
		itemView = mInflater.inflate(R.layout.widget_answer_view, this);
		
		username = (TextView) itemView.findViewById(R.id.answer_username);
		ansnwer_title = (TextView) findViewById(R.id.ansnwer_title);
		userHeader = (MyRoundHead) itemView.findViewById(R.id.answer_userheader);
		mPlayVoiceView = (PlayerVoiceView) itemView.findViewById(R.id.answer_play);
		answer_relate_nums = (TextView) itemView.findViewById(R.id.answer_relate_nums);
		answer_pk_btn = (TextView) itemView.findViewById(R.id.answer_pk_btn);
		answer_comment_btn = (TextView) itemView.findViewById(R.id.answer_comment_btn);
		answer_do_btn = (RelativeLayout) itemView.findViewById(R.id.answer_do_btn);
		answer_do_layout = (RelativeLayout) itemView.findViewById(R.id.answer_do_layout);
		answer_tag_layout =  (RelativeLayout) itemView.findViewById(R.id.answer_tag);
		comment_flag = (ImageView) itemView.findViewById(R.id.comment_flag);
		
        itemView.setOnClickListener(new OnClickListener(){
        	
        	@Override
        	public void onClick(View v) {
				// While the action panel is open, a tap only closes it, sliding it right by
				// dimens_32 (in pixels) over 200 ms. With the panel closed, a tap opens the
				// answer's detail screen.
				if(answer_do_layout.getVisibility() == View.VISIBLE){
    				int toX = (int) getResources().getDimension(R.dimen.dimens_32);
    				TranslateAnimation moveXTranslateAnimation = new TranslateAnimation(0, toX,
    						0, 0);
    				moveXTranslateAnimation.setDuration(200);
    				answer_do_layout.setAnimation(moveXTranslateAnimation);
    				answer_do_layout.setVisibility(View.GONE);
				}else{
					Intent intent = new Intent(mContext, UserAnswerDetailActivity.class);
	        		intent.putExtra("answerId", mAnswerModel.Id);
	        		intent.putExtra("subjectId", mAnswerModel.ToeflId);
	        		intent.putExtra("subjectTitle", mAnswerModel.Title);
	        		intent.putExtra("userId", mAnswerModel.UserId);
	        		// The detail screen also receives a SubjectModel under the "toefl" key,
	        		// assembled from the section, part, content and ToeflId the answer already
	        		// carries.
	        		SubjectModel subject = new SubjectModel();
	        		subject.SectionId = mAnswerModel.SectionId;
	        		subject.PartId = mAnswerModel.PartId;
	        		subject.Describe = mAnswerModel.Content;
	        		subject.Id = mAnswerModel.ToeflId;
	        		intent.putExtra("toefl", subject);
	        		mContext.startActivity(intent);
	        		((Activity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
        	}
        });
        
        
        itemView.setOnLongClickListener(new View.OnLongClickListener(){
        	
        	@Override
        	public boolean onLongClick(View v) {
        		// Only the signed-in user's own answers offer the delete dialog. Returning true in
        		// every case consumes the long press, so the tap handler does not also fire.
        		if (Config_User.getIns().Id == mAnswerModel.UserId) {
					LongClickDialog dlg = new LongClickDialog(mContext);
					// The dialog reports the chosen action back through operate1 on this widget.
					dlg.setOperateListener(SubjectAnswer.this);
					dlg.show("删除回答", "");
				}
				return true;
        	}
        });

	    userHeader.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(mContext, MeActivity.class);
					intent.putExtra("userId", mAnswerModel.UserId);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					((Activity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});	

		answer_do_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// When the panel is GONE it becomes visible and slides in from dimens_32 pixels to
				// the right; when VISIBLE it slides out and is set GONE. INVISIBLE matches neither
				// branch and is left unchanged.
				if(answer_do_layout.getVisibility() == View.GONE){
					answer_do_layout.setVisibility(View.VISIBLE);
					int fromX = (int) getResources().getDimension(R.dimen.dimens_32);
					TranslateAnimation moveXTranslateAnimation = new TranslateAnimation(fromX, 0,
							0, 0);
					moveXTranslateAnimation.setDuration(200);
					answer_do_layout.setAnimation(moveXTranslateAnimation);
				}else if(answer_do_layout.getVisibility() == View.VISIBLE){
					int toX = (int) getResources().getDimension(R.dimen.dimens_32);
					TranslateAnimation moveXTranslateAnimation = new TranslateAnimation(0, toX, 0,0);
					moveXTranslateAnimation.setDuration(200);
					answer_do_layout.setAnimation(moveXTranslateAnimation);
					answer_do_layout.setVisibility(View.GONE);
				}
			}
		});			
		
 		answer_pk_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
 				Intent intent = new Intent(mContext, PrepareActivity.class);
        		// Builds the same question fields as the detail tap and hands them to
        		// PrepareActivity under the "toefl" key.
        		SubjectModel subject = new SubjectModel();
        		subject.SectionId = mAnswerModel.SectionId;
        		subject.PartId = mAnswerModel.PartId;
        		subject.Describe = mAnswerModel.Content;
        		subject.Id = mAnswerModel.ToeflId;
        		intent.putExtra("toefl", subject);
				mContext.startActivity(intent);
				((Activity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
 				// The panel is hidden without the slide animation once the new screen has been
 				// launched.
 				answer_do_layout.setVisibility(View.GONE);
			}
		});	
			
 		answer_comment_btn.setOnClickListener(new OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				// Another user's answer opens MarkingAndCommentActivity with the author passed as
 				// receiverId. The user's own answer instead opens InviteCommentActivity with only
 				// the answer id, and no custom transition is set.
 				if (Config_User.getIns().Id != mAnswerModel.UserId) {
					Intent intent = new Intent(mContext, MarkingAndCommentActivity.class);
					intent.putExtra("answerId", mAnswerModel.Id);
					intent.putExtra("title", mAnswerModel.Title);
					intent.putExtra("receiverId", mAnswerModel.UserId);
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} else {
					Intent intent = new Intent(mContext, InviteCommentActivity.class);
					intent.putExtra("objectId", mAnswerModel.Id);
					mContext.startActivity(intent);
				}
				answer_do_layout.setVisibility(View.GONE);
 			}
 		});
	}
		
	/**
	 * A nonzero TagIndex numbers the title: TagIndex 3 with Content "Describe a trip" shows "3.
	 * Describe a trip". Zero shows the content alone.
	 */
	public void loadData(AnswerModel mAnswerModel){
		this.mAnswerModel = mAnswerModel;
		if(mAnswerModel.TagIndex != 0){
			ansnwer_title.setText(mAnswerModel.TagIndex + ". " + mAnswerModel.Content);
		}else{
			ansnwer_title.setText(mAnswerModel.Content);
		}
		username.setText(mAnswerModel.UserName);
		// Only a value of 1 shows the flag. Any other value leaves the flag's visibility as it
		// already was.
		if(mAnswerModel.HasGuidance == 1){
			comment_flag.setVisibility(View.VISIBLE);
		}
		BitmapApi.getBitmapApi().display(userHeader, mAnswerModel.UserAvatar);
		// The player gets a local path built from the answer id (Id 42 gives
		// LOCAL_TOEFL_RECORD/42.mp3), together with the upload URL and the duration.
		mPlayVoiceView.fillData(FileUtil.LOCAL_TOEFL_RECORD + File.separator + mAnswerModel.Id + ".mp3", mAnswerModel.ToeflUploadUrl, mAnswerModel.Duration,true,false);
		mPlayVoiceView.setVoicePlayerBg(R.drawable.voice_player_bg);
		answer_relate_nums.setText(mAnswerModel.PlayNums + "人播放,"+ mAnswerModel.CommentNums + "人点评");
		
		// For the current user's own answer, the two panel buttons are relabelled. This matches
		// the own-answer branch the comment button takes when clicked.
		if(Config_User.getIns().Id == mAnswerModel.UserId){
			answer_pk_btn.setText("重练");
			answer_comment_btn.setText("邀请点评");
		}
	}
	
	/**
	 * 
	 * @param mAnswerModel
	 * @param showTiltle 是否显示题目
	 * @param isTeacher 是否老师点评
	 */
	public void loadData(AnswerModel mAnswerModel, boolean showTiltle, boolean isTeacher){
		// Unlike the other overload, this one never prefixes TagIndex. When showTiltle is false it
		// hides the title with INVISIBLE, so the title still keeps its space in the layout.
		this.mAnswerModel = mAnswerModel;
		if(showTiltle == true){
			ansnwer_title.setVisibility(View.VISIBLE);
			ansnwer_title.setText(mAnswerModel.Content);
		}else{
			ansnwer_title.setVisibility(View.INVISIBLE);
		}
		username.setText(mAnswerModel.UserName);
		if(mAnswerModel.HasGuidance == 1){
			comment_flag.setVisibility(View.VISIBLE);
		}
		BitmapApi.getBitmapApi().display(userHeader, mAnswerModel.UserAvatar);
		mPlayVoiceView.fillData(FileUtil.LOCAL_TOEFL_RECORD + File.separator + mAnswerModel.Id + ".mp3", mAnswerModel.ToeflUploadUrl, mAnswerModel.Duration,true,false);
		mPlayVoiceView.setVoicePlayerBg(R.drawable.voice_player_bg);
		// Shows the same counts as the other overload, but with spaces around the numbers and
		// after the comma.
		answer_relate_nums.setText(mAnswerModel.PlayNums + " 人播放, "+ mAnswerModel.CommentNums + " 人点评");
		
		if(Config_User.getIns().Id == mAnswerModel.UserId){
			answer_pk_btn.setText("重练");
			answer_comment_btn.setText("邀请点评");
		}
	}

	public void hidenLine() {}

	@Override
	public void operate1() {
			// Sends the delete request by answer id, then hides the entire row, since itemView is
			// this widget.
			ClientApi.deleteAnswer(mAnswerModel.Id);
			if(itemView != null){
				itemView.setVisibility(View.GONE);
			}
	}

	@Override
	public void operate2() {}
	
}
