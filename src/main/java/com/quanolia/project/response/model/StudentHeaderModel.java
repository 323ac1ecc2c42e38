/*
 * Only a user id and avatar, like BaseUserModel but not Serializable and with lowercase names.
 */
package com.quanolia.project.response.model;

/**
 * 显示学生头像的
 * 
 * 
 */
public class StudentHeaderModel
{
	public int userId;
	public String userAvatar;
}
