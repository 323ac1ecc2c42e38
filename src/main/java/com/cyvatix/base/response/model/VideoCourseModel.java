/*
 * Serializable public-field holder for a video course listing, with schedule strings, pricing,
 * booking markers and nested teacher and student lists.
 */
package com.cyvatix.base.response.model;

import java.io.Serializable;
import java.util.List;

public class VideoCourseModel implements Serializable{
	public int Id;
	public int Type;
	public int TeacherId;
	public String TeacherName;
	public String TeacherAvatar;
	public String Title;
	public String Introduce;
	public String TeacherDetails;
	public String Attention;
	public String FitUsers;
	public String ImageUrl;
	public String BeginTime;
	public String EndTime;
	public int RoomId;
	public int IsFree;
	public int Status;
	public String CreateTime;
	public int VideoSumTime;
	public int VideoCount;
	public String NowTime;
	public String Crowd;
	/**
	 * For Java serialization of this object to succeed, these lists and every element in them must
	 * themselves be serializable.
	 */
	public List<TeacherModel> TeacherList;
	public List<BaseUserModel> StudentList;
	public int StudentCount;
	/**
	 * Price is a double here, while VideoDetailModel keeps its price as a String.
	 */
	public double Price;
	public int HasBooked;
	public int HasTimeLimited;
}
