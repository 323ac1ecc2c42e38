/*
 * A follow/unfollow toggle for one user that updates its label at once and then sends the change
 * to the server through ClientApi.addFollow. addParams sets the target user and the starting
 * status, and a click flips STATUS; following also needs a logged-in user. The response comes back
 * through the HttpRequestListener callbacks on this button's own request API. Success relabels
 * from the current STATUS, and every failure restores the status given to addParams.
 */
package com.quanolia.project.widget.v150;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.functions.ClientApi;
import com.quanolia.project.http.MyHttpRequestApi;
import com.quanolia.project.interfaces.HttpRequestListener;
import com.quanolia.project.response.AddFollowResponse;
import com.quanolia.project.widget.MyToast;

public class MyFollowButton extends LinearLayout implements View.OnClickListener,
		HttpRequestListener {

	public interface OnMyFollowButtonListener {
		public void addFollow();
		public void removeFollow();
	}

	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private TextView followBtn;
	public final int HAS_FOLLOWED = 1;
	public final int HAS_NOT_FOLLOWED = 0;
	private int beFollowedUserId;
	/**
	 * Holds the status last passed to addParams; only that method sets it, so every failure rolls
	 * back to it, even after several clicks.
	 */
	private int OLD_STATUS;
	private int STATUS = HAS_NOT_FOLLOWED;
	private OnMyFollowButtonListener mOnMyFollowButtonListener;

	public MyFollowButton(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MyFollowButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private MyHttpRequestApi mFollowApi;

	private void init() {
		// Each button has a request API of its own, so the callbacks reach the button that sent
		// the request.
		mFollowApi = MyHttpRequestApi.getNewMyHttpRequestApi();
		mFollowApi.setHttpRequestListener(this);
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.customview_follow_button, this);
		followBtn = (TextView) v.findViewById(R.id.follow_btn);
		followBtn.setOnClickListener(this);
	}

	/**
	 * Call before the first click, since beFollowedUserId is sent with each follow request.
	 */
	public void addParams(int userId, int followStatus) {
		beFollowedUserId = userId;
		OLD_STATUS = followStatus;
		STATUS = followStatus;
		ChangeStatus();

	}

	public void ChangeStatus() {
		if (STATUS == HAS_FOLLOWED) {
			followBtn.setText("取消关注");
		} else {
			followBtn.setText("关注");
		}
	}

	private void addFollow() {
		// An Id of -1 counts as no logged-in user: a toast is shown, and STATUS and the label stay
		// unchanged.
		if (UserInfo.getIns().Id != -1) {
			STATUS = HAS_FOLLOWED;
			// Label and STATUS change before the response arrives, so the button reacts at once;
			// the last argument is 0 here and 1 in removeFollow.
			ClientApi.addFollow(mFollowApi, beFollowedUserId, 0);
			ChangeStatus();
		} else {
			MyToast.showToast("请先登录", 1000);
		}
	}

	private void removeFollow() {
		STATUS = HAS_NOT_FOLLOWED;
		ChangeStatus();
		ClientApi.addFollow(mFollowApi, beFollowedUserId,1);
	}

	public int getSTATUS() {
		return STATUS;
	}

	/**
	 * Does not touch the label; call ChangeStatus afterwards to show the new value.
	 */
	public void setSTATUS(int sTATUS) {
		STATUS = sTATUS;
	}

	public void setOnMyFollowButtonListener(
			OnMyFollowButtonListener mOnMyFollowButtonListener) {
		this.mOnMyFollowButtonListener = mOnMyFollowButtonListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.follow_btn:
			if (STATUS == HAS_FOLLOWED) {
				STATUS = HAS_NOT_FOLLOWED;
				removeFollow();
			} else {
				// addFollow sets the status itself once the user is logged in
				addFollow();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void sendRequesting(int urlId) {

	}

	@Override
	public void sendRequestSuccess(Object object) {
		// Responses of any other type leave the label alone.
		if (object instanceof AddFollowResponse) {
			if (STATUS == HAS_FOLLOWED) {
				followBtn.setText("取消关注");
			} else {
				followBtn.setText("关注");
			}
		}
	}

	@Override
	public void sendRequestFail_NoNET(int urlId) {
		MyToast.showToast("操作失败", 1000);
		// Rolls STATUS back and refreshes the label to match.
		STATUS = OLD_STATUS;
		ChangeStatus();
	}

	@Override
	public void sendRequestFail_SERVER(int urlId) {
		MyToast.showToast("操作失败", 1000);
		STATUS = OLD_STATUS;
		ChangeStatus();
	}

	@Override
	public void sendRequestFail_OverTime(int urlId) {
		MyToast.showToast("操作失败", 1000);
		STATUS = OLD_STATUS;
		ChangeStatus();
	}

}
