package com.cyvatix.base.response.model;

public class NotifyModel {
	public int Id;
	public int UserId;
	public String UserName;
	public String AvatarUrl;
	public int MsgType;
	public int HasNewMsg;
	public String Content;
	public int ObjectId;
	/**
	 * An int, unlike the string times kept in other models.
	 */
	public int ReceiveTime;
	public String WebUrl;
	/**
	 * System notices (getNotifies): TypeId 1 is a link notice whose Url is opened.
	 */
	public int TypeId;
	public String Url;
}
