package com.quanolia.project.response;

/**
 * 
 *购买旧题课程所成功之后的结果
 */
public class BuyExmedCourseSuccessResponse{
	
}
