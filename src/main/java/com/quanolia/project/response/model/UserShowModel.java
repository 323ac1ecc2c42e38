/*
 * A user as shown in lists, with a ready Sign string in place of the getSign builders other models
 * use.
 */
package com.quanolia.project.response.model;

/**
 * 用户显示Model
 * 
 * 
 */
public class UserShowModel
{
	public int HasFollowed;
	public int UserId;
	public String AvatarUrl;
	public String UserName;
	public String Gender;
	public String Sign;
}
