/*
 * Callback interface for group operations. The first eight methods report the outcome of a request
 * this client made, with an int result code. The last five report events started by other users
 * and carry no result code. Every callback gets a key and a sender string along with the group.
 */
package com.taldelor.api;

import com.taldelor.api.bean.TaldelorGroup;
import com.taldelor.api.bean.TaldelorUser;

import java.util.List;

public interface TaldelorGroupListener {
    void onCreateGroup(String key, String sender, TaldelorGroup group, int result);

    void onGetGroupDetail(String key, String sender, TaldelorGroup group, int result);

    /**
     * The list callbacks carry a begin value together with the returned page.
     */
    void onGetGroupList(String key, String sender, List<TaldelorGroup> groupList, int begin, int result);

    void onGetGroupUserList(String key, String sender, TaldelorGroup group, List<TaldelorUser> userList, int begin, int result);

    void onDismissGroup(String key, String sender, TaldelorGroup group, int result);

    void onJoinGroup(String key, String sender, TaldelorGroup group, int result);

    void onLeaveGroup(String key, String sender, TaldelorGroup group, int result);

    /**
     * userToKick is the member named in the kick request, reported with its result code.
     */
    void onKickUser(String key, String sender, TaldelorGroup group, TaldelorUser userToKick, int result);

    /**
     * 以下监听器事件为被动事件，表示有其他用户邀请你加入目标群
     */
    void onReceiveGroupInvite(String key, String sender, TaldelorGroup group, TaldelorUser invitor, String reason);

    /**
     * 以下监听器事件为被动事件，表示有其他用户加入了您的群
     */
    void onUserJoinGroup(String key, String sender, TaldelorGroup group, TaldelorUser user);

    /**
     * 以下监听器事件为被动事件，表示有其他用户离开了你的群
     */
    void onUserLeaveGroup(String key, String sender, TaldelorGroup group, TaldelorUser user);

    /**
     * 以下监听器事件为被动事件，表示a user has been kicked from the group by another user
     */
    void onUserKickedFromGroupByUser(String key, String sender, TaldelorGroup group, TaldelorUser operator, TaldelorUser userKicked);

    /**
     * 以下监听器事件为被动事件，表示the group has been dismissed by a user
     */
    void onGroupDismissedByUser(String key, String sender, TaldelorGroup group, TaldelorUser owner);

}
