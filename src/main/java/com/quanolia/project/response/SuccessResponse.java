package com.quanolia.project.response;

/**
 * 返回结果
 *
 */
public class SuccessResponse{

}
