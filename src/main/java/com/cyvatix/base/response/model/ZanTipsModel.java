/*
 * Public-field holder for a notification entry linking a sender, a receiver and an object id, with
 * an int type code and read marker.
 */
package com.cyvatix.base.response.model;

public class ZanTipsModel {
	public int Id;
	public int Type;
	public int SenderId;
	public int HasRead;
	public String SenderName;
	public String Title;
	public String SenderAvatarUrl;
	public int ReceiverId;
	public int ObjectId;

}
