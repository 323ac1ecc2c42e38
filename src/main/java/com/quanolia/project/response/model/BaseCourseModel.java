/*
 * Summary of one course with a booking flag, a take count and its times. NowTime travels with
 * BeginTime and EndTime, all as strings, so any comparison needs parsing.
 */
package com.quanolia.project.response.model;

public class BaseCourseModel {
	public int Id;

	public String Title;
	public int HasBooked;
	public String ImageUrl;
	public String Desc;
	public String BeginTime;
	public String EndTime;
	public int TakeNums;
	public String CreateTime;
	public String NowTime;
}
