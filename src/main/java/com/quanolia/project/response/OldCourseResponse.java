package com.quanolia.project.response;

import com.quanolia.project.response.model.OldCourseModel;

import java.util.List;

/**
 * 
 *往年旧题课程的响应结果
 */
public class OldCourseResponse{
	
	/**
	 * 往年旧题课程
	 */
	public List<OldCourseModel> courses;
	
}
