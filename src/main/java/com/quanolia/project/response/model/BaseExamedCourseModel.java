/*
 * Summary of one exam course; Price is a String here, unlike the double Price in CourseModel.
 */
package com.quanolia.project.response.model;

public class BaseExamedCourseModel
{
	public int Id;

	public String Title;

	public String Desc;

	public String ImageUrl;

	public int EnterNums;

	public String Price;

}
