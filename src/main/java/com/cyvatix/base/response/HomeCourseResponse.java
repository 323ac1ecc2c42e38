/*
 * Pairs a list of CourseTypeImageModel images with a list of BaseCourseModel common courses, and
 * both default to null.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.BaseCourseModel;
import com.cyvatix.base.response.model.CourseTypeImageModel;

import java.util.List;

/**
 * 课程信息获取
 * 
 * 
 */
public class HomeCourseResponse {

	public List<CourseTypeImageModel> HomeImage;
	public List<BaseCourseModel> CommonCourses;


}
