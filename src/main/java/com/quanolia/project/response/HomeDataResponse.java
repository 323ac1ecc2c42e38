/*
 * Home screen counters: numbers of good, forecast, TPO and old items and of pending answers, plus
 * the user's rank and average score.
 */
package com.quanolia.project.response;

public class HomeDataResponse {

	/**
	 * 精品机经数量
	 */
	public int GoodToeflNums;
	/**
	 * 待查看的机经回复数量
	 */
	public int MyToeflAnswerNums;
	/**
	 * 我的总等级排名
	 */
	public int MyRank;
	/**
	 * 我的平均分
	 */
	public double MyAvgScore;
	/**
	 * 机经预测的数量
	 */
	public int ForcastNums;

	/**
	 * TPO旧题的数量
	 */
	public int TpoToeflNums;
	/**
	 * 往年旧题的数量
	 */
	public int OldToeflNums;
}
