/*
 * Answer list response: the list is private and reached from outside only through its getter and
 * setter, while AnswerNums is a public count beside it.
 */
package com.quanolia.project.response;

import com.quanolia.project.response.model.ToeflAnswerModel;

import java.util.List;

/**
 * 机经回复的用户消息响应结果
 */
public class ToeflAnswerResponse {
	/**
	 * 机经回复的集合
	 */
    private List<ToeflAnswerModel> toeflAnswers;
    
    public List<ToeflAnswerModel> getToeflAnswers() {
		return toeflAnswers;
	}
    public void setToeflAnswers(List<ToeflAnswerModel> toeflAnswers) {
		this.toeflAnswers = toeflAnswers;
	}
    /**
     * 机经回复的数量
     */
    public int AnswerNums;

}
