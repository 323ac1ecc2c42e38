/*
 * Holds one exam item: text content, audio and image file paths, and int flags and times such as
 * PrepareTime and AnswerMaxTime.
 */
package com.cyvatix.base.response.model;

/**
 * 考试细节
 * 
 * 
 */
public class ExamDetailModel {
	public int Id;
	public String UserAvatar;
	public int Type;
	public int IsQuestion;
	public int OptionCount;
	public String ContentTitle;
	public String RecFilePath;
	public int RecTime;
	public String ImgFilePath;
	public String Content;
	public int IsSkip;
	public int IsLast;
	public int PrepareTime;
	public int AnswerMaxTime;
}
