package com.cyvatix.base.response;

/**
 * 预约在线课程
 */
public class BookOnlineCourseSuccessReponse {
}
