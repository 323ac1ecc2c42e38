/*
 * Holds the summary fields of one course. One2OneCourseModel and OnlineCourseModel fill a fresh
 * instance of it with their own Id, Title, ImageUrl and Desc.
 */
package com.cyvatix.base.response.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新书课程基本信息
 * 
 * 
 */
public class BaseCourseModel implements Serializable {
	public int Id;
	/**
	 * 优惠信息 'DualTag','Favorable'
	 */
	public List<String> Tag;
	public String Title;
	public String Price;
	// 图片绝对路径
	public String ImageUrl;
	public String Desc;
	public String TeacherName;
	public String Corner;
	public String TagString;

	// 课程的类型 1线下2在线3录播
	public int CourseType;
	public String Time;
	public int PeopleNum;
	public String Location;
	public int LikeNum;
	public String BeginTime;
	public String TypeString;
	/**
	 * IsBegin, EnterFlag and EnterNums are plain ints filled from the reply. No code here reads
	 * them.
	 */
	public int IsBegin;
	public int EnterFlag;
	public int EnterNums;
}
