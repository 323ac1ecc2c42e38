/*
 * Holds one ranking row. Rank is kept as a String, not a number.
 */
package com.cyvatix.base.response.model;

/**
 * 排名信息实体类
 */
public class RankUserModel {

	//排名
	public String Rank;
	//头像路过
	public String AvatarUrl;
	//性别
	public String Gender;

	public int UserId;

	public int HasFollowed;

	public String UserName;

}
