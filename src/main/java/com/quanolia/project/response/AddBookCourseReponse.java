package com.quanolia.project.response;

/**
 * 获取添加课程后的用户数据
 */
public class AddBookCourseReponse{
	
}
