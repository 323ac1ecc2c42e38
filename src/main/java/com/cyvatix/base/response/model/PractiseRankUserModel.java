/*
 * Holds one practice-ranking row: user identity, avatar, follow flag and practice count.
 */
package com.cyvatix.base.response.model;

public class PractiseRankUserModel {
	public	String	UserName;
	public int UserId;
	public int	HasFollowed;
	public String	Gender;
	public String	AvatarUrl;
	public int	PractiseNums;
}
