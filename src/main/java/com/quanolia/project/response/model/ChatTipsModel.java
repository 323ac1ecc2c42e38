/*
 * One chat session row: the other party's id, name and avatar, a string room id, and a count of
 * new messages.
 */
package com.quanolia.project.response.model;

/**
 * 聊天消息回话，聊天列表的数据
 * 
 * 
 */
public class ChatTipsModel
{
	public int Id;
	public int HisId;
	public String HisName;
	public String RoomId;
	public String HisAvatarUrl;
	public int NewSessionNums;

}
