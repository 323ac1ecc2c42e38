/*
 * Course data sharing most fields with CourseModel; it adds Status, Introduce and Crowd, lacks
 * TeacherCountry, TeacherSex, Users, Desc, Kefu_QQ and FitUsers, and is not Serializable.
 */
package com.quanolia.project.response.model;

/**
 * 课程数据
 * 
 * 
 */
public class OldCourseModel
{

	public int Id;

	public String Title;

	public int HasTimeLimited;

	public int RoomId;

	/**
	 * 免费的几堂课
	 */
	public int IsFree;

	/**
	 * 0:低级课程，1:强化课程
	 */
	public int Type;

	public double Price;

	public String ImageUrl;

	/**
	 * 课程的状态 0：未进行 1：已结束 2：进行中
	 */
	public int Status;

	public int TeacherId;
	public String TeacherName;
	public String TeacherDetails;
	public String TeacherAvatar;

	/**
	 * 课程简介
	 */
	public String Introduce;

	/**
	 * 课程的报名人群（艺考生，艺术留学生. ...
	 */
	public String Crowd;

	public String BeginTime;
	public String EndTime;
	public int HasBooked;
	public String CreateTime;

	public String NowTime;
}
