/*
 * One chat message with its sender's id, name and avatar. Duration and HasRecord both tell whether
 * it is a recording, so code that sets one has to set the other to match.
 */
package com.quanolia.project.response.model;

public class ChatDetailModel {
	public int Id;
	public int UserId;// 发送消息人ID
	public String Content;// 消息内容
	public String CreateTime;
	/**
	 * 该消息是否是录音，0表示是text文本，其他则是录音的长度
	 */
	public int Duration;
	public String RecordUrl;
	/**
	 * 是否有录音，-1表示没有录音，1表示有录音
	 */
	public int HasRecord;
	public String UserAvatarUrl;
	public String UserName;

}
