/*
 * A plain mutable holder for one chat notification: who sent it, its text, and the group and user
 * it concerns. toString prints all four fields.
 */
package com.quanolia.project.taldelor;

import com.taldelor.api.bean.TaldelorGroup;
import com.taldelor.api.bean.TaldelorUser;

public class TaldelorNotify{
	private String username;// 通知者username
	private String inviteStr;// 通知内容
	private TaldelorGroup group;// 群对象
	private TaldelorUser user;// 通知用户

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getInviteStr() {
		return inviteStr;
	}

	public void setInviteStr(String inviteStr) {
		this.inviteStr = inviteStr;
	}

	public TaldelorGroup getGroup() {
		return group;
	}

	public void setGroup(TaldelorGroup group) {
		this.group = group;
	}

	public TaldelorUser getUser() {
		return user;
	}

	public void setUser(TaldelorUser user) {
		this.user = user;
	}

	/**
	 * Fields are joined directly, so unset ones print as "null"; the group and user print through
	 * their own toString.
	 */
	@Override
	public String toString() {
		return "TaldelorNotify [username=" + username + ", inviteStr="
				+ inviteStr + ", group=" + group + ", user=" + user + "]";
	}

}
