/*
 * Shows one user row with avatar, sex icon, name, signature and a follow toggle, and can be filled
 * from several kinds of data: like notices, followers, top practisers, commenters and posters. The
 * last three modes keep the whole list, the row's index and a Type code, so the follow button can
 * write the new state back into the model it came from. Tapping the avatar opens that user's home
 * page; tapping the follow toggle changes the button text and the model at once and then sends the
 * request. UserId is set by every load mode and is the id used by both click actions.
 */
package com.quanolia.project.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolia.project.MyApplication;
import com.quanolia.project.R;
import com.quanolia.project.UserInfo;
import com.quanolia.project.functions.BitmapHelp;
import com.quanolia.project.functions.NetWrokSendApi;
import com.quanolia.project.response.model.ActivePosterModel;
import com.quanolia.project.response.model.CommenterModel;
import com.quanolia.project.response.model.ExcellencerModel;
import com.quanolia.project.response.model.FollowersModel;
import com.quanolia.project.response.model.ZanTipsModel;
import com.quanolia.project.ui.user.HomePageActivity;

import java.util.List;

public class UserListViewItem extends LinearLayout implements View.OnClickListener {
    private FollowersModel mFollowersModel;
    private MyRoundHead userHeader;
    private ImageView userSex;
    private TextView userName;
    private TextView userSign;
    private TextView addFollwer;
    /**
     * 1 means the shown user is followed; any other value is treated as not followed.
     */
    private int HasFollowed = 0;
    /**
     * 1 = practiseUsers, 2 = commenters, 3 = posters; 0 until one of those three loaders runs, in
     * which case a follow tap changes no model.
     */
    private int Type = 0;
    private LayoutInflater mInflater;
    private View v;
    private int UserId;
    private List<ExcellencerModel> practiseUsers = null;
    private List<CommenterModel> commenters = null;
    private List<ActivePosterModel> posters = null;
    NetWrokSendApi mNetworkDataAccessApi = null;
    /**
     * Index of this row's user in whichever list Type points at.
     */
    private int i = 0;
    private Context mContext;

    public UserListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public UserListViewItem(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        mNetworkDataAccessApi = NetWrokSendApi.createNetWrokSend(MyApplication.mApplicationContext);
        v = mInflater.inflate(R.layout.customview_user_listview_item, this);
        userHeader = (MyRoundHead) v.findViewById(R.id.user_listview_item_user_head);
        userSex = (ImageView) v.findViewById(R.id.user_listview_item_user_sex);
        userName = (TextView) v.findViewById(R.id.user_listview_item_user_name);
        userSign = (TextView) v.findViewById(R.id.user_listview_item_user_sign);
        addFollwer = (TextView) v.findViewById(R.id.addFollows);
        addFollwer.setOnClickListener(this);
        userHeader.setOnClickListener(this);
    }

    /**
     * Hides the follow button with INVISIBLE so the row keeps its layout; the signature line
     * becomes a sentence saying the sender liked you in the named post.
     */
    public void loadZanTips(ZanTipsModel zanTip, int flag) {
        UserId = zanTip.SenderId;
        userName.setText(zanTip.SenderName);
        addFollwer.setVisibility(View.INVISIBLE);
        userHeader.setUserId(zanTip.SenderId);
        BitmapHelp.getBitmapUtils(MyApplication.mApplicationContext).display(userHeader, zanTip.SenderAvatarUrl);
        userSign.setText("在" + zanTip.Title + "中，赞了你.");
    }

    /**
     * Type is left unchanged here, but the follow button is hidden, so only the avatar click uses
     * this row's data.
     */
    public void loadData(FollowersModel f, int flag) {
        mFollowersModel = f;
        UserId = f.userId;
        // Any value other than "m" shows the w icon.
        if (f.userSex.equals("m")) {
            userSex.setBackgroundResource(R.drawable.m);
        } else {
            userSex.setBackgroundResource(R.drawable.w);
        }
        userName.setText(f.userName);
        addFollwer.setVisibility(View.INVISIBLE);
        userHeader.setUserId(mFollowersModel.userId);
        BitmapHelp.getBitmapUtils(MyApplication.mApplicationContext).display(userHeader, mFollowersModel.userAvatar);
        // An empty or null signature is replaced by a fixed "no signature" text so the line never
        // shows blank.
        if (mFollowersModel.userSign != null && !mFollowersModel.userSign.equals("")) {
            userSign.setText(mFollowersModel.userSign);
        } else {
            userSign.setText("没有签名.");
        }
    }

