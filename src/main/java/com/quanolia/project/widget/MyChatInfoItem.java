/*
 * Renders one chat message from a single inflated layout that holds both an own-side bubble and an
 * other-side bubble. loadData picks the side from isme and hides the other one. It then fills the
 * avatar and send time, followed by either the text or a record player, so the same item can be
 * refilled with any message. Voice messages point the player at a local mp3 path built from the
 * message and sender ids, plus the remote RecordUrl.
 */
package com.quanolia.project.widget;

import com.cyvatix.base.widget.MyRoundHead;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.response.model.ChatDetailModel;
import com.cyvatix.base.utils.FileUtil;

import java.io.File;

public class MyChatInfoItem extends LinearLayout {
	private Context mContext;
	private LayoutInflater mInflater;
	
	private View v;
	private RelativeLayout Others,My;
	private MyRoundHead others_header, my_header;
	private TextView others_message, my_message;
	private TextView others_sendtime,my_sendtime;
	private MyRecordPlay others_play, my_play;
	
	 public MyChatInfoItem(Context context) {
	        super(context);
	        mContext=context;
	        init();
	 }
	 
	 public MyChatInfoItem(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        mContext=context;
	        init();
	 }

	 private void init(){
		 mInflater = LayoutInflater.from(mContext);
		 v = mInflater.inflate(R.layout.customview_chat_item, this);
		 
		 Others = (RelativeLayout)v.findViewById(R.id.othersinfo);
		 My = (RelativeLayout)v.findViewById(R.id.myinfo);
		 
		 others_header = (MyRoundHead)v.findViewById(R.id.others_header);
		 my_header = (MyRoundHead)v.findViewById(R.id.my_header);
		 
		 others_message = (TextView)v.findViewById(R.id.others_message);
		 my_message = (TextView)v.findViewById(R.id.my_message);
		 
		 others_sendtime = (TextView)v.findViewById(R.id.others_sendtime);
		 my_sendtime = (TextView)v.findViewById(R.id.my_sendtime);
		 
		 others_play = (MyRecordPlay)v.findViewById(R.id.others_play);
		 my_play = (MyRecordPlay)v.findViewById(R.id.my_play);
	 }
	 
	 /**
	  * Every call sets the visibility of both layouts and both content views, so an item that
	  * earlier showed the other side or the other message kind now shows only the current one.
	  */
	 public void loadData(
			 ChatDetailModel chatMessage,
			 boolean isme 
			 ){
		 
		 if(isme){
			 Others.setVisibility(View.GONE);
			 My.setVisibility(View.VISIBLE);	 
			 // The own avatar is tagged with the logged-in user's id from UserInfo, while the
			 // other side uses chatMessage.UserId. In both cases the picture comes from the
			 // message's UserAvatarUrl.
			 my_header.setUserId(UserInfo.getIns().Id);
			 BitmapHelp.getBitmapUtils(
					MyApplication.mApplicationContext).display(
							my_header, chatMessage.UserAvatarUrl);	 
			 my_sendtime.setText(chatMessage.CreateTime);
			 
			 // Only a HasRecord value of 1 counts as a voice message; any other value falls back
			 // to the text branch.
			 if(chatMessage.HasRecord==1){
				 my_play.setRexordlongness(chatMessage.Duration);
				 // The local file is named "<Id>-<UserId>.mp3" under FileUtil.LOCAL_TOEFL_RECORD,
				 // so message 42 from user 7 gives .../42-7.mp3. The trailing 0 is passed as the
				 // player type.
				 my_play.initAudioInfo(FileUtil.LOCAL_TOEFL_RECORD+File.separator+
						 chatMessage.Id+"-"+chatMessage.UserId+".mp3", 
						 chatMessage.RecordUrl, 
						 chatMessage.Duration,0);
				 
				 my_message.setVisibility(View.GONE);
				 my_play.setVisibility(View.VISIBLE);
			 }else{
				 my_message.setText(chatMessage.Content);
				 my_message.setVisibility(View.VISIBLE);
				 my_play.setVisibility(View.GONE);
			 }
		 }else{
			 My.setVisibility(View.GONE);	
			 Others.setVisibility(View.VISIBLE);
			 others_header.setUserId(chatMessage.UserId);
			 BitmapHelp.getBitmapUtils(
					MyApplication.mApplicationContext).display(
							others_header, chatMessage.UserAvatarUrl);	 
			 others_sendtime.setText(chatMessage.CreateTime);
			 
			 // Same rule and path scheme as the own-side branch, with the sender id taken from the
			 // message.
			 if(chatMessage.HasRecord==1){
				 others_play.setRexordlongness(chatMessage.Duration);
				 others_play.initAudioInfo(FileUtil.LOCAL_TOEFL_RECORD+File.separator+
						 chatMessage.Id+"-"+chatMessage.UserId+".mp3", 
						 chatMessage.RecordUrl, 
						 chatMessage.Duration,0);
				 others_message.setVisibility(View.GONE);
				 others_play.setVisibility(View.VISIBLE);
			 }else{
				 others_message.setText(chatMessage.Content);		 
				 others_message.setVisibility(View.VISIBLE);
				 others_play.setVisibility(View.GONE);
			 }
		 }
	 }
}
