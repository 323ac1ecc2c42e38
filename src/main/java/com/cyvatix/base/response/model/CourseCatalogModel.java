package com.cyvatix.base.response.model;

import java.util.List;

/**
 * 在线课程课程章节实体类
 * 
 * 
 */
public class CourseCatalogModel {

	public int Id;
	public int ChapterId;
	/**
	 * 价格属性
	 */
	public double Price;
	/**
	 * 时间属性
	 */
	public int Time;
	/**
	 * 标题
	 */
	public String Title;
	/**
	 * 描述
	 */
	public String Desc;
	public int TeacherId;
	/**
	 * 视频地址
	 */
	public String VideoUrl;
	/**
	 * ppt地址
	 */
	public List<String> PPTPath;
	/**
	 * 是否购买 0：未购买 1：已购买
	 */
	public int HasBuy;
	/**
	 * Values are not documented here.
	 */
	public int Status;
	public String StartTime;
	public String EndTime;
	/**
	 * 是否有视频 0：无视频 1：有视频
	 */
	public int HasVideo;
}
