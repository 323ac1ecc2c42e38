/*
 * Shows a follow/unfollow toggle for one user and sends each change to the server. addParams sets
 * the target user and the starting state. Each tap flips STATUS at once, redraws the label, sends
 * ClientApi.addFollow with 0 to follow or 1 to unfollow, and notifies the optional listener. The
 * request's callbacks come back to this button: success redraws from STATUS, and a network failure
 * or a server failure by url id restores the state saved before the tap. Following needs
 * Config_User's Id to differ from -1; otherwise only a toast appears.
 */
package com.cyvatix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.base.R;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.interfaces.HttpRequestListener;
import com.cyvatix.base.response.AddFollowResponse;
import com.cyvatix.base.response.ErrorResponse;
import com.cyvatix.base.utils.CPResourceUtil;

public class MyFollowButton extends LinearLayout implements View.OnClickListener, HttpRequestListener {
    private int beFollowedUserId;
    private OnMyFollowButtonListener mOnMyFollowButtonListener;
    private LayoutInflater mInflater;
    private View v;
    private TextView followBtn;
    public final int HAS_FOLLOWED = 1;//已经关注
    public final int HAS_NOT_FOLLOWED = 0;//没关注
    /**
     * 0代表未关注 1代表关注
     */
    private int STATUS = HAS_NOT_FOLLOWED;
    private int OLD_STATUS;
    private Context mContext;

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
        // the request and no other listener is replaced.
        mFollowApi = MyHttpRequestApi.getNewMyHttpRequestApi();
        mFollowApi.setHttpRequestListener(this);
        mInflater = LayoutInflater.from(mContext);
        v = mInflater.inflate(R.layout.widget_follow_button, this);
        followBtn = (TextView) v.findViewById(R.id.follow_btn);
        followBtn.setOnClickListener(this);
        followBtn.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
                "widget_mytextview_bg"));
        // Padding is set after the background because setting a background resource replaces the
        // view's padding with the drawable's.
        followBtn.setPadding((int) mContext.getResources().getDimension(R.dimen.dimens_3_5),
                (int) mContext.getResources().getDimension(R.dimen.dimens_1),
                (int) mContext.getResources().getDimension(R.dimen.dimens_3_5),
                (int) mContext.getResources().getDimension(R.dimen.dimens_1));
    }

    /**
     * 用于设置UserID　和初始化关注状态按钮
     */
    public void addParams(int userid, int type) {
        this.beFollowedUserId = userid;
        // OLD_STATUS is the rollback value on failure. It is set here and again before each
        // toggle in onClick, so failures revert to the state before the failed action.
        OLD_STATUS = type;
        this.STATUS = type;
        // Only redraws; no request is sent.
        ChangeStatus();
    }

    /**
     * Redraws the label from STATUS alone: HAS_FOLLOWED gives the followed look, and any other
     * value gives the unfollowed one.
     */
    public void ChangeStatus() {
        if (STATUS == HAS_FOLLOWED) {
            showHasAttion();
        } else {
            hasHasNoAttion();
        }
    }

    /**
     * Sets and draws a state without a request. OLD_STATUS is left as it was, so a later failure
     * reverts to the value saved before the last tap.
     */
    public void showFollowed() {
        STATUS = HAS_FOLLOWED;
        showHasAttion();
    }

    public void showUnFollowed() {
        STATUS = HAS_NOT_FOLLOWED;
        hasHasNoAttion();
    }

    /**
     * 添加关注
     */
    private void addFollow() {
        if (Config_User.getIns().Id != -1) {
            STATUS = HAS_FOLLOWED;
            // Example: with STATUS 0 and a logged-in user, this sets 1, sends the request with 0
            // and shows 已关注 before any reply. A failure then sets STATUS back to OLD_STATUS, which
            // is 0.
            ClientApi.addFollow(mFollowApi, beFollowedUserId, 0);
            ChangeStatus();
            if (mOnMyFollowButtonListener != null) {
                mOnMyFollowButtonListener.addFollow();
            }
        } else {
            MyToast.showToast("请先登录", 1000);
        }

    }

    /**
     * 取消关注
     */
    private void removeFollow() {
        // Unlike addFollow, this checks no login.
        STATUS = HAS_NOT_FOLLOWED;
        ChangeStatus();
        ClientApi.addFollow(mFollowApi, beFollowedUserId, 1);
        if (mOnMyFollowButtonListener != null) {
            mOnMyFollowButtonListener.removeFollow();
        }
    }

    public int getSTATUS() {
        return STATUS;
    }

    /**
     * Does not redraw; call ChangeStatus afterwards to make the label match.
     */
    public void setSTATUS(int sTATUS) {
        this.STATUS = sTATUS;
    }

    public static interface OnMyFollowButtonListener {
        void addFollow();

        void removeFollow();
    }

    public void setOnMyFollowButtonListener(
            OnMyFollowButtonListener mOnMyFollowButtonListener) {
        this.mOnMyFollowButtonListener = mOnMyFollowButtonListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.follow_btn) {
            // Saved before the toggle so the failure callbacks can revert to it.
            OLD_STATUS = STATUS;
            //取消关注
            if (STATUS == HAS_FOLLOWED) {
                STATUS = HAS_NOT_FOLLOWED;
                removeFollow();
            }

            //添加关注
            else {
                addFollow();
                // Repeats the assignment addFollow already made for a logged-in user. When no user
                // is logged in, STATUS stays unfollowed.
                if (Config_User.getIns().Id != -1) {
                    STATUS = HAS_FOLLOWED;
                }
            }
        }
    }

    @Override
    public void sendRequesting(int urlId) {
    }

    @Override
    public void sendRequestSuccess(Object object) {
        // Only follow responses are handled, and the label is redrawn from STATUS, which the tap
        // already set.
        if (object instanceof AddFollowResponse) {

            if (STATUS == HAS_FOLLOWED) {
                showHasAttion();
            } else {
                hasHasNoAttion();
            }
        }
    }

    @Override
    public void sendRequestFail_NET(int urlId) {
        MyToast.showToast("操作失败", 1000);
        // The field reverts and the label is redrawn to match it.
        STATUS = OLD_STATUS;
        ChangeStatus();
    }

    @Override
    public void sendRequestFail_SERVER(int urlId) {
        MyToast.showToast("操作失败", 1000);
        STATUS = OLD_STATUS;
        ChangeStatus();
    }

    private void showHasAttion() {
        followBtn.setText("已关注");
        followBtn.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
                "widget_mytextview_press_bg"));
        followBtn.setPadding((int) mContext.getResources().getDimension(R.dimen.dimens_3_5),
                (int) mContext.getResources().getDimension(R.dimen.dimens_1),
                (int) mContext.getResources().getDimension(R.dimen.dimens_3_5),
                (int) mContext.getResources().getDimension(R.dimen.dimens_1));
    }

    private void hasHasNoAttion() {
        followBtn.setText("关注");
        followBtn.setBackgroundResource(CPResourceUtil.getDrawableId(mContext,
                "widget_mytextview_bg"));
        followBtn.setPadding((int) mContext.getResources().getDimension(R.dimen.dimens_3_5),
                (int) mContext.getResources().getDimension(R.dimen.dimens_1),
                (int) mContext.getResources().getDimension(R.dimen.dimens_3_5),
                (int) mContext.getResources().getDimension(R.dimen.dimens_1));
    }

    @Override
    public void sendRequestFail_SERVER(ErrorResponse object) {
    }
}
