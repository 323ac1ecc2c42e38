package com.quanolia.project.response;

import com.cyvatix.base.response.model.OnlineCourseModel;

import java.io.Serializable;

/**
 * 
 *课程类型响应结果
 */
public class CourseResponse implements Serializable{
	/**
	 * 课程详情
	 */
	public  OnlineCourseModel CourseDetail;
}
