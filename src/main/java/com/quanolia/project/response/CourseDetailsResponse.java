/*
 * Course detail response holding a raw list, courseDetails, and a separate CourseModel,
 * CourseDetails.
 */
package com.quanolia.project.response;

import com.cyvatix.base.response.model.CourseModel;

import java.util.List;

//课程详情的响应结果
public class CourseDetailsResponse{

	public List courseDetails;
	/**
	 * 课程详情
	 */
	public  CourseModel CourseDetails;
	
	/**
	 * The getter, setter and toString use only the lowercase list field.
	 */
	public List getCourseDetails() {
		return courseDetails;
	}
	public void setCourseDetails(List courseDetails) {
		this.courseDetails = courseDetails;
	}
	@Override
	public String toString() {
		return "BaseCommentResponse [BaseCommentResponse=" + courseDetails
				+ "]";
	}
	
	
}
