/*
 * Holds an answer count and an AnswerModel list, and also exposes the list through ToeflAnswers
 * accessors that share the Answers field.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.AnswerModel;

import java.util.List;

/**
 * 课程提交答案API
 * 
 *
 */
public class AnswerResponse {

	public int AnswerNums;
	public List<AnswerModel> Answers;
	
	/**
	 * Returns the Answers list itself rather than a copy, so changes made through it show in the
	 * field.
	 */
	public List<AnswerModel> getToeflAnswers() {
		return Answers;
	}

	public void setToeflAnswers(List<AnswerModel> toeflAnswers) {
		this.Answers = toeflAnswers;
	}

}
