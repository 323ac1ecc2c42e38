/*
 * Like AnswerResponse but with SubjectAnswerModel elements: an answer count plus a list, also
 * reachable through ToeflAnswers accessors that share the Answers field.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.SubjectAnswerModel;

import java.util.List;

/**
 * 课程提交答案API
 * 
 *
 */
public class ToeflAnswerResponse {
	
	public int AnswerNums;
	public List<SubjectAnswerModel> Answers;
	
	public List<SubjectAnswerModel> getToeflAnswers() {
		return Answers;
	}

	public void setToeflAnswers(List<SubjectAnswerModel> toeflAnswers) {
		this.Answers = toeflAnswers;
	}
}
