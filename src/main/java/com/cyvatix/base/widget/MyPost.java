/*
 * Shows one post as a card: a title, a shortened text body or a voice-recording player, the poster
 * name, a relative time, the view count, an optional image and a like/comment bar. The
 * constructors inflate the layout and wire the like and comment callbacks once, and loadData then
 * binds a PostModel and sets the card's click handler. The bound post is shared state: the
 * callbacks read it, and the like handler changes its HasLike and LikeNums in place, so loadData
 * must run before the user can tap anything.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.response.model.PostModel;
import com.cyvatix.base.ui.zoom.PostDetailsActivity;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.FileUtil;
import com.cyvatix.base.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MyPost extends LinearLayout {
    private Context mContext;
    
    private LayoutInflater mInflater;
    private View v;
    
    /**
     * Set only by loadData and null until then, although the listeners wired in init read it.
     */
    private PostModel post;
    
    private RelativeLayout main;
    private ImageView postImage;
    private TextView post_title;
    private TextView post_content;
    private TextView postername;
    private TextView posttime;
    private TextView eye_nums;//浏览数
    private MyRecordVoicePlay mMyRecordPlay;
    private MyCommentAndLike mCommentAndLike;
    
    public MyPost(Context context) {
		super(context);
		mContext =context;
		init();
	}
	public MyPost(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext =context;
		init();
	}
	
	private void init() {
		mInflater =LayoutInflater.from(mContext);
		v =mInflater.inflate(R.layout.widget_post, this);
		main =(RelativeLayout) v.findViewById(R.id.post_main);
		postImage =(ImageView) v.findViewById(R.id.postImage);
		post_title =(TextView) v.findViewById(R.id.post_title);
		post_content =(TextView) v.findViewById(R.id.post_content);
		postername =(TextView) v.findViewById(R.id.post_postername);
		posttime =(TextView) v.findViewById(R.id.post_posttime);
		eye_nums =(TextView) v.findViewById(R.id.eye_nums);
		mMyRecordPlay= (MyRecordVoicePlay) v.findViewById(R.id.post_play);
		
		// The eye icon is looked up by resource name at runtime through CPResourceUtil, not by a
		// compiled R id.
		v.findViewById(R.id.eye).setBackgroundResource(CPResourceUtil.getDrawableId(mContext, "eye"));
		mCommentAndLike  =(MyCommentAndLike) v.findViewById(R.id.post_commentandlike);
		//点击事件
		mCommentAndLike.setOnCommentAndLikeListener(new MyCommentAndLike.OnCommentAndLikeListener() {
			
			@Override
			public void GotoComment() {
				Intent it = new Intent(mContext, PostDetailsActivity.class);
				it.putExtra("postModel", post);
				// Needed because mContext may be any Context, and starting an activity from a
				// non-Activity context requires a new task.
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
				mCommentAndLike.gotoComment(post.Id, 3, post.PosterId, post.UserName, post.Theme);
				
			}
			
			@Override
			public void Addlike() {
				// A user Id of -1 counts as not logged in; in that case only a login toast is
				// shown and the post is not changed.
				if(Config_User.getIns().Id !=-1){
					if(post.HasLike ==1){//如果已闪
						post.LikeNums =post.LikeNums -1;
						// Like gets the state from before the flip together with the adjusted
						// count. For example, HasLike 1 and LikeNums 5 sends Like(1, 4, ...) and
						// then sets HasLike to 0.
						mCommentAndLike.Like(post.HasLike, post.LikeNums, post.Id, 3, post.PosterId, post.Theme);
						post.HasLike =0;
					}
					else{
						post.LikeNums =post.LikeNums +1;
						// Mirror case: HasLike 0 and LikeNums 5 sends Like(0, 6, ...) and then
						// sets HasLike to 1.
						mCommentAndLike.Like(post.HasLike, post.LikeNums, post.Id, 3, post.PosterId, post.Theme);
						post.HasLike =1;
					}
				}
				else{
					MyToast.showToast("请先登录", 1000);
				}
			}
		});
	}

	public void loadData(final PostModel post) { 
		loadData(post,0);
	}
	/**
	 * extraId is only passed on to the details screen on click; the one-argument overload passes
	 * 0.
	 */
	public void loadData(final PostModel post,final  int extraId){
		this.post =post;
		// A post with a recording and no text shows only the player. The player gets a local path
		// built from the post id, plus the remote URL and the duration. Otherwise the player is
		// hidden and the text is shown.
		if(post.HasRec ==1&& (post.Content ==null || post.Content.length() ==0)){
			mMyRecordPlay.setVisibility(View.VISIBLE);
			mMyRecordPlay.initAudioInfo(FileUtil.LOCAL_POST_RECORD+File.separator+post.Id+".mp3",post.RecordUrl, post.RecordDuration, 0);
			mMyRecordPlay.setRexordlongness(post.RecordDuration);
			post_content.setSingleLine(true);
			post_content.setVisibility(View.GONE);
			mMyRecordPlay.setVisibility(View.VISIBLE);
		}else{
			mMyRecordPlay.setVisibility(View.GONE);
			post_content.setVisibility(View.VISIBLE);
			post_content.setSingleLine(false);
		}
		post_title.setText(post.Theme);
		if(post_title.getLineCount()>1){
			post_content.setMaxLines(2);
		}
		if(post.Content !=null){
			// Newlines become spaces and only the first 30 characters are kept, so a 45-character
			// body shows characters 0 to 29. A null body hides the text view, overriding the
			// VISIBLE set above.
			String temp_Content = post.Content.replace('\n', ' ');
			if(temp_Content.length() >30)
			post_content.setText(temp_Content.substring(0,30));
			else
				post_content.setText(temp_Content);
		}else{
			post_content.setVisibility(View.GONE);
		}
		postername.setText(post.UserName);
		eye_nums.setText(post.ViewNums +"");
		posttime.setText(Utils.getChineseTimes(post.PostTime)+"");
		mCommentAndLike.loadData(post.LikeNums, post.CommentNums, post.HasLike);
		if(post.HasImage==1){
			postImage.setVisibility(View.VISIBLE);
			BitmapApi.getBitmapApi().display(postImage, post.ImageUrl);
		}else{
			postImage.setVisibility(View.GONE);
		}
		// Each loadData replaces the listener, so a click logs an analytics event and then opens
		// the details for the post and extraId bound last.
		main.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "zoom_postdetails");
				Intent it = new Intent(mContext, PostDetailsActivity.class);
				it.putExtra("postModel", post);
				it.putExtra("postId", post.Id);
				it.putExtra("extraId", extraId);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
			}
		});
	}
	
	
}
