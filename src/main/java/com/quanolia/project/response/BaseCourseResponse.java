package com.quanolia.project.response;

import com.quanolia.project.response.model.BaseCourseModel;

import java.util.List;

/**
 * 
 *基础课程响应的结果
 */
public class BaseCourseResponse{
	/**
	 * 基础课程
	 */
	public List<BaseCourseModel> OnLineCourses;
	
}
