/*
 * One class time record with its description, linked by ExamedCourse_UserId; ClassTime is a plain
 * string.
 */
package com.quanolia.project.response.model;

/**
 * 用户购买了四六级课程的，后台选择上课时间
 * 
 * 
 */
public class ExamedCourse_User_ClassTimesModel
{
	public int Id;
	public int ExamedCourse_UserId;
	public String ClassTime;
	public String Desc;
}
