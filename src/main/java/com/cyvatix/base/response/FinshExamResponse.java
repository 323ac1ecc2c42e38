package com.cyvatix.base.response;

/**
 * 完成考试请求
 * 
 */

public class FinshExamResponse {

}
