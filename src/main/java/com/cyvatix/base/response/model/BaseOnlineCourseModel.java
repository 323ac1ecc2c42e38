/*
 * Holds the summary of an online course. The begin, now, create and end times are all strings, and
 * the counts and flags are ints.
 */
package com.cyvatix.base.response.model;

/**
 * 在线课程基本信息
 * 
 * 
 */
public class BaseOnlineCourseModel{

	public int Id;
	public String Title;
	// 图片绝对路径
	public String ImageUrl;
	public String Desc;
	public String BeginTime;
	public String NowTime;
	public String CreateTime;
	public String EndTime;
	public int TakeNums;
	public int HasBooked;
	public int HasRecord;
}
