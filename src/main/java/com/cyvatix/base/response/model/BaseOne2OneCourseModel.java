/*
 * Holds the summary fields of a one-to-one course. Price is text here, not a number.
 */
package com.cyvatix.base.response.model;

/**
 * 一对一课程基本信息
 * 
 */
public class BaseOne2OneCourseModel{

	public int Id;
	public String Title;
	public String Price;
	// 图片绝对路径
	public String ImageUrl;
	public String Desc;
	public String Location;
	public int EnterNums;
}
