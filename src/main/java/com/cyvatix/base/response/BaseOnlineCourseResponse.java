/*
 * Response holder whose one public list carries online course models.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.BaseOnlineCourseModel;

import java.util.List;

public class BaseOnlineCourseResponse 
{
	public List<BaseOnlineCourseModel> OnLineCourses;
}
