/*
 * One row of the message list, showing a chat, like or reply notice and routing taps to other
 * screens. Each load method stores its model in object and fills the name, avatar, text and badge;
 * onClick later checks object's runtime type to choose where to go, so a load method must run
 * before the row is tapped. Tapping the avatar opens the other user's home page. Tapping the info
 * area opens a chat, or for a reply marks it read on the server and opens the answer or post it
 * belongs to; for a like notice it does nothing.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.functions.NetWrokSendApi;
import com.quanolia.project.response.model.ActivePosterModel;
import com.quanolia.project.response.model.ChatTipsModel;
import com.quanolia.project.response.model.CommentTipsModel;
import com.quanolia.project.response.model.CommenterModel;
import com.quanolia.project.response.model.ExcellencerModel;
import com.quanolia.project.response.model.ZanTipsModel;
import com.quanolia.project.ui.practise.MyAnswerDetailActivity;
import com.quanolia.project.ui.user.ChatDetailsActivity;
import com.quanolia.project.ui.user.HomePageActivity;
import com.quanolia.project.ui.zoom.PostDetailsActivity;

import java.util.List;

/**
 * 消息的列表项。
 * 
 */
public class MessageViewItem extends LinearLayout implements View.OnClickListener{
	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private MyRoundHead userHeader;
	private TextView userName;
	private TextView text;
	private TextView tipNums;
	private int UserId;
	private List<ExcellencerModel> practiseUsers = null;
	private List<CommenterModel> commenters = null;
	private List<ActivePosterModel> posters = null;
	/**
	 * Holds whichever model the last load call received; onClick branches on its type.
	 */
	private Object object;
	
	private int i = 0;
	/**
	 * Created once per row in init with the application context, and used only to send the read
	 * mark.
	 */
	NetWrokSendApi mNetworkDataAccessApi = null;
	private RelativeLayout click;
	public MessageViewItem(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public MessageViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	/** 初始化视图。 */
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		mNetworkDataAccessApi = NetWrokSendApi.createNetWrokSend(MyApplication.mApplicationContext);
		v = mInflater.inflate(R.layout.customview_message_item, this);
		userHeader = (MyRoundHead) v.findViewById(R.id.message_user_head);
		userName = (TextView) v.findViewById(R.id.message_user_name);
		text = (TextView) v.findViewById(R.id.message_text);
		tipNums = (TextView) v.findViewById(R.id.tipsNums);
		userHeader.setOnClickListener(this);
		click=(RelativeLayout) v.findViewById(R.id.message_userinfo);
		click.setOnClickListener(this);
	}
	
	//聊天提示
	public void loadChatTips(ChatTipsModel zanTip){
		this.object = zanTip;
		UserId = zanTip.HisId;
		userName.setText(zanTip.HisName);
		
		BitmapHelp.getBitmapUtils(MyApplication.mApplicationContext).display(
				userHeader, zanTip.HisAvatarUrl);
		text.setText("聊天中..");
		// The badge shows the new-session count only when it is positive and is hidden otherwise,
		// e.g. 3 shows "3" and 0 hides it.
		if(zanTip.NewSessionNums>0){
			tipNums.setText(zanTip.NewSessionNums + "");
			tipNums.setVisibility(View.VISIBLE);
		}
		else{
			tipNums.setVisibility(View.GONE);		
		}
	}
	//点赞 提示
	public void loadZanTips(ZanTipsModel zanTip) {
		this.object = zanTip;
		UserId = zanTip.SenderId;
		userName.setText(zanTip.SenderName);
		BitmapHelp.getBitmapUtils(MyApplication.mApplicationContext).display(
				userHeader, zanTip.SenderAvatarUrl);
		// HasRead 0 marks an unread notice and switches the text to the theme colour.
		if(zanTip.HasRead==0){
			text.setTextColor(mContext.getResources().getColor(R.color.theme_color));
		}
		text.setText("在 '"+zanTip.Title+"' 中赞了你.");
		tipNums.setVisibility(View.GONE);
	}

	//回复 提示
	public void loadCommentTips(CommentTipsModel zanTip) {
		this.object = zanTip;
		UserId = zanTip.SenderId;
		userName.setText(zanTip.SenderName);
		BitmapHelp.getBitmapUtils(MyApplication.mApplicationContext).display(
				userHeader, zanTip.SenderAvatarUrl);
		if(zanTip.HasRead==0){
			text.setTextColor(mContext.getResources().getColor(R.color.theme_color));
		}
		text.setText("在 '"+zanTip.Title+"' 中回复了了你.");
		tipNums.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_user_head:
		{
			// Stays -1 if no model was loaded, and that value is still passed to the home page.
			int userId = -1;
			if (object instanceof ZanTipsModel) {
				ZanTipsModel z =((ZanTipsModel)object);
				userId =z.SenderId;
			}
			else if(object instanceof CommentTipsModel){
				CommentTipsModel z =((CommentTipsModel)object);
				userId =z.SenderId;
			}
			else if(object instanceof ChatTipsModel){
				ChatTipsModel c =((ChatTipsModel)object);
				userId =c.HisId;
			}
			Intent intent2 = new Intent(mContext,
					HomePageActivity.class);
			intent2.putExtra("userId", userId);
			// NEW_TASK lets the activity start from a context that may not be an Activity.
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent2);
		}
		break;
		case R.id.message_userinfo:
			// Like notices open nothing from the info area; their sender's home page is still
			// reachable from the avatar.
			if (!(object instanceof ZanTipsModel)) {
				if(object instanceof CommentTipsModel){
					CommentTipsModel z =((CommentTipsModel)object);
					// The read request goes out for every reply notice, whatever its Type, before
					// any screen is chosen.
					mNetworkDataAccessApi.send("http://203.0.113.10:8017/user/ReadThis?userId="+z.ReceiverId+"&objectId="+z.ObjectId+"&type=2");				
					// Type 2 opens the answer detail with answerId, and Type 3 opens the post
					// detail with postId; other values open nothing.
					if(z.Type==2){
						Intent intent = new Intent(mContext,
								MyAnswerDetailActivity.class);
						intent.putExtra("answerId", z.ObjectId);
						mContext.startActivity(intent);
					}
					else if(z.Type==3){
						Intent intent = new Intent(mContext,
								PostDetailsActivity.class);
						intent.putExtra("postId", z.ObjectId);						
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);										
					}
				}
				else if(object instanceof ChatTipsModel){
					ChatTipsModel c =((ChatTipsModel)object);
					Intent intent = new Intent(mContext,
							ChatDetailsActivity.class);
					// RoomId is held as a String and parsed to an int here; a non-numeric value
					// throws NumberFormatException.
					intent.putExtra("roomId", Integer.parseInt(c.RoomId));
					intent.putExtra("hisName", c.HisName);
					intent.putExtra("hisId", c.HisId);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}
			
			break;
		default:
			break;
		}
	}	
}
