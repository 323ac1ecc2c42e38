/*
 * Wraps one RecommendCourseModel list in the field ExamedCourses.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.RecommendCourseModel;

import java.util.List;

public class RecommendCourseResponse {

	public List<RecommendCourseModel> ExamedCourses;

}
