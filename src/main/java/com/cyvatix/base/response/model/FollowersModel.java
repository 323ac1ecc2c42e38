/*
 * Holds one follower entry with an id and avatar, name, sex and sign strings.
 */
package com.cyvatix.base.response.model;

public class FollowersModel {
	public int UserId;
	public String AvatarUrl;
	public String UserName;
	public String UserSex;
	public String UserSign;
}
