/*
 * Response wrapper holding a list of BaseExamedCourseModel entries in ExamedCourses.
 */
package com.quanolia.project.response;

import com.quanolia.project.response.model.BaseExamedCourseModel;

import java.util.List;

/**
 * 
 *旧题课程请求结果
 */
public class BaseExamedCourseResponse{
	
	public List<BaseExamedCourseModel> ExamedCourses;
	
}
