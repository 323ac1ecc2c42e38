/*
 * Group listener whose only active callback handles invites. Each invite is wrapped in a
 * TaldelorNotify, appended to the application's invite list, and announced with the invite-notify
 * broadcast that NotifyListActivity refreshes on. Every other group callback does nothing.
 * getInstance keeps a single instance holding the context from its first call.
 */
package com.quanolia.project.taldelor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taldelor.api.TaldelorGroupListener;
import com.taldelor.api.bean.TaldelorGroup;
import com.taldelor.api.bean.TaldelorUser;
import com.quanolia.project.MyApplication;

import java.util.List;

/**
 * 通知监听器，自身对象
 */
public class OffLineInvite implements TaldelorGroupListener {

    /**
     * Used only to send the invite broadcast; it is kept as given, not converted to the
     * application context.
     */
    private Context context;

    private static OffLineInvite instance = null;

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static OffLineInvite getInstance(Context context) {
        if (instance == null) {
            instance = new OffLineInvite(context);
        }
        return instance;
    }

    private OffLineInvite(Context context) {
        this.context = context;
    }

    /**
     * 其他群回调全部为空
     */
    @Override
    public void onCreateGroup(String appKey, String username, TaldelorGroup group,
                              int code) {

    }

    /**
     * Join results are handled in NotifyListActivity, which registers itself as a group listener.
     */
    @Override
    public void onJoinGroup(String appKey, String username, TaldelorGroup group,
                            int code) {
    }

    @Override
    public void onLeaveGroup(String appKey, String username, TaldelorGroup group,
                             int code) {
    }

    @Override
    public void onDismissGroup(String appKey, String username, TaldelorGroup group,
                               int code) {
    }

    @Override
    public void onKickUser(
            String appKey, String username, TaldelorGroup group,
            TaldelorUser kicked, int code) {
    }

    /**
     *有群通知到达
     */
    @Override
    public void onReceiveGroupInvite(final String appKey, final String username,
                                     final TaldelorGroup group, final TaldelorUser from,
                                     final String inviteStr) {
        Log.d("OnReceive", "---onReceiveGroupInvite---" + "111---group = "
                + group + " from = " + from + " username = " + username
                + " inviteStr =" + inviteStr);
        // The intent carries no extras; receivers reread the shared invite list instead.
        final Intent it = new Intent("com.taldelor.group.invite.notify");//发送进群通知的广播
        // username is the receiving account, user is the inviter shown in the list row, and group
        // is what a later join request uses.
        TaldelorNotify notifyTemp = new TaldelorNotify();
        notifyTemp.setUsername(username);
        notifyTemp.setInviteStr(inviteStr);
        notifyTemp.setUser(from);
        notifyTemp.setGroup(group);
        // Appended before the broadcast is sent, so a receiver that refreshes on it already finds
        // the new entry.
        MyApplication.getInviteInstance().add(notifyTemp);
        context.sendBroadcast(it);
    }

    @Override
    public void onGetGroupList(String appKey, String username, List<TaldelorGroup> groups,
                               int current, int code) {
    }

    @Override
    public void onGetGroupDetail(String appKey, String username,
                                 TaldelorGroup group, int code) {
    }

    @Override
    public void onGetGroupUserList(
            String appKey, String username, TaldelorGroup group, List<TaldelorUser> group_users,
            int current, int code) {

    }

    @Override
    public void onUserJoinGroup(String appKey, String username,
                                TaldelorGroup group, TaldelorUser user) {
    }

    @Override
    public void onUserLeaveGroup(
            String appKey, String username, TaldelorGroup group, TaldelorUser user) {
    }

    @Override
    public void onUserKickedFromGroupByUser(String appKey, String username,
                                            TaldelorGroup group, TaldelorUser actor, TaldelorUser user) {
    }

    @Override
    public void onGroupDismissedByUser(
            String appKey, String username, TaldelorGroup group, TaldelorUser user) {
    }

}
