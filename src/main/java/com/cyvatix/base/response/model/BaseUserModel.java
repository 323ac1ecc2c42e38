/*
 * Holds one user entry as public serializable fields.
 */
package com.cyvatix.base.response.model;

import java.io.Serializable;

/**
 * 用户
 * 
 * 
 */
public class BaseUserModel implements Serializable {
	public String Content;
	public int UserId;
	public String AvatarUrl;
	public String UserName;
	public String Gender;

	public String Tag;
	public int HasInvite;
	/**
	 * userId and userAvatar are separate fields from UserId and AvatarUrl. Nothing here keeps the
	 * two pairs in step.
	 */
	public int userId;
	public String userAvatar;

}
