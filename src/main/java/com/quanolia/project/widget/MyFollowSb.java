/*
 * A follow toggle button: a click does not change any state itself but asks the registered
 * OnFollowListener to add or remove the follow, choosing by the isFollowed flag. The owner then
 * reports the result through AddFollowSuccess, RemoveFollowSuccess or OperateFollowFail. Only the
 * two success calls flip the flag and the button text, so the flag tracks confirmed results rather
 * than clicks.
 */
package com.quanolia.project.widget;

import com.cyvatix.base.widget.MyToast;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.R;

public class MyFollowSb extends LinearLayout implements OnClickListener {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private View v;
	private TextView follow_button;
	/**
	 * Starts false, so the first click asks the listener to add a follow.
	 */
	private boolean isFollowed = false;
	// 对应的构造函数
	public MyFollowSb(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	public MyFollowSb(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	/*
	 * 初始化方法
	 * */
	private void init() {
		mInflater = LayoutInflater.from(mContext);
		v = mInflater.inflate(R.layout.customview_icon, this);
		follow_button  = (TextView)v.findViewById(R.id.customview_follow_button);
		follow_button.setOnClickListener(this);
	};
   @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customview_follow_button:
			// The listener is called without a null check, so setOnFollowListener must be called
			// before the button can be clicked.
			if(isFollowed){
				mOnFollowListener.removeFollow();
			}else{
				mOnFollowListener.addFollow();
			}
			break;
		default:
			break;
		}
	}
   	/**
   	 * 添加关注户成功
   	 * */
	public void AddFollowSuccess() {
		isFollowed = true;
		follow_button.setText("取消关注");
	}
	
	 /*取关关注户成功
	   	 * */
	public void RemoveFollowSuccess() {
		isFollowed = false;
		follow_button.setText("添加关注");
	}
	/*操作失败
   	 * */
	public void OperateFollowFail() {
		MyToast.showToast("操作失败", 1000);
	}
	public interface OnFollowListener {
		// 添加或取消关注的回调
		void addFollow();
		void removeFollow();
	}
	
	private OnFollowListener mOnFollowListener;
	
	public void setOnFollowListener(
			OnFollowListener mOnFollowListener) {
		this.mOnFollowListener = mOnFollowListener;
	}
}
