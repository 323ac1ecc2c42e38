/*
 * Response holder whose one public list carries one-to-one course models.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.BaseOne2OneCourseModel;

import java.util.List;

public class BaseOne2OneCourseResponse 
{
	/**
	 *一对一的所有课程
	 */
	public List<BaseOne2OneCourseModel> ExamedCourses;
}
