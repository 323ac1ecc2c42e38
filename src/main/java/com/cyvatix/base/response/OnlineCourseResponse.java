/*
 * Serializable holder for one OnlineCourseModel, and serializing it requires that model to be
 * serializable when the field is set.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.OnlineCourseModel;

import java.io.Serializable;

/**
 * 课程信息获取
 * 
 *
 */
public class OnlineCourseResponse implements Serializable {
	
	public OnlineCourseModel CourseDetail;

}
