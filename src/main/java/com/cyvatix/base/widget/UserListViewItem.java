/*
 * Shows one user row (avatar, gender icon, name, signature line and a follow/unfollow button)
 * filled from one of several model types. loadZanTips and loadData only display data and hide the
 * button. The three list loaders keep the list, the index and a Type code so that onClick can
 * write the toggled follow state back into that list element. A click anywhere on the row goes to
 * the registered UserListItemListener. A click on the button is handled by onClick.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.ActivePosterModel;
import com.cyvatix.base.response.model.CommenterModel;
import com.cyvatix.base.response.model.ExcellencerModel;
import com.cyvatix.base.response.model.FollowersModel;
import com.cyvatix.base.response.model.ZanTipsModel;
import com.cyvatix.base.utils.CPResourceUtil;

import java.util.List;

public class UserListViewItem extends LinearLayout implements View.OnClickListener
{
	private LayoutInflater mInflater;
	private View v;
	private Context mContext;
	private MyRoundHead userHeader; // 用户头像
	private ImageView userSex; // 用户性别
	private TextView userName; // 用户名称
	private TextView userSign; // 用户签名
	private TextView addFollwer;
	
	private FollowersModel mFollowersModel;
	private int HasFollowed = 0;
	/**
	 * Selects which list onClick writes into: 1 practiseUsers, 2 commenters, 3 posters. 0 means no
	 * list is bound, so the follow toggle only changes this view.
	 */
	private int Type = 0;
	private List<ExcellencerModel> practiseUsers = null;
	private List<CommenterModel> commenters = null;
	private List<ActivePosterModel> posters = null;
	/**
	 * Index of the bound element inside whichever list Type selects.
	 */
	private int i = 0;
	
	//点击事件
	private UserListItemListener mUserListItemListener;
	private int UserId ;
	
	public UserListViewItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		init();
	}

	public UserListViewItem(Context context)
	{
		super(context);
		mContext = context;
		init();
	}

	// 初始化控件
	private void init()
	{
		mInflater = LayoutInflater.from(mContext);
		// Inflating with this as root attaches the layout to this LinearLayout and returns this,
		// so v is the row itself and its click listener covers the whole row.
		v = mInflater.inflate(R.layout.widget_user_item, this);
		
		userHeader = (MyRoundHead) v.findViewById(R.id.user_listview_item_user_head);
		userSex = (ImageView) v.findViewById(R.id.user_listview_item_user_sex);
		userName = (TextView) v.findViewById(R.id.user_listview_item_user_name);
		userSign = (TextView) v.findViewById(R.id.user_listview_item_user_sign);
		addFollwer = (TextView) v.findViewById(R.id.addFollows);
		addFollwer.setOnClickListener(this);
		// A row click is reported as AvatarClick and carries no position. The listener must be set
		// per row to tell rows apart.
		v.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0)
			{
				if(mUserListItemListener != null)
				{
					mUserListItemListener.AvatarClick();
				}
				
			}
		});
	
	}
	
	public void loadZanTips(ZanTipsModel zanTip,int flag)
	{
		UserId = zanTip.SenderId;
		userName.setText(zanTip.SenderName);
		// Like notices have no follow action. An INVISIBLE view keeps its space in the layout but
		// takes no clicks.
		addFollwer.setVisibility(View.INVISIBLE);
		userHeader.setUserId(zanTip.SenderId);
		BitmapApi.getBitmapApi().display(userHeader, zanTip.SenderAvatarUrl);
		// The signature line shows which title was liked instead of a user signature.
		userSign.setText("在"+zanTip.Title+"中，赞了你.");
	}
	
	public void loadData(FollowersModel f,int flag)
	{
		mFollowersModel = f;
		UserId = f.UserId;
		// UserSex must be non-null or equals throws. Any value other than "m" gets the "w" icon.
		if (f.UserSex.equals("m"))
		{
			userSex.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "m"));
		}
		else
		{
			userSex.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "w"));
		}
		userName.setText(f.UserName);
		addFollwer.setVisibility(View.INVISIBLE);
		userHeader.setUserId(mFollowersModel.UserId);
		BitmapApi.getBitmapApi().display(userHeader, mFollowersModel.AvatarUrl);
		// A null or empty signature shows the placeholder text so the line never appears blank.
		if(mFollowersModel.UserSign != null && !mFollowersModel.UserSign.equals("")){
			userSign.setText(mFollowersModel.UserSign);
		}else{
			userSign.setText("没有签名.");
		}
	}
	
	/**
	 * The index i must be within the list, because every field is read through get(i).
	 */
	public void loadPractiseUser(List<ExcellencerModel> practiseUser,int i){
		practiseUsers = practiseUser;
		this.i = i;
		Type = 1;
		if (practiseUser.get(i).Gender.equals("m")){
			userSex.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "m"));
		}else{
			userSex.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "w"));
		}
		
		userName.setText(practiseUser.get(i).UserName);
		UserId = practiseUser.get(i).UserId;
		userHeader.setUserId(UserId);
		BitmapApi.getBitmapApi().display(userHeader, practiseUser.get(i).AvatarUrl);
		userSign.setText(practiseUser.get(i).getSign());
		// HasFollowed 1 means already followed, so the button offers the opposite action. For
		// example, 1 shows "取消关注".
		HasFollowed = practiseUser.get(i).HasFollowed;
		if(HasFollowed == 1){
			addFollwer.setText("取消关注");
		}else{
			addFollwer.setText("关注");
		}
		
	}
	
	public void loadCommenter(List<CommenterModel> commenter,int i){
		commenters = commenter;
		this.i = i;
		Type = 2;
		userName.setText(commenter.get(i).UserName);
		UserId = commenter.get(i).UserId;
		if (commenter.get(i).Gender.equals("m")){
			userSex.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "m"));
		}else{
			userSex.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "w"));
		}

		userHeader.setUserId(commenter.get(i).UserId);
		BitmapApi.getBitmapApi().display(userHeader, commenter.get(i).AvatarUrl);
		userSign.setText(commenter.get(i).getSign());
		HasFollowed = commenter.get(i).HasFollowed;
		if(HasFollowed == 1){
			addFollwer.setText("取消关注");
		}else{
			addFollwer.setText("关注");
		}
		
	}
	
	public void loadPoster(List<ActivePosterModel> posters,int i){
		this.posters = posters;
		this.i = i;
		Type = 3;
		
		if (posters.get(i).Sex.equals("m")){
			userSex.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "m"));
		}else{
			userSex.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "w"));
		}
		userName.setText(posters.get(i).UserName);
		UserId = posters.get(i).UserId;
		userHeader.setUserId(UserId);
		BitmapApi.getBitmapApi().display(userHeader, posters.get(i).AvatarUrl);
		userSign.setText(posters.get(i).getSign());
		HasFollowed = posters.get(i).HasFollowed;
		if(HasFollowed == 1){
			addFollwer.setText("取消关注");
		}else{
			addFollwer.setText("关注");
		}
		
	}
	
	//关注或取消关注
	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.layout.widget_user_item){
			
			
		}else if(v.getId()==R.id.addFollows){
				// An Id of -1 means no user is logged in. The toast then shows for 1000 ms and
				// nothing is changed.
				if(Config_User.getIns().Id!= -1){
					if(HasFollowed == 1)
					{
						// The label, the list element and the cached HasFollowed are flipped
						// together, so rebinding the same index later shows the new state. Only
						// local state changes here.
						addFollwer.setText("关注");
						if(Type == 1){
							practiseUsers.get(i).HasFollowed = 0;
						}else if(Type == 2){
							commenters.get(i).HasFollowed = 0;
						}else if(Type == 3){
							posters.get(i).HasFollowed = 0;
						}
						HasFollowed = 0;
					}
					else
					{
						addFollwer.setText("取消关注");
						HasFollowed = 1;
						if(Type == 1){
							practiseUsers.get(i).HasFollowed = 1;
						}else if(Type == 2){
							commenters.get(i).HasFollowed = 1;
						}else if(Type == 3){
							posters.get(i).HasFollowed = 1;
						}
					}
				}
				else
				{	
					MyToast.showToast("请先登录",1000);
				}
		}	
	}
	
	/**
	 * Implemented by whoever builds the rows, and registered through setOnUserListItemListener.
	 */
	public interface UserListItemListener{
		void AvatarClick();
	}

	public void setOnUserListItemListener(UserListItemListener mUserListItemListener){
		this.mUserListItemListener = mUserListItemListener;
		
	}

}
