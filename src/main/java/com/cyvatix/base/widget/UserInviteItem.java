/*
 * Fills a row in a list of users who can be invited: avatar, gender icon, name, tag line and an
 * InviteButton. fillData stores the InviteModel, passes it on to the button and fills the views.
 * Tapping the avatar opens MeActivity for the stored model's UserId, so fillData must run before
 * the avatar can be tapped.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.InviteModel;
import com.cyvatix.base.ui.user.MeActivity;

public class UserInviteItem extends LinearLayout{
	
	private Context mContext;
	private View itemView;
	private LayoutInflater mInflater;
	
	private MyRoundHead userHeader;
	private ImageView userSex;
	private TextView userName,userSign;
	private InviteButton invite;
	private InviteModel userModel;
  
	private int HasInvited = 0;
	private int UserId;
	
	public UserInviteItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public UserInviteItem(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	private void init(){
		mInflater = LayoutInflater.from(mContext);
		itemView = mInflater.inflate(R.layout.widget_user_invite_item, this);
		userHeader = (MyRoundHead) itemView.findViewById(R.id.widget_invite_userheader);
		userSex = (ImageView) itemView.findViewById(R.id.widget_invite_user_sex);
		userName = (TextView) itemView.findViewById(R.id.widget_invite_user_name);
		userSign = (TextView) itemView.findViewById(R.id.widget_invite_user_sign);
		// Looked up on this widget rather than on itemView. Both refer to the same view, because
		// inflate with a root returns that root.
		invite = (InviteButton) findViewById(R.id.widget_invite_user_invite);
		
		userHeader.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				// The profile screen is started with only the user id and no extra intent flags or
				// transition.
				Intent intent = new Intent(mContext,MeActivity.class); 
		        intent.putExtra("userId", userModel.UserId);
		        mContext.startActivity(intent);	
			}
		});
	}
	
    public void fillData(InviteModel userModel){
    	this.userModel = userModel;
    	invite.fillData(userModel);
    	BitmapApi.getBitmapApi().display(userHeader, userModel.AvatarUrl);
    	userName.setText(userModel.UserName);
    	userSign.setText(userModel.Tag);
    	// Only the exact string "m" selects the m drawable. Every other value shows w, and Gender
    	// must be non-null for equals to be called.
    	if(userModel.Gender.equals("m")){
    		userSex.setBackgroundResource(R.drawable.m);
    	}else{
    		userSex.setBackgroundResource(R.drawable.w);
    	};

    }

}
