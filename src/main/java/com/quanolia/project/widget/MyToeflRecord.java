/*
 * Shows one recorded answer: a round avatar, the user name, an audio player, a marker view named
 * ming and a comment/like bar. init finds all of these once in the inflated layout. loadData must
 * then be called to fill them from a ToeflRecordModel and to set the listeners. The listeners keep
 * the record, and the like handler edits its like fields in place. Tapping the avatar opens
 * HomePageActivity for the record's user.
 */
package com.quanolia.project.widget;

import com.cyvatix.base.widget.MyToast;
import com.cyvatix.base.widget.MyCommentAndLike;
import com.cyvatix.base.widget.MyRoundHead;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.response.model.ToeflRecordModel;
import com.cyvatix.base.ui.user.HomePageActivity;
import com.cyvatix.base.utils.FileUtil;

import java.io.File;

public class MyToeflRecord extends LinearLayout {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	
	public MyToeflRecord(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MyToeflRecord(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	private MyRoundHead avatarImage;
	private MyRecordPlay mMyRecordPlay;
	private TextView userName;
	private TextView gotoPractise;
	private TextView ming;
	private MyCommentAndLike mCommentAndLike;
	
	private void init(){
		mInflater = LayoutInflater.from(mContext);
		// Passing this as root attaches the layout under this view, so the lookups below find its
		// children.
		v = mInflater.inflate(R.layout.customview_toefl_record, this);

		mMyRecordPlay = (MyRecordPlay) v.findViewById(R.id.toefl_upload_item_play);
		
		userName = (TextView) v.findViewById(R.id.toefl_upload_item_username);
		
		gotoPractise = (TextView) v.findViewById(R.id.toefl_upload_item_gotoPractise);
		
		mCommentAndLike = (MyCommentAndLike) v.findViewById(R.id.toefl_upload_item_commentandlike);
		
		avatarImage = (MyRoundHead) v.findViewById(R.id.avatar);
		
		ming = (TextView) v.findViewById(R.id.toefl_upload_item_ming);
	}
	

	/**
	 * Must run after construction, because it relies on the views found in init. A show value of 0
	 * hides gotoPractise with INVISIBLE, so it keeps its space; any other value shows it.
	 */
	public void loadData(final ToeflRecordModel record, final int show){

		userName.setText(record.UserName);
		
		mMyRecordPlay.setRexordlongness(record.Duration);
		
		// The local file name joins the question id and user id; ToeflId 5 and UserId 9 give
		// "5-9.mp3" in the record folder.
		String path = FileUtil.LOCAL_TOEFL_RECORD + File.separator + record.ToeflId+"-"+record.UserId+".mp3";
		
		mMyRecordPlay.initAudioInfo(path, record.ToeflUploadUrl, record.Duration, 0);
		
		// 通过设置不同的VISIABLE 来控制具体显示
		if(show==0){
			gotoPractise.setVisibility(View.INVISIBLE);
		}else{
			gotoPractise.setVisibility(View.VISIBLE);
		}
		
		// Only a HasGuidance of exactly 1 shows ming; any other value hides it while keeping its
		// layout space.
		if(record.HasGuidance==1){
			ming.setVisibility(View.VISIBLE);
		}else{
			ming.setVisibility(View.INVISIBLE);
		}
		
		
		mCommentAndLike.loadData(record.ZanNums, record.CommentNums, record.HasLike);
		
		mCommentAndLike.setOnCommentAndLikeListener(new MyCommentAndLike.OnCommentAndLikeListener() {
			@Override
			public void GotoComment() {
				mCommentAndLike.gotoComment(
						record.Id, 
						2, 
						record.UserId,
						record.UserName, 
						record.Title);
			}
			
			@Override
			public void Addlike() {
				// A UserInfo Id of -1 is treated as not logged in; the code then only shows a
				// toast and changes nothing.
				if(UserInfo.getIns().Id==-1){
					MyToast.showToast("请先登录", 1000);
				}else{
					// Toggles the like. The count is changed first, then Like receives the old
					// HasLike with the new count, and HasLike flips afterwards. For example,
					// HasLike 1 with 10 likes sends (1, 9) and leaves HasLike 0.
					if(record.HasLike==1){
						// 已经点赞了
						record.ZanNums = record.ZanNums-1;
						mCommentAndLike.Like(record.HasLike,
								record.ZanNums, 
								record.Id, 
								2, 
								record.UserId,
								record.Title);
						record.HasLike=0;
					}else{
						// 还没有点赞
						record.ZanNums = record.ZanNums+1;
						mCommentAndLike.Like(record.HasLike,
							record.ZanNums, 
							record.Id, 
							2, 
							record.UserId,
							record.Title);
						record.HasLike=1;
					}
				}
			}
		});
		
		// The avatar is loaded by the shared bitmap helper for this context.
		BitmapHelp.getBitmapUtils(mContext).display(avatarImage, record.UserAvatar);
		
		avatarImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // FLAG_ACTIVITY_NEW_TASK allows the activity to start when mContext is not an
				 // Activity.
				 Intent intent = new Intent(mContext, HomePageActivity.class);
		            intent.putExtra("userId", record.UserId);
		            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		            mContext.startActivity(intent);
			}
		});
		
		
		gotoPractise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}
}
