package com.cyvatix.base.response.model;

/**
 * 新书课程信息
 * 
 * 
 */
public class CourseModel {
	/**
	 * CourseType uses 1 for offline, 2 for online and 3 for recorded.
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
	 * 课程的类型 1线下2在线3录播
	 */
	public int CourseType;
	/**
	 * 课程人数
	 */
    public int EnterNums;
	/**
	 * 课程地点
	 */
	public String Location;
	/**
	 * 课程开始时间
	 */
	public String BeginTime;
	/**
	 * 课程简介
	 */
	public String Desc;
}
