/*
 * Holds an advice list, four float scores, an integer rank and answer count, and a message string.
 * avgScore is stored as given, not computed from the other three scores.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.ReportScoreModel;

import java.util.List;

public class ReportResponse{
	public List<ReportScoreModel> AdviceInfoes;
	public float wordPoint ;		//词汇得分
	public float grammarPoint ;	    //语法得分
	public float voicePoint ;	    //发音得分
	public float avgScore ;		    //平均得分
	public int myRank ;	            //排名
	public int myAnswerCount ;
	public String scoreMsg ;
}
