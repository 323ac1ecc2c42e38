/*
 * Shows a like icon with its count and a comment count, and forwards taps on either area to one
 * registered listener. The listener decides what a like tap does. Like then flips the icon, shows
 * the count it is given, and sends a like request carrying the object, sender, type, receiver and
 * URL-encoded title as query parameters. Both constructors create the network helper after init,
 * and every Like call reuses it.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.functions.NetWrokSendApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*
 * 点赞和评论
 */
public class MyCommentAndLike extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private LayoutInflater mInflater;
	NetWrokSendApi myNetworkDataAccessApi;
	
	private View v;
	private ImageView like;
	private TextView likeNums,commentNums;
	private RelativeLayout zanArea,commentArea;
	
//	listener
	private OnCommentAndLikeListener mOnCommentAndLikeListener;
	public interface OnCommentAndLikeListener{
		public void GotoComment();
		public void Addlike();
	}
	
	public MyCommentAndLike(Context context) {
        super(context);
        mContext=context;
        init();
        myNetworkDataAccessApi = NetWrokSendApi.createNetWrokSend(context);
	 }
	 
	 public MyCommentAndLike(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        mContext=context;
	        init();
	        myNetworkDataAccessApi = NetWrokSendApi.createNetWrokSend(context);
	 }
	 
	 private void init(){
		 mInflater = LayoutInflater.from(mContext);
		 v = mInflater.inflate(R.layout.customview_commentandlike, this);
		 
		 like = (ImageView)v.findViewById(R.id.commentandlike_zan);	
		 likeNums = (TextView)v.findViewById(R.id.commentandlike_zan_nums);		 
		 zanArea = (RelativeLayout)v.findViewById(R.id.zanarea);
		 
		 commentArea = (RelativeLayout)v.findViewById(R.id.commentarea);
		 commentNums = (TextView)v.findViewById(R.id.commentandlike_comment_nums);		 
		 
		 zanArea.setOnClickListener(this);
		 commentArea.setOnClickListener(this);
	 }
	 
	/**
	 * A hasLike value of 1 selects the highlighted icon; any other value shows the plain one. Both
	 * counts are shown exactly as passed.
	 */
	public void loadData(int likenums, int commentnums, int hasLike){
		 likeNums.setText(likenums+"");
		 if(commentnums==0)
			 commentNums.setText("0");
		 else
			 commentNums.setText(commentnums+"");
		 if(hasLike==1){
			 like.setBackgroundResource(R.drawable.like_highlighted);  
		 }else{
			 like.setBackgroundResource(R.drawable.like);
		 }
	 }
	 
	 /**
	  * hasLike is the state before the tap, so 1 switches to the plain icon and 0 to the
	  * highlighted one. likenums is displayed unchanged, so the caller must pass the count already
	  * adjusted for the toggle.
	  */
	 public void Like(int hasLike, int likenums, int postId, int type,
			 int receiverId, String title){
		 if(hasLike==1){
			 like.setBackgroundResource(R.drawable.like);  
			 likeNums.setText(likenums+"");
		 }else{
			 like.setBackgroundResource(R.drawable.like_highlighted);
			 likeNums.setText(likenums+"");
		 }
		 // The numeric parameters need no escaping; only the free-text title goes through
		 // encodeQueryValue.
		 myNetworkDataAccessApi.send(
				 "http://203.0.113.10:8017/Like/like?objectId="+postId
				 +"&userId="+UserInfo.getIns().Id
				 +"&objectType="+type
				 +"&receiverId="+receiverId+"&title="+encodeQueryValue(title));
	 }
	 
	 /**
	  * String.valueOf turns a null title into the text "null" before UTF-8 encoding, which turns
	  * spaces into '+' and '&' into %26. If the encoding were refused, the raw text would be used
	  * instead.
	  */
	 private static String encodeQueryValue(String value){
		 try {
			 return URLEncoder.encode(String.valueOf(value), "UTF-8");
		 } catch (UnsupportedEncodingException e) {
			 return String.valueOf(value);
		 }
	 }
	 
	 public void gotoComment(int objectId, int type, int receiverId, 
			 String recriverName, String title){
		 switch(type){
		 default:
			 return;
		 }
	 }
	 
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.zanarea:
			// Both cases call the listener directly, so setOnCommentAndLikeListener must be called
			// before either area can be tapped.
			mOnCommentAndLikeListener.Addlike();
			break;
		case R.id.commentarea:
			// The comment count is hidden before the listener runs, and nothing in this class
			// shows it again; loadData only changes its text.
			commentNums.setVisibility(View.INVISIBLE);	
			mOnCommentAndLikeListener.GotoComment();
			break;
		}
	}
	 
	public void setOnCommentAndLikeListener(
			OnCommentAndLikeListener mOnCommentAndLikeListener) {
		this.mOnCommentAndLikeListener = mOnCommentAndLikeListener;
	}
}
