/*
 * Response holding an untyped list of followers, readable through the public field or through the
 * getter and setter pair.
 */
package com.quanolia.project.response;

import java.util.List;

/**
 * 我关注的人和关注我的人userid
 */
public class FollowerResponse{
	
	public List followers;
	
	public List getFollowers() {
		return followers;
	}
	public void setFollowers(List followers) {
		this.followers = followers;
	}
	@Override
	public String toString() {
		return "FollowerResponse [FollowerResponse=" + followers
				+ "]";
	}
	
	
}
