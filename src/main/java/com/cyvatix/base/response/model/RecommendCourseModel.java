package com.cyvatix.base.response.model;

/**
 * 新书课程基本信息
 * 
 * 
 */
public class RecommendCourseModel {
	/**
	 * The fields are a subset of those in CourseModel.
	 */
	public int Id;
	/**
	 * 课程标题
	 */
	public String Title;
	/**
	 * 课程图片
	 */
	public String ImageUrl;
	/**
	 * 课程费用
	 */
	public String Price;
	/**
	 * 课程简介
	 */
	public String Desc;
	/**
	 * 课程人数
	 */
	public int EnterNums;
	/**
	 * 课程地点
	 */
	public String Location;
}
