package com.quanolia.project.response;

import com.quanolia.project.response.model.ExamedCourseModel;

/**
 * 
 *旧题课程响应结果
 */
public class ExamedCourseResponse{
	/**
	 * 旧题课程详情
	 */
	public ExamedCourseModel ExamedCourseDetail;
	
	
}
