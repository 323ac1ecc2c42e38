/*
 * One uploaded TOEFL answer with owner, length, URL and like and comment counts; ToeflRecordModel
 * starts with these same nine fields.
 */
package com.quanolia.project.response.model;

/**
 * 用户上传的托福回答的数据Model
 * 
 * 
 */
public class MyToeflUploadModel
{
	public int Id;
	public int ToeflId;
	public int UserId;
	public String UserName;
	public String UserAvatar;
	public int Duration;
	public String ToeflUploadUrl;
	public int ZanNums;
	public int CommentNums;
}
