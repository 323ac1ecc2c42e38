/*
 * Holds three separate BaseCourseModel lists, each set or left null on its own, with no relation
 * enforced between them.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.BaseCourseModel;

import java.util.List;

/**
 * 课程信息获取
 * 
 *
 */
public class BaseCourseResponse {
	public List<BaseCourseModel> CommonCourses;
	public List<BaseCourseModel> ExamedCourses;
	public List<BaseCourseModel> Courses;

}
