/*
 * Public-field holder for a teacher profile with counts, follow status and text details. It
 * implements Serializable so instances can be written to Java serialization streams.
 */
package com.cyvatix.base.response.model;

import java.io.Serializable;

public class TeacherModel implements Serializable {
	public int TeacherId;
	public String TeacherName;
	public String TeacherSex;
	public String TeacherCountry;
	public int HasFollowed;
	public int FansCount;
	public int CourseCount;
	public int CommentCount;
	public String AvatarUrl;
	public String BackGroundImg;
	public String TeacherIntroduce;
	public String DetailInfo;
	/**
	 * Unlike the int counts above, FollowCount is a String, so callers must parse it before doing
	 * arithmetic.
	 */
	public String FollowCount;
}
