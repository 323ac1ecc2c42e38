package com.cyvatix.base.response.model;

/**
 * 考试基本信息，简单的
 * 
 * 
 */
public class BaseExamModel {
	public int Id;
	public String ImgUrl;
	/**
	 * 是否完成 1完成 0没完成
	 */
	public int FinishFlag;
}
