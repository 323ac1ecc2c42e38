/*
 * Splits courses into two BaseCourseModel lists, current and past, held in separate fields.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.BaseCourseModel;

import java.util.List;

/**
 * 一对一老师对应的课程信息获取
 * 
 */
public class TeacherCourseResponse {
	
	public List<BaseCourseModel> CurrentCourse;
	public List<BaseCourseModel> PastCourse;


}
