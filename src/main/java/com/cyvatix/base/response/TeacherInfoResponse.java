/*
 * Carries one TeacherModel in the public field Teacher, and nothing else.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.TeacherModel;

/**
 * 一对一课程下的 老师详情
 * 
 */
public class TeacherInfoResponse {
	
	public TeacherModel Teacher;

}
