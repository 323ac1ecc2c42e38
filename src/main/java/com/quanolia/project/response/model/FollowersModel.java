package com.quanolia.project.response.model;

//关注者model
public class FollowersModel {
	/**
	 * u的编号
	 */
	public int userId;

	/**
	 * u的头像url
	 */
	public String userAvatar;

	/**
	 * u的姓名
	 */
	public String userName;

	/**
	 * u的性别
	 */
	public String userSex;

	/**
	 * u的签名
	 */
	public String userSign;
}
