package com.cyvatix.base.response.model;

/**
 * 录播课程基本信息
 * 
 * 
 */
public class BaseRecordCourseModel{
}
