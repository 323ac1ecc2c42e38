/*
 * Full data for one course: schedule and booking state, price and free flag, teacher profile,
 * contact strings and a list of users given as BaseUserModel.
 */
package com.quanolia.project.response.model;

import java.io.Serializable;
import java.util.List;

/**
 * 课程数据
 * 
 * 
 */
public class CourseModel implements Serializable {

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

	/**
	 * A double here, while the exam course models keep Price as a String.
	 */
	public double Price;

	public String ImageUrl;

	public int TeacherId;
	public String TeacherName;
	public String TeacherDetails;
	public String TeacherCountry;
	public String TeacherAvatar;
	public String TeacherSex;

	public String BeginTime;
	public String EndTime;
	public int HasBooked;
	public String CreateTime;
	/**
	 * Null until assigned; its elements are BaseUserModel, which is Serializable, so the course
	 * can be serialized with the list.
	 */
	public List<BaseUserModel> Users;

	public String NowTime;
	public String Desc;
	public String Kefu_QQ;
	public String FitUsers;

}
