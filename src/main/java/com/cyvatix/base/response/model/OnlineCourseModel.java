/*
 * Holds both the summary fields and the detail fields of an online course in one serializable
 * object, and can reduce itself to a BaseCourseModel. Type separates a live course from a recorded
 * one, ChannelId and Password hold live-course values, and the times arrive as strings.
 */
package com.cyvatix.base.response.model;

import java.io.Serializable;
import java.util.List;

/**
 * 在线课程信息和详情(线上详细介绍)
 * 
 * 
 */
public class OnlineCourseModel implements Serializable {
	public int Id;
	public String Title;
	/**
	 * Price is an int here, while the other course models hold it as a String.
	 */
	public int Price;
	// 图片绝对路径
	public String ImageUrl;
	public List<String> PPTPath;
	public String RecordPath;
	public int EnterFlag;
	public int PeopleNum;

	public String Kefu_QQ;
	public String Time;

	/**
	 * 详情
	 */
	// 标签数据
	public String TagString;
	public int PPTNo;
	public String TeacherName;
	public String FitUsers;// "适应人群"
	public String Attention;// "注意事项"

	/**
	 * 课程详细介绍
	 */
	public String Desc;
	public int HasComment;

	public int Type;// 课程类型 1 直播课程 2 录播课程
	public String ChannelId;// 直播ChannelId
	public String Password;// 课程密码
	public List<BaseCourseModel> RelatedCourses;
	public List<TeacherModel> TeacherList;
	public String TeacherSex;
	public int TeacherId;
	public String TeacherDetails;
	public String TeacherCountry;
	public String Advert;
	public String TeacherAvatar;

	public String QQKey;
	public List<BaseUserModel> Users;
	public CommentModel Comment;

	public String NowTime;
	public String BeginTime;
	public String EndTime;
	public String CreateTime;

	public int ChapterCount;
	public int HasTimeLimited;
	public int RoomId;
	public int IsFree;

	public int HasBooked;

	public BaseCourseModel getBaseCourseModel() {
		// Builds a new BaseCourseModel from Id, Title, ImageUrl and Desc only. Its String Price
		// stays null because this int Price is not converted, and its CourseType stays 0.
		BaseCourseModel temp = new BaseCourseModel();
		temp.Id = Id;
		temp.Title = Title;
		temp.ImageUrl = ImageUrl;
		temp.Desc = Desc;
		return temp;
	}
}
