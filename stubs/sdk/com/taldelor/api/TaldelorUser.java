// Stand-in for the Taldelor live/IM SDK class TaldelorUser.
package com.taldelor.api;

/**
 * The user as the TaldelorAPI/TaldelorDelegate side names it: the name is the bean's username and
 * info is a free text the app keeps the avatar URL in.
 */
public class TaldelorUser extends com.taldelor.api.bean.TaldelorUser {
	private String info;

	public TaldelorUser(String name) {
		super(name);
	}

	public String getName() {
		return getUsername();
	}

	public String getNickname() {
		return getNickName();
	}

	public void setNickname(String nickname) {
		setNickName(nickname);
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
