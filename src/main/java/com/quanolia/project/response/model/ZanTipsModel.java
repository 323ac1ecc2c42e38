/*
 * Like notification with the same nine fields as CommentTipsModel, so both kinds of notification
 * can be handled the same way.
 */
package com.quanolia.project.response.model;

/**
 * 赞消息Model表示某人给自己赞了
 * 
 * 
 */
public class ZanTipsModel
{

	public int Id;

	/**
	 * 收件人编号
	 */
	public int ReceiverId;

	/**
	 * 消息的类型，1表示文本的，2表示录音
	 */
	public int Type;

	/**
	 * 赞赞人的编号
	 */
	public int SenderId;
	/**
	 * 赞赞人的头像地址
	 */
	public String SenderAvatarUrl;

	public String SenderName;

	/**
	 * 回复回答的ID,接收到了一个通知，对自己答案某条回复的回复
	 */
	public int ObjectId;

	/**
	 * 通知的标题，默认为 xxx给你赞了一个
	 */
	public String Title;
	
	/**
	 * An int read flag that reads as 0 when the filler leaves it unset.
	 */
	public int HasRead;
}
