/*
 * One uploaded TOEFL recording. Its first nine fields match MyToeflUploadModel, with Sex, Title,
 * HasGuidance and HasLike added.
 */
package com.quanolia.project.response.model;

/**
 * TOEFL录音 Model
 * 
 * 
 */
public class ToeflRecordModel
{
	public int Id;
	public int ToeflId;
	/**
	 * 上传音频的发布者
	 */
	public int UserId;
	public String UserName;
	public String UserAvatar;
	public int Duration;
	public String ToeflUploadUrl;
	public int ZanNums;
	public int CommentNums;
	public String Sex;
	public String Title;
	public int HasGuidance;
	/**
	 * -1表示没有赞，1表示已经赞了
	 */
	public int HasLike;

}
