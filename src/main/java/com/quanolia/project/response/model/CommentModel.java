/*
 * Holds one review with the reviewer's identity, a tag, a like count, text and an optional
 * recording with its length.
 */
package com.quanolia.project.response.model;

public class CommentModel
{
	public int Id;
	/**
	 * 被点评对象的编号，例如TOEFL编号,答案编号等，再此用于显示是否可以跳转，对应CommentType
	*/
	public int ObjectId;
	/**
	 * 点评人的编号
	*/
	public int UserId;
	public String UserName;
	public String UserAvatar;
	
	public int CommentType;
	


	public int LikeNums;

	/**
	 * 评论标签
	 */
	public String CommentTag;
	
	public String Content;
	public String RecordUrl;
	public String Sex;

	/**
	 * 录音时长
	 */
	public int RecordDuration;
	
	public String CommentTime;
	

	



}
