/*
 * Shows one post as a card with its title, shortened text or a voice recording, poster name, time,
 * an optional image, and like and comment counts. init inflates the layout and wires the like and
 * comment callbacks, which read and change the post field. loadData stores the post and fills the
 * views, so it must run before those callbacks fire. Tapping the card or the comment action opens
 * PostDetailsActivity with the post.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.response.model.PostModel;
import com.quanolia.project.ui.zoom.PostDetailsActivity;
import com.quanolia.project.utils.FileUtil;
import com.quanolia.project.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MyPost extends LinearLayout {
    private LayoutInflater mInflater;
    private View v;

    private Context mContext;

    private ImageView postImage;
    private TextView post_title;
    private TextView post_content;
    private TextView postername;
    private TextView posttime;
    private MyRecordPlay mMyRecordPlay;
    private MyCommentAndLike mCommentAndLike;
    private RelativeLayout main;

    /**
     * Set by loadData. The like callback updates LikeNums and HasLike on this same object, so the
     * caller's model shows the toggle too.
     */
    PostModel post;

    public MyPost(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyPost(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        v = mInflater.inflate(R.layout.customview_post, this);
        main = (RelativeLayout) v.findViewById(R.id.post_main);
        postImage = (ImageView) v.findViewById(R.id.postImage);
        post_title = (TextView) v.findViewById(R.id.post_title);
        post_content = (TextView) v.findViewById(R.id.post_content);
        postername = (TextView) v.findViewById(R.id.post_postername);
        posttime = (TextView) v.findViewById(R.id.post_posttime);
        mMyRecordPlay = (MyRecordPlay) v.findViewById(R.id.post_play);
        mCommentAndLike = (MyCommentAndLike) v.findViewById(R.id.post_commentandlike);
        mCommentAndLike.setOnCommentAndLikeListener(new MyCommentAndLike.OnCommentAndLikeListener() {
            @Override
            public void GotoComment() {
                Intent intent = new Intent(mContext, PostDetailsActivity.class);
                intent.putExtra("postModel", post);
                // Needed to start an activity from a Context that may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

                // Passes the post id, the constant 3, the poster id, the user name and the theme;
                // Like below uses the same constant.
                mCommentAndLike.gotoComment(post.Id, 3, post.PosterId, post.UserName, post.Theme);
            }

            @Override
            public void Addlike() {
                // An Id of -1 is treated as no logged-in user, who gets a one-second toast
                // instead.
                if (UserInfo.getIns().Id != -1) {
                    // The count changes first, then Like gets the old HasLike with the new count,
                    // then the flag flips. Example: HasLike 1 and LikeNums 5 give Like(1, 4, …)
                    // and leave HasLike at 0.
                    if (post.HasLike == 1) {
                        post.LikeNums = post.LikeNums - 1;
                        mCommentAndLike.Like(post.HasLike, post.LikeNums, post.Id, 3, post.PosterId, post.Theme);
                        post.HasLike = 0;
                    } else {
                        post.LikeNums = post.LikeNums + 1;
                        mCommentAndLike.Like(post.HasLike, post.LikeNums, post.Id, 3, post.PosterId, post.Theme);
                        post.HasLike = 1;
                    }
                } else {
                    MyToast.showToast("请先登录", 1000);
                }
            }
        });
    }


    public void showLine() {
    }

    @SuppressWarnings("deprecation")
    public void loadData(final PostModel post) {
        this.post = post;
        // The recording player shows only for a post that has a recording and no text. Its file is
        // LOCAL_POST_RECORD/<Id>.mp3, for example 42.mp3 for post 42.
        if (post.HasRec == 1 && (post.Content == null || post.Content.length() == 0)) {
            mMyRecordPlay.setVisibility(View.VISIBLE);
            mMyRecordPlay.initAudioInfo(FileUtil.LOCAL_POST_RECORD + File.separator + post.Id + ".mp3", post.RecordUrl, post.RecordDuration, 0);
            mMyRecordPlay.setRexordlongness(post.RecordDuration);
            post_content.setSingleLine(true);
        } else {
            mMyRecordPlay.setVisibility(View.GONE);
            post_content.setSingleLine(false);
        }

        post_title.setText(post.Theme);

        // 换行处理
        if(post_title.getLineCount() > 1){
            post_content.setMaxLines(2);
        }


        if (post.Content != null) {
            // Newlines become spaces on the model itself, then the text is cut to its first 30
            // characters. For example, a 45-character text shows characters 0 to 29.
            post.Content = post.Content.replace('\n', ' ');
            if (post.Content.length() > 30) {
                post_content.setText(post.Content.substring(0, 30));
            } else {
                post_content.setText(post.Content);
            }
        } else {
            // A null text hides the text view, while an empty text leaves it visible and blank.
            post_content.setVisibility(View.GONE);
        }
        postername.setText(post.UserName);
        posttime.setText(Utils.getChineseTimes(post.PostTime) + "");
        mCommentAndLike.loadData(post.LikeNums, post.CommentNums, post.HasLike);
        if (post.HasImage == 1) {
            postImage.setVisibility(View.VISIBLE);
            BitmapHelp.getBitmapUtils(mContext).display(postImage, post.ImageUrl);
        } else {
            postImage.setVisibility(View.GONE);
        }
        // Each tap records an analytics event, then opens the details with both the model and its
        // id.
        main.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MobclickAgent.onEvent(mContext, "zoom_postdetails");
                Intent intent = new Intent(mContext, PostDetailsActivity.class);
                intent.putExtra("postModel", post);
                intent.putExtra("postId", post.Id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });


    }
}
