package com.cyvatix.base.response.model;

public class ReportScoreModel {
	// 0 总分，1 发音，2 流利度，3 语法，4 词汇
	public int Type;
	public float Point;
	public String Advice;
}
