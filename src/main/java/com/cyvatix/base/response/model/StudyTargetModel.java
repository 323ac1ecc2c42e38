package com.cyvatix.base.response.model;

public class StudyTargetModel {
	/**
	 * 目标Id
	 */
	public int Id;
	/**
	 * 标题
	 */
	public String Title;// 中(口语基础课程)
	/**
	 * 目标内容
	 */
	public String Desc;// P1-9取2份，P11-13取1份，P15-18取1份，P20-22取1份
}
