/*
 * Holds one inviter entry. userId and userAvatar are separate fields from UserId and AvatarUrl
 * despite the similar names.
 */
package com.cyvatix.base.response.model;

/**
 * 邀请者
 * 
 * 
 */
public class InviteModel {
	public int UserId;
	public String AvatarUrl;
	public String UserName;
	public String Gender;

	public String Tag;
	public int HasInvite;
	public int userId;
	public String userAvatar;
	public int Type;
	public int ObjectId;
	public String Content;
}
