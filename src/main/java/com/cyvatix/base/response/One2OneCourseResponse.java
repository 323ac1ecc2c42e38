/*
 * Serializable holder for one One2OneCourseModel, and Java serialization of it also requires that
 * model to be serializable when set.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.One2OneCourseModel;

import java.io.Serializable;

/**
 * 课程信息获取
 * 
 *
 */
public class One2OneCourseResponse implements Serializable {
	
	public One2OneCourseModel ExamedCourseDetail;

}
