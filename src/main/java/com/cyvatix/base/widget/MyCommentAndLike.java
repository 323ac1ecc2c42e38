/*
 * A like-and-comment bar that inflates its own layout and fills it with counts and a like icon
 * chosen by a has-liked flag. loadData sets the initial state from server values. Like swaps the
 * icon to the opposite of the state passed in and sends a like request without waiting for a
 * reply. Taps on the like area and the comment area are handed to an OnCommentAndLikeListener,
 * which decides what to do, for example by calling Like.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.http.TaotaoURL;
import com.cyvatix.base.utils.CPResourceUtil;

public class MyCommentAndLike extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private LayoutInflater mInflater;
	private View v;
	private ImageView like;
	private TextView commentNums;
	private TextView likeNums;
	private RelativeLayout zanArea;
	private RelativeLayout commentArea;
	private OnCommentAndLikeListener mOnCommentAndLikeListener;

	public MyCommentAndLike(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public MyCommentAndLike(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(mContext);
		// With a non-null root the inflated layout is attached to this widget and inflate returns
		// the root, so v is this view itself and the lookups below search its children.
		v = mInflater.inflate(R.layout.widget_commentandlike, this);
		like = (ImageView) v.findViewById(R.id.commentandlike_zan);
		likeNums = (TextView) v.findViewById(R.id.commentandlike_zan_nums);
		zanArea = (RelativeLayout) v.findViewById(R.id.zanarea);
		commentArea = (RelativeLayout) v.findViewById(R.id.commentarea);
		commentNums = (TextView) v.findViewById(R.id.commentandlike_comment_nums);
		zanArea.setOnClickListener(this);
		commentArea.setOnClickListener(this);
		// Drawables are resolved by name through CPResourceUtil, here and in the other icon
		// updates.
		v.findViewById(R.id.commentandlike_comment).setBackgroundResource(
				CPResourceUtil.getDrawableId(mContext, "comment"));
	}

	/**
	 * Counts are shown exactly as given; hasLike 1 selects the highlighted icon, and any other
	 * value selects the plain one.
	 */
	public void loadData(final int likenums, int commentnums,
			int hasLike) {
		likeNums.setText(likenums + "");

		if (commentnums == 0) {
			commentNums.setText("0");
		}else {
			commentNums.setText(commentnums + "");
		}
		if (hasLike == 1) {
			like.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
					"like_highlighted"));

		} else {
			like.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
					"like"));
		}}
	
	/**
	 * hasLike is the state before the tap, so 1 switches the icon back to plain and anything else
	 * highlights it. The label shows likenums unchanged in both branches, so any increment or
	 * decrement must already be applied to it.
	 */
	public void Like(final int hasLike, final int likenums, final int postId,
			int type, int receiverId, String title) {
		if (hasLike == 1) // 已经点过赞
		{
			like.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
					"like"));
			likeNums.setText(likenums  + "");
		} else // 未赞过
		{
			like.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
					"like_highlighted"));
			
			likeNums.setText(likenums + "");
			
		}
		// Fire-and-forget request; the icon and count are not reverted if it fails. The title is
		// URL-encoded before it is added to the query string.
		MyHttpRequestApi.getMyHttpRequestApi().sendNetRequestNoBack(TaotaoURL.Like + "?objectId="+postId+"&userId=" + Config_User.getIns().Id+"&objectType="+type+"&receiverId="+receiverId+"&title="+Uri.encode(title));
	}

	public void gotoComment(int objectId,int type,int receiverId,String recriverName,String title) {
		switch (type) {
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only forwards the tap; with no listener set, taps on either area do nothing.
		if (v.getId() == R.id.zanarea) {
			if (mOnCommentAndLikeListener != null)
				mOnCommentAndLikeListener.Addlike();
		}else if (v.getId() == R.id.commentarea) {
			if (mOnCommentAndLikeListener != null)
				mOnCommentAndLikeListener.GotoComment();
		}
	}

	public void setOnCommentAndLikeListener(
			OnCommentAndLikeListener listener) {
		this.mOnCommentAndLikeListener = listener;
	}

	/**
	 * Callbacks for taps on the like area and the comment area.
	 */
	public static abstract interface OnCommentAndLikeListener {
		public abstract void Addlike();

		public abstract void GotoComment();
	}

}
