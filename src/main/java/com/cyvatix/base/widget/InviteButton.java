/*
 * A compound view with one invite text button. The button sends either a random invite or an
 * invite to one chosen user, and whichever fillData overload ran last sets the mode. A click
 * registers this view as the request listener and calls ClientApi. On an InviteSuccessResponse the
 * button takes its invited look and loses its click listener, and a chosen user's name is
 * broadcast. Server and network failures only show a toast and leave the button clickable.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.response.InviteSuccessResponse;
import com.cyvatix.base.response.model.InviteModel;
import com.cyvatix.base.utils.CPResourceUtil;
import com.umeng.analytics.MobclickAgent;

public class InviteButton extends LinearLayout implements
		HttpRequestListener{

	private Context mContext;
	private LayoutInflater mInflater;
	private MyHttpRequestApi mMyHttpRequestApi;
	private View v;
	private TextView invite;
	private int TypeId=1;
	private int AnswerId;
	private int UserCount;
	/**
	 * The two values InviteType can take, compared in the click switch.
	 */
	private final int RandomInvite=1;
	private final int UserInvite=2;
	/**
	 * Defaults to UserInvite, which reads userModel on click, so fillData(InviteModel) must run
	 * before the first click in this mode.
	 */
	private int InviteType=UserInvite;
	private InviteModel userModel;

	/**
	 * Broadcast action sent by AddInvitedUser; receivers must register for this exact string.
	 */
	private final String ACTION_NAME_ADD_INVITED_USERT = "add_invited_user";

	public InviteButton(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public InviteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		mMyHttpRequestApi=MyHttpRequestApi.getNewMyHttpRequestApi();
		v = mInflater.inflate(R.layout.widget_invite_button, this);
		invite=(TextView) findViewById(R.id.invite);
		invite.setOnClickListener(new OnClickListener() {
			//邀请响应
			@Override
			public void onClick(View v) {
				// The listener is set before each request so the result callbacks below reach this
				// view.
				mMyHttpRequestApi.setHttpRequestListener(InviteButton.this);
				switch (InviteType) {
				case RandomInvite:
					MobclickAgent.onEvent(mContext, "exercise_require_random");//答案页-发出求助-随机邀请
					ClientApi.randomInviteUser(mMyHttpRequestApi, UserCount, TypeId, AnswerId);
					break;
				case UserInvite:
					 MobclickAgent.onEvent(mContext, "exercise_require_search");//答案页-发出求助-搜索答人
					 ClientApi.inviteUser(mMyHttpRequestApi,1,userModel.UserId,userModel.ObjectId);
					break;

				default:
					break;
				}
			}
		});
		invite.setBackgroundResource(
				CPResourceUtil.getDrawableId(mContext,
						"bg_follower_add_attation"));
		invite.setTextColor(mContext.getResources().getColor(
				CPResourceUtil.getColorId(mContext, "grey")));
		// Setting a background drawable can replace the view's padding with the drawable's own, so
		// padding is applied again right after it.
		invite.setPadding(
				(int) mContext.getResources().getDimension(R.dimen.dimens_3),
				(int) mContext.getResources().getDimension(R.dimen.dimens_1_5),
				(int) mContext.getResources().getDimension(R.dimen.dimens_3),
				(int) mContext.getResources()
						.getDimension(R.dimen.dimens_1_5));
	}

	/**
	 * 绑定数据
	 */
	public void fillData(InviteModel inviteModel){
		userModel=inviteModel;
		InviteType=UserInvite;
		// HasInvite of 1 shows the invited state at once and removes the click listener, so this
		// user cannot be invited again from this button.
		if(inviteModel.HasInvite==1){
			setHanInvited();
		}
	}

	/**
	 * 绑定数据
	 */
	public void fillData(int userCount,int answerId,int typeId,int hasInvite){
		// Random mode keeps the count and answer id for the request; TypeId is set to 1 here.
		InviteType=RandomInvite;
		UserCount=userCount;
		AnswerId=answerId;
		TypeId=1;
		if(hasInvite==1){
			setHanInvited();
		}
	}

	@Override
	public void sendRequesting(int urlId) {
	}

	@Override
	public void sendRequestSuccess(Object object) {
		// Any other response type is ignored.
		if (object instanceof InviteSuccessResponse) {
			setHanInvited();
			if(userModel!=null){
				// userModel is only set by the user-mode fillData; an empty name is not broadcast,
				// and UserName must not be null.
				if(!userModel.UserName.isEmpty()){
					AddInvitedUser(userModel.UserName);
				}
			}
		}
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		MyToast.showToast("邀请失败", 1000);
	}

	@Override
	public void sendRequestFail_NET(int urlId) {
		MyToast.showToast("邀请失败", 1000);
	}

	@Override
	public void sendRequestFail_SERVER(ErrorResponse object) {
		MyToast.showToast("邀请失败", 1000);
	}

	private void setHanInvited() {
		// Removing the listener is what stops a repeat invite; the text and style changes only
		// show it.
		invite.setOnClickListener(null);
		invite.setText("已邀请");
		invite.setBackgroundResource(
				CPResourceUtil.getDrawableId(mContext,
						"bg_follower_cancel_attation"));
		invite.setTextColor(mContext.getResources().getColor(
				CPResourceUtil.getColorId(mContext, "gory")));
		invite.setPadding(
				(int) mContext.getResources().getDimension(R.dimen.dimens_3),
				(int) mContext.getResources().getDimension(R.dimen.dimens_1_5),
				(int) mContext.getResources().getDimension(R.dimen.dimens_3),
				(int) mContext.getResources()
						.getDimension(R.dimen.dimens_1_5));
	}

	public void AddInvitedUser(String inviteduser) {
		// Sent through mContext, with the user name in the extra "inviteduser".
		Intent mIntent = new Intent(ACTION_NAME_ADD_INVITED_USERT);
		mIntent.putExtra("inviteduser", inviteduser);
		mContext.sendBroadcast(mIntent);
	}
}
