/*
 * Result for an uploaded recording: score and comment as strings, teacher name and avatar, the
 * recording URL and length, and a status code.
 */
package com.quanolia.project.response.model;

import java.io.Serializable;

/**
 * 上传的录音 返回的数据
 * 
 * 
 */
public class UploadRecBackInfoModel implements Serializable
{
	public int ToeflId;
	public int UserId;
	public String Score;
	public String Comment;
	public String CommentTime;
	public String TeacherName;
	public String TeacherAvatar;
	public String RecUrl;
	public int RecordingTime;
	public int Status;
}
