package com.quanolia.project.response;

/**
 * 
 *获取添加私信后的结果
 */
public class AddLetterResponse {
}
