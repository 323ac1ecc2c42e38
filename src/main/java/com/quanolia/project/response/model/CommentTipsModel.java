/*
 * Carries the same nine fields as ZanTipsModel, so code that shows both kinds of notification can
 * read sender, receiver, title and read flag the same way.
 */
package com.quanolia.project.response.model;

/**
 * 评论通知消息Model表示有人评论自己的回答
 * 
 * 
 */
public class CommentTipsModel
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
	 * 评论人编号
	 */
	public int SenderId;
	public String SenderAvatarUrl;
	public String SenderName;

	/**
	 * 回复回答的ID,接收到了一个通知，对自己答案某条回复的回复
	 */
	public int ObjectId;

	/**
	 * 通知的标题，默认为 xxx回复了你
	 */
	public String Title;
	
	/**
	 * An int read flag; its values are set by whoever fills the model.
	 */
	public int HasRead;


}
