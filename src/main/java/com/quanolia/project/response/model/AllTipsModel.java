/*
 * Groups the unread counts for each kind of notification so they can be shown together; any count
 * left unset reads as 0.
 */
package com.quanolia.project.response.model;

public class AllTipsModel
{
	public int FollowerTipNums;
	/**
	 * 找老师回复的答案的未读数
	*/
	public int TeacherReplyForAnswerTipsNums;
	/**
	 * 普通回复通知消息未读数
	*/
	public int ReplyTipsNums;
	
	public int NotifyTipsNums;
	
	/**
	 * 聊天消息未读数
	 */
	public int ChatTipNums;
	
	/**
	 * 赞消息未读数
	 */
	public int ZanTipNums;
	

}
