/*
 * Holds a score report: four float sub-scores plus an average, and for each area the total head
 * count and how many of them the user surpassed. For example, myVoiceCount 30 against voiceCount
 * 120 is a quarter.
 */
package com.cyvatix.base.response.model;

public class ReportModel {
	public float voicePoint;
	public float fluencyPoint;
	public float grammarPoint;
	public float wordPoint;
	public float MyAvgScore;

	public int voiceCount;// 发音超过人数总数
	public int fluencyCount;// 流利度超过人数总数
	public int grammarCount;// 语法超过人数总数
	public int wordCount;// 词汇超过人数总数

	public int myVoiceCount;// 自己发音超过人数数
	public int myFluencyCount;// 自己流利度超过人数数
	public int myGrammarCount;// 自己语法超过人数数
	public int myWordCount;// 自己词汇超过人数数

}
