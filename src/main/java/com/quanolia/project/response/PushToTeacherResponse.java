package com.quanolia.project.response;

/**
 * 推送给老师的响应结果
 */
public class PushToTeacherResponse {

}
