/*
 * An invite panel showing an avatar, a tag, a description and two payment choices, price and
 * point. The two choices act as a toggle tracked in payType: tapping one gives it the theme style
 * and greys the other. Tapping the invite button passes the chosen method to the registered
 * OnInviteCommentViewListener and makes the button unclickable. The host later calls setHasInvited
 * to lock the panel in its invited state, or setInviteBtn to make the button clickable again.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.utils.CPResourceUtil;

public class InviteCommentView extends LinearLayout{

	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private RelativeLayout invite;
	private MyRoundHead mMyheader;
	private Button btn_invite;
	private TextView invite_tag,invite_interduce,price,point;
	private OnInviteCommentViewListener mOnInviteCommentViewListener;
	//0为未选择，1为价格支付，2为积分支付
	private int payType=0;
	/**
	 * Once true, the invite handler ignores clicks even if the button is clickable again.
	 */
	private boolean HasInvited=false;

	public InviteCommentView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public InviteCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.widget_invite_comment, this);
		invite=(RelativeLayout) findViewById(R.id.invite);
		mMyheader=(MyRoundHead)findViewById(R.id.invite_comment_header);
		invite_tag=(TextView) findViewById(R.id.invite_comment_tag);
		btn_invite=(Button)findViewById(R.id.invite_comment_invite);
		price=(TextView) findViewById(R.id.invite_comment_price);
		point=(TextView) findViewById(R.id.invite_comment_point);
		invite_interduce=(TextView) findViewById(R.id.invite_comment_interduce);

		// Starting, not-yet-invited look; padding follows the background because a background
		// drawable can reset it.
		btn_invite.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "bg_follower_add_attation"));
		btn_invite.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "grey")));
		btn_invite.setPadding(
				(int) mContext.getResources().getDimension(R.dimen.dimens_3),
				(int) mContext.getResources().getDimension(R.dimen.dimens_1_5),
				(int) mContext.getResources().getDimension(R.dimen.dimens_3),
				(int) mContext.getResources().getDimension(R.dimen.dimens_1_5));

		price.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only the other choice needs resetting: with payType 0 nothing is highlighted,
				// and with payType 1 the price styling is simply applied again.
				if(payType==2){
					point.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "grey")));
					point.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "bg_follower_add_attation"));
					point.setPadding(
							(int) mContext.getResources().getDimension(R.dimen.dimens_1),
							(int) mContext.getResources().getDimension(R.dimen.dimens_1),
							(int) mContext.getResources().getDimension(R.dimen.dimens_1),
							(int) mContext.getResources().getDimension(R.dimen.dimens_1));

				}

				price.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "theme_color")));
				price.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "bg_follower_theme_color"));
				price.setPadding(
						(int) mContext.getResources().getDimension(R.dimen.dimens_1),
						(int) mContext.getResources().getDimension(R.dimen.dimens_1),
						(int) mContext.getResources().getDimension(R.dimen.dimens_1),
						(int) mContext.getResources().getDimension(R.dimen.dimens_1));

				// Set after the styling, so payType names the choice that is highlighted.
				payType=1;
			}
		});

		point.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Mirror of the price handler: price is greyed only when it was the selected
				// choice.
				if(payType==1){
					price.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "grey")));
					price.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "bg_follower_add_attation"));
					price.setPadding(
							(int) mContext.getResources().getDimension(R.dimen.dimens_1),
							(int) mContext.getResources().getDimension(R.dimen.dimens_1),
							(int) mContext.getResources().getDimension(R.dimen.dimens_1),
							(int) mContext.getResources().getDimension(R.dimen.dimens_1));

				}

				point.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "theme_color")));
				point.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "bg_follower_theme_color"));
				point.setPadding(
						(int) mContext.getResources().getDimension(R.dimen.dimens_1),
						(int) mContext.getResources().getDimension(R.dimen.dimens_1),
						(int) mContext.getResources().getDimension(R.dimen.dimens_1),
						(int) mContext.getResources().getDimension(R.dimen.dimens_1));

				payType=2;
			}
		});

		btn_invite.setOnClickListener(new OnClickListener() {
			//邀请响应
			@Override
			public void onClick(View v) {
				// Needs HasInvited false and a listener; with no listener a click does nothing,
				// not even the toast.
				if(!HasInvited){
					if(mOnInviteCommentViewListener != null){
						if(payType == 1){
							mOnInviteCommentViewListener.OnInviteByPrice();
							// The button stays unclickable after the callback until
							// setInviteBtn(true), which blocks a second submit.
							btn_invite.setClickable(false);
						}
						else if(payType == 2){
							mOnInviteCommentViewListener.OnInviteByPoint();
							btn_invite.setClickable(false);
						}
						else{
							// payType 0 means no choice yet, so the user is asked to pick a
							// payment method.
							MyToast.showToast("请先选择支付方式", 1000);
						}
					}
				}

			}
		});
	}

	/**
	 * 绑定数据
	 */
	public void fillData(String avatarUrl,String lesson ,String price,String time) {

		// Loads the avatar from the URL; this overload leaves the point text as the layout sets
		// it.
		BitmapApi.getBitmapApi().display(mMyheader, avatarUrl);
		invite_tag.setText(lesson);
		this.price.setText(price);
		invite_interduce.setText(time);

	}
	/**
	 * 绑定数据
	 */
	public void fillData(int headerBgResId,String lesson ,String price,String time,String pointStr) {

		// Uses a local drawable as the header background instead of loading an image, and also
		// fills in the point text.
		mMyheader.setBackgroundResource(headerBgResId);
		invite_tag.setText(lesson);
		this.price.setText(price);
		invite_interduce.setText(time);
		this.point.setText(pointStr);

	}

	/**
	 * 设置回调接口
	 */
	public void setOnInviteCommentViewListener(
			OnInviteCommentViewListener listener) {
		this.mOnInviteCommentViewListener = listener;
	}

	public interface OnInviteCommentViewListener{
		void OnInviteByPrice();
		void OnInviteByPoint();
	}

	public void setHasInvited(){
		// Set first so later clicks are ignored even if setInviteBtn makes the button clickable
		// again.
		HasInvited = true;
		btn_invite.setText("已邀请");

		// Both payment choices are hidden once the invite is made.
		price.setVisibility(View.GONE);
		point.setVisibility(View.GONE);

		btn_invite.setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "bg_follower_cancel_attation"));
		btn_invite.setTextColor(mContext.getResources().getColor(CPResourceUtil.getColorId(mContext, "gory")));

		btn_invite.setPadding(
				(int) mContext.getResources().getDimension(R.dimen.dimens_3),
				(int) mContext.getResources().getDimension(R.dimen.dimens_1_5),
				(int) mContext.getResources().getDimension(R.dimen.dimens_3),
				(int) mContext.getResources().getDimension(R.dimen.dimens_1_5));
	}

	public void setInviteBtn(boolean click){
		// Only changes clickability; the HasInvited check in the click handler still applies.
		btn_invite.setClickable(click);
	}

}
