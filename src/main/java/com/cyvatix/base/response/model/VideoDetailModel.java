/*
 * Public-field holder for one video's detail data. Price is a String and IsFree is an int, and
 * neither is parsed or checked here.
 */
package com.cyvatix.base.response.model;

public class VideoDetailModel {

	public int Id;
	public int TeacherId;
	public String TeacherName;
	public String Title;
	public String Introduce;
	public String TeacherDetails;
	public String Attention;
	public String FitUsers;
	public String CreateTime;
	public String ImageUrl;
	public String Price;
	public int IsFree;
}
