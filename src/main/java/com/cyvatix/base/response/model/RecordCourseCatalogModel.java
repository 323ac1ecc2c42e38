package com.cyvatix.base.response.model;

/**
 * 录播课程章节实体类
 * 
 * 
 */
public class RecordCourseCatalogModel {
	/**
	 * 是否购买 0：未购买 1：已购买
	 */
	public int HasBuy;
}
