/*
 * Shows one notification row, with avatar, sender name, text, time and an unread tip, filled from
 * a NotifyModel by fillData. A tap on the row marks the message read through ClientApi and
 * broadcasts a tip update. It then opens the screen chosen by the last decimal digit of MsgType. A
 * tap on the avatar opens the sender's profile. A long press opens LongClickDialog, whose two
 * options come back through operate1 (mark read) and operate2 (delete).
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
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.functions.BitmapApi;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.response.model.NotifyModel;
import com.cyvatix.base.thirdparty.taldelor.ChatRoomActivity;
import com.cyvatix.base.ui.WebActivity;
import com.cyvatix.base.ui.course.CourseDetailActivity;
import com.cyvatix.base.ui.practise.QuesDetailActivity;
import com.cyvatix.base.ui.practise.UserAnswerDetailActivity;
import com.cyvatix.base.ui.user.MeActivity;
import com.cyvatix.base.ui.zoom.PostDetailsActivity;
import com.cyvatix.base.utils.Utils;

public class NotifyView extends LinearLayout implements LongClickDialog.LongClickOperateListener {
    private LayoutInflater mInflater;
    private Context mContext;
    private View v;
    private MyRoundHead icon;
    private TextView name;
    private TextView content;
    private TextView tips;
    private TextView pub_time;
    private NotifyModel mNotifyModel;
    /**
     * Action of the broadcast sent by NotifyTips; receivers must register a filter for this exact
     * string.
     */
    private final String ACTION_NAME_TIPSPush = "TIPS--";

    public NotifyView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public NotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        // inflate with this as root and attach true returns this view, so v is the NotifyView
        // itself: the row listeners and the hiding in setDeleted act on the whole widget.
        v = mInflater.inflate(R.layout.widget_notify, this);
        icon = (MyRoundHead) v.findViewById(R.id.widget_notify_icon);
        name = (TextView) v.findViewById(R.id.widget_notify_name);
        content = (TextView) v.findViewById(R.id.widget_notify_content);
        tips = (TextView) v.findViewById(R.id.widget_notify_tips);
        pub_time = (TextView) v.findViewById(R.id.widget_notify_time);
        icon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MeActivity.class);
                // Reads mNotifyModel directly, so fillData must have run before the avatar is
                // tapped.
                intent.putExtra("userId", mNotifyModel.UserId);
                mContext.startActivity(intent);
            }
        });

        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mNotifyModel != null) {
                    // Marks the message read before dispatching, so even a type with no screen,
                    // such as remainder 8 or 9, clears the tip.
                    setReaded();
                    // Only the last decimal digit picks the screen: MsgType 12 and 102 both give 2
                    // and open post details. A negative MsgType gives a negative remainder and
                    // falls to default.
                    switch (mNotifyModel.MsgType % 10) {
                        case 0:// 关注通知
                            NotifyTips(mNotifyModel.UserId);
                            Intent intent_personal = new Intent(mContext, MeActivity.class);
                            // The profile opened is ObjectId, while the avatar click uses UserId.
                            intent_personal.putExtra("userId", mNotifyModel.ObjectId);
                            mContext.startActivity(intent_personal);
                            // 个人信息
                            break;
                        case 1:// 评论我的
                            NotifyTips(mNotifyModel.UserId);
                            Intent intent = new Intent(mContext, UserAnswerDetailActivity.class);
                            intent.putExtra("answerId", mNotifyModel.ObjectId);
                            mContext.startActivity(intent);
                            break;
                        case 2:// 点赞说说
                            NotifyTips(mNotifyModel.UserId);
                            Intent intent_post = new Intent(mContext, PostDetailsActivity.class);
                            intent_post.putExtra("postId", mNotifyModel.ObjectId);
                            mContext.startActivity(intent_post);
                            break;
                        case 3:// 私信我
                            NotifyTips(mNotifyModel.UserId);
                            Intent intent_private = new Intent(mContext, ChatRoomActivity.class);
                            // The chat target is the message's sender, given by UserId and
                            // UserName.
                            intent_private.putExtra("target_userId", mNotifyModel.UserId);
                            intent_private.putExtra("target_userName", mNotifyModel.UserName);
                            mContext.startActivity(intent_private);
                            break;
                        case 4:// 跳转网页
                            NotifyTips(mNotifyModel.UserId);
                            Intent intent_web = new Intent(mContext, WebActivity.class);
                            intent_web.putExtra("url", mNotifyModel.WebUrl);
                            mContext.startActivity(intent_web);
                            break;
                        case 5:// 加入听课
                            NotifyTips(mNotifyModel.UserId);
                            Intent intent_audio = new Intent(mContext, CourseDetailActivity.class);
                            intent_audio.putExtra("courseId", mNotifyModel.ObjectId);
                            // Cases 5 and 6 open the same course screen and differ only in the
                            // type and courseType extras.
                            intent_audio.putExtra("type", 1);
                            intent_audio.putExtra("courseType", 7);
                            mContext.startActivity(intent_audio);
                            break;
                        case 6:// 加入导读
                            NotifyTips(mNotifyModel.UserId);
                            Intent intent_living = new Intent(mContext, CourseDetailActivity.class);
                            intent_living.putExtra("courseId", mNotifyModel.ObjectId);
                            intent_living.putExtra("type", 2);
                            intent_living.putExtra("courseType", 6);
                            mContext.startActivity(intent_living);
                            break;
                        case 7:// 预测题详情
                            NotifyTips(mNotifyModel.UserId);
                            Intent intent_forecast = new Intent(mContext, QuesDetailActivity.class);
                            intent_forecast.putExtra("toeflId", 0);
                            intent_forecast.putExtra("forecastId", mNotifyModel.ObjectId);
                            mContext.startActivity(intent_forecast);
                            break;
                        default:
                            break;
                    }
                }

            }
        });

        v.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                LongClickDialog dlg = new LongClickDialog(mContext);
                dlg.setOperateListener(NotifyView.this);
                dlg.show("标记已读", "删除这条消息");
                // Returning true consumes the long press, so the row's click does not also fire.
                return true;
            }
        });

    }

    public void fillData(NotifyModel mNotifyModel) {
        this.mNotifyModel = mNotifyModel;
        BitmapApi.getBitmapApi().display(icon, mNotifyModel.AvatarUrl);
        name.setText(mNotifyModel.UserName);
        content.setText(mNotifyModel.Content);
        pub_time.setText(Utils.getChineseTimes(mNotifyModel.ReceiveTime));
        // Shows the unread tip for an unread model and hides it otherwise.
        if (mNotifyModel.HasNewMsg == 1) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }

    }

    public void setReaded() {
        // Clears the read flag through ClientApi before hiding the tip locally; needs mNotifyModel
        // set.
        ClientApi.clearNewMsg(mNotifyModel.MsgType, mNotifyModel.ObjectId,
                mNotifyModel.Id);
        tips.setVisibility(View.GONE);
    }

    public void setDeleted() {
        // MsgType below 100 is deleted as kind 1 and anything from 100 up as kind 2, so 12 gives 1
        // and 105 gives 2. The row is then hidden rather than removed from its parent.
        ClientApi.deleteMsg(mNotifyModel.MsgType < 100 ? 1 : 2,
                mNotifyModel.Id);
        v.setVisibility(View.GONE);
    }

    public void NotifyTips(int userId) {
        int index = 0;
        // index is 1 when the notification comes from Config_App.OFFICIAL_USERID and 0 otherwise;
        // receivers read it from the "index" extra.
        if (userId == Config_App.OFFICIAL_USERID) {
            index = 1;
        }
        Intent mIntent = new Intent(ACTION_NAME_TIPSPush);
        mIntent.putExtra("index", index);
        mContext.sendBroadcast(mIntent);
    }

    @Override
    public void operate1() {
        setReaded();
    }

    @Override
    public void operate2() {
        setDeleted();
    }
}
