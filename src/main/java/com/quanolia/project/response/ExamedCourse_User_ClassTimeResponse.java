package com.quanolia.project.response;

import com.quanolia.project.response.model.ExamedCourse_User_ClassTimesModel;

import java.util.List;

/**
 * 
 *获取旧题课程的签到时间
 */
public class ExamedCourse_User_ClassTimeResponse {
	/**
	 * 签到时间
	 */
	public List<ExamedCourse_User_ClassTimesModel> ClassTimes;
	
	
}
