/*
 * Shows one teacher review as a comment row: the constructor inflates the shared comment layout
 * into this view and hides its reply link, and loadData fills in name, avatar, review text and
 * time. The voice player in the layout is hidden on every load, so this view only ever shows text
 * reviews.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.widget.MyRecordVoicePlay;
import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.functions.BitmapHelp;
import com.cyvatix.base.response.model.TeacherCommentModel;

public class TeacherComment extends LinearLayout {
    private Context mContext;
    private TextView username;
    private ImageView userImage;
    private TextView content;
    private ImageView userSex;
    private MyRecordVoicePlay mMyRecordPlay;
    private LayoutInflater mInflater;
    private View v;
    TextView commentTime;
    private TextView reply;
    public TeacherComment(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public TeacherComment(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mInflater=LayoutInflater.from(mContext);
        // Passing this as the root attaches the layout to this LinearLayout, so v is this view
        // itself and the lookups below search the inflated children.
        v=mInflater.inflate(R.layout.comment_item, this);
        username=(TextView)v.findViewById(R.id.userName);
        userImage=(ImageView)v.findViewById(R.id.userImage);
        content=(TextView)v.findViewById(R.id.content);
        userSex=(ImageView)v.findViewById(R.id.userSex);
        mMyRecordPlay=(MyRecordVoicePlay)v.findViewById(R.id.record);
        commentTime=(TextView)v.findViewById(R.id.commentTime);
        reply=(TextView)v.findViewById(R.id.reply);
        reply.setVisibility(View.GONE);
    }
    /**
     * Must run after construction, which the constructors guarantee, because it writes to the
     * views found in init.
     */
    public void loadData(TeacherCommentModel mBaseCommentModel)
    {
        username.setText(mBaseCommentModel.TeacherName);
        mMyRecordPlay.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        BitmapHelp.getBitmapUtils(MyApplication.mApplicationContext)
                .display(userImage, mBaseCommentModel.TeacherAvatarUrl);
        content.setText(mBaseCommentModel. ReviewContent);
        // INVISIBLE rather than GONE keeps the space of the sex icon, so the name lines up with
        // rows that do show one.
        userSex.setVisibility(View.INVISIBLE);
        commentTime.setText(mBaseCommentModel.ReviewTime);

    }

}
