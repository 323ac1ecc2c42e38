/*
 * Holds one list of ExamedCourse_User_ClassTimesModel entries in the public field ClassTimes.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.ExamedCourse_User_ClassTimesModel;

import java.util.List;

/**
 * 已上过课程的时间
 */

public class ExamedCourse_User_ClassTimeResponse {

	public List<ExamedCourse_User_ClassTimesModel> ClassTimes;

}
