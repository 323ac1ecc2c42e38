/*
 * Shows one notification row for either a like (ZanTipsModel) or a reply (CommentTipsModel), and
 * routes taps on it. A load method fills in the sender name, avatar and message line, and keeps
 * the model in a field that onClick reads later to decide where to go. Tapping the avatar opens
 * the sender's profile. Tapping the row reports the item as read to the server, lowers the
 * matching unread counter in Config_Tips and, for some item types, opens the related post or
 * answer. A load method must run before any tap, because onClick depends on the stored model.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_Tips;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.response.model.CommentTipsModel;
import com.cyvatix.base.response.model.ZanTipsModel;
import com.cyvatix.base.ui.practise.UserAnswerDetailActivity;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.ui.zoom.PostDetailsActivity;

public class MessageViewItem extends LinearLayout implements View.OnClickListener{

	private Context mContext=null;
	private LayoutInflater mInflater;
	private View v;
	private TextView userName;
	private TextView text;
	private TextView tipNums;
	private MyRoundHead userHeader;
	/**
	 * Holds whichever model was loaded last; onClick tells the two kinds apart with instanceof.
	 */
	private Object object;
	private RelativeLayout click;
	public MessageViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		init();
	}


	public MessageViewItem(Context context) {
		super(context);
		mContext=context;
		init();
	}
	private void init(){
		mInflater=LayoutInflater.from(mContext);
		v=mInflater.inflate(R.layout.widget_message_item, this);
		userHeader=(MyRoundHead)v.findViewById(R.id.message_user_head);
		userName=(TextView)v.findViewById(R.id.message_user_name);
		text=(TextView)v.findViewById(R.id.message_text);
		tipNums=(TextView)v.findViewById(R.id.tipsNums);
		userHeader.setOnClickListener(this);
		click=(RelativeLayout)v.findViewById(R.id.message_userinfo);
		click.setOnClickListener(this);
	}
	public void loadZanTips(ZanTipsModel zanTip){
		object=zanTip;
		userName.setText(zanTip.SenderName);
		BitmapApi.getBitmapApi().display(userHeader, zanTip.SenderAvatarUrl);
		// Only unread items (HasRead 0) get the theme color on the message text.
		if(zanTip.HasRead==0){
			text.setTextColor(mContext.getResources().getColor(R.color.theme_color));
		}
		text.setText("在 '"+zanTip.Title+"' 中赞了你.");
		tipNums.setVisibility(View.GONE);
	}
	public void loadCommentTips(CommentTipsModel zanTip){
		object=zanTip;
		userName.setText(zanTip.SenderName);
		BitmapApi.getBitmapApi().display(userHeader, zanTip.SenderAvatarUrl);
		if(zanTip.HasRead==0){
			text.setTextColor(mContext.getResources().getColor(R.color.theme_color));
		}
		text.setText("在 '"+zanTip.Title+"' 中回复了了你.");
		tipNums.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.message_user_head){
			// Stays -1 if no model has been loaded, and that value is still passed to the profile
			// screen.
			int userId=-1;
			if(object instanceof ZanTipsModel){
				ZanTipsModel z=(ZanTipsModel)object;
				userId=z.SenderId;
			}else if (object instanceof CommentTipsModel) {
				CommentTipsModel z=(CommentTipsModel)object;
				userId=z.SenderId;
			}
			Intent intent2 = new Intent(mContext, MeActivity.class);
			intent2.putExtra("userId", userId);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent2);
		}else if(v.getId()==R.id.message_userinfo){
			if(object instanceof ZanTipsModel){
				ZanTipsModel z=(ZanTipsModel)object;
				// Marks the like as read with type=3 in the query, with no callback. The request
				// is sent before any navigation, so it goes out even for item types that open
				// nothing.
				MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.ReadThis+"?userId="+z.ReceiverId+"&objectId="+z.ObjectId+"&type=3");
			    // Type 2 likes open nothing here; only Type 3 opens the post detail screen with
			    // ObjectId as postId.
			    if(z.Type!=2){
			    	if(z.Type==3){
			    	Intent intent=new Intent(mContext,PostDetailsActivity.class);
			    	intent.putExtra("postId", z.ObjectId);
			    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
			    	}
			    }
			    // The unread like counter is lowered only while it is not negative.
			    if(Config_Tips.ZanTipNums>=0){
			    Config_Tips.ZanTipNums--;
			    }
			}else if (object instanceof CommentTipsModel) {
				CommentTipsModel z=(CommentTipsModel)object;
				// Reply items use type=2 in the read request, and their counter is lowered before
				// any navigation.
				MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.ReadThis+"?userId="+z.ReceiverId+"&objectId="+z.ObjectId+"&type=2");
				if (Config_Tips.ReplyTipsNums>=0) {
					Config_Tips.ReplyTipsNums--;
					}
				// Type 2 replies open the answer detail screen with ObjectId as answerId; Type 3
				// replies open the post screen instead.
				if(z.Type==2){
				Intent intent=new Intent(mContext,UserAnswerDetailActivity.class);
				intent.putExtra("answerId",z.ObjectId);
				mContext.startActivity(intent);
				}
				else if(z.Type==3){
					Intent intent=new Intent(mContext,PostDetailsActivity.class);
					intent.putExtra("postId", z.ObjectId);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
				
			}	
		}
	}
}
