/*
 * Holds both the list fields and the detail fields of a one-to-one course in one serializable
 * object, and can reduce itself to a BaseCourseModel. Prices are strings, teacher details are
 * spread over several fields, and related courses, teachers, users and one comment arrive as
 * nested models.
 */
package com.cyvatix.base.response.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一对一课程信息和详情
 * 
 */
public class One2OneCourseModel implements Serializable {
	public int Id;
	public String Title;
	public String Price;
	public int LikeNum;
	// 图片绝对路径
	public String ImageUrl;
	public List<String> PPTPath;
	public int HasLike;
	public int HasBuy;
	public String Location;
	public int EnterNums;
	public int Course_UserId;

	public String Kefu_QQ;
	public String Kefu_Phone;
	public String Teacher_QQ;
	public String Time;

	/**
	 * 详情
	 */
	// 标签数据
	public String TagString;
	public String TeacherName;
	public String AgoPrice;
	public String FitUsers;// "适应人群"
	public String Target;// "课程设置目的"
	public String Site;
	public String Attention;// "注意事项"
	public int ChapterCount;
	/**
	 * 课程详细介绍
	 */
	public String Desc;
	public List<BaseCourseModel> RelatedCourses;
	public List<TeacherModel> TeacherList;
	public String TeacherCountry;
	public String TeacherAvatarUrl;
	public List<BaseUserModel> Users;
	public CommentModel Comment;
	/**
	 * 老师简介
	 */
	public String TeacherInfo;
	public String TeacherSex;
	public String TeacherContact;

	public BaseCourseModel getBaseCourseModel() {
		// Copies only Id, Title, ImageUrl and Desc into a new BaseCourseModel. Every other summary
		// field keeps its Java default, for example Price stays null and CourseType stays 0.
		BaseCourseModel temp = new BaseCourseModel();
		temp.Id = Id;
		temp.Title = Title;
		temp.ImageUrl = ImageUrl;
		temp.Desc = Desc;
		return temp;
	}
}