    /**
     * The list and index are kept, not just the item, so a later follow tap can update
     * practiseUsers.get(i) and the change is seen by anything else holding the same list.
     */
    public void loadPractiseUser(List<ExcellencerModel> practiseUser, int i) {
        this.practiseUsers = practiseUser;
        this.i = i;
        this.Type = 1;
        if (practiseUser.get(i).Gender.equals("m")) {
            userSex.setBackgroundResource(R.drawable.m);
        } else {
            userSex.setBackgroundResource(R.drawable.w);
        }
        userName.setText(practiseUser.get(i).UserName);
        UserId = practiseUser.get(i).UserId;
        userHeader.setUserId(UserId);
        BitmapHelp.getBitmapUtils(MyApplication.mApplicationContext).display(userHeader, practiseUser.get(i).AvatarUrl);
        userSign.setText(practiseUser.get(i).getSign());
        HasFollowed = practiseUser.get(i).HasFollowed;
        // The button text shows the action a tap would take: unfollow when already followed,
        // follow otherwise.
        if (HasFollowed == 1) {
            addFollwer.setText("取消关注");
        } else {
            addFollwer.setText("关注");
        }
    }

    /**
     * Same flow as loadPractiseUser, with Type 2 so a follow tap writes back to commenters.
     */
    public void loadCommenter(List<CommenterModel> commenter, int i) {
        this.commenters = commenter;
        this.i = i;
        this.Type = 2;
        userName.setText(commenter.get(i).UserName);
        UserId = commenter.get(i).UserId;
        if (commenter.get(i).Gender.equals("m")) {
            userSex.setBackgroundResource(R.drawable.m);
        } else {
            userSex.setBackgroundResource(R.drawable.w);
        }
        userHeader.setUserId(commenter.get(i).UserId);
        BitmapHelp.getBitmapUtils(MyApplication.mApplicationContext).display(userHeader, commenter.get(i).AvatarUrl);
        userSign.setText(commenter.get(i).getSign());
        HasFollowed = commenter.get(i).HasFollowed;
        if (HasFollowed == 1) {
            addFollwer.setText("取消关注");
        } else {
            addFollwer.setText("关注");
        }
    }

    /**
     * Same flow again with Type 3, writing back to posters; the sex field here is called Sex.
     */
    public void loadPoster(List<ActivePosterModel> posters, int i) {
        this.posters = posters;
        this.i = i;
        this.Type = 3;
        if (posters.get(i).Sex.equals("m")) {
            userSex.setBackgroundResource(R.drawable.m);
        } else {
            userSex.setBackgroundResource(R.drawable.w);
        }
        userName.setText(posters.get(i).UserName);
        UserId = posters.get(i).UserId;
        userHeader.setUserId(UserId);
        BitmapHelp.getBitmapUtils(MyApplication.mApplicationContext).display(userHeader, posters.get(i).AvatarUrl);
        userSign.setText(posters.get(i).getSign());
        HasFollowed = posters.get(i).HasFollowed;
        if (HasFollowed == 1) {
            addFollwer.setText("取消关注");
        } else {
            addFollwer.setText("关注");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_listview_item_user_head: {
                Intent intent = new Intent(mContext, HomePageActivity.class);
                intent.putExtra("userId", UserId);
                // The new-task flag lets startActivity work when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            break;
            case R.id.addFollows: {
                // An Id of -1 means no user is logged in; then nothing changes and a "please log
                // in first" toast shows for 1000 ms.
                if (UserInfo.getIns().Id != -1) {
                    // The button text, the stored model and HasFollowed all flip before the
                    // request is sent, so the row shows the new state without waiting for the
                    // server.
                    if (HasFollowed == 1) {
                        addFollwer.setText("关注");
                        if (Type == 1) {
                            practiseUsers.get(i).HasFollowed = 0;
                        } else if (Type == 2) {
                            commenters.get(i).HasFollowed = 0;
                        } else if (Type == 3) {
                            posters.get(i).HasFollowed = 0;
                        }
                        HasFollowed = 0;
                        // The hasfollow value sent is the state before this tap: 1 on this
                        // unfollow branch, 0 on the follow branch below, with the same userId and
                        // followerId.
                        mNetworkDataAccessApi.send("http://203.0.113.10:8017/" +
                                "Forum/AddFollow?userId=" + UserId
                                + "&followerId=" + UserInfo.getIns().Id
                                + "&hasfollow=" + 1);
                    } else {
                        addFollwer.setText("取消关注");
                        HasFollowed = 1;
                        if (Type == 1) {
                            practiseUsers.get(i).HasFollowed = 1;
                        } else if (Type == 2) {
                            commenters.get(i).HasFollowed = 1;
                        } else if (Type == 3) {
                            posters.get(i).HasFollowed = 1;
                        }
                        mNetworkDataAccessApi.send("http://203.0.113.10:8017/" +
                                "Forum/AddFollow?userId=" + UserId
                                + "&followerId=" + UserInfo.getIns().Id
                                + "&hasfollow=" + 0);
                    }
                } else {
                    MyToast.showToast("请先登录", 1000);
                }
            }
            break;
            default:
                break;
        }
    }

}
