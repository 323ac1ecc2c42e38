/*
 * Holds a reply's list of follow relations; the getter returns the stored list itself, and the
 * setter replaces it.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.FollowersModel;

import java.util.List;

/**
 * 我关注的人和关注我的人userid
 */
public class FollowerResponse{
	
	public List<FollowersModel> followers;
	
	public List<FollowersModel> getFollowers() {
		return followers;
	}
	public void setFollowers(List<FollowersModel> followers) {
		this.followers = followers;
	}
	@Override
	public String toString() {
		// Prints the list's own toString, or "null" when no list is set.
		return "FollowerResponse [FollowerResponse=" + followers
				+ "]";
	}
	
	
}
