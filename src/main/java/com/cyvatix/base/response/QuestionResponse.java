/*
 * Serializing it also writes the list and every QuestionModel in it, so each of those must be
 * serializable, or writing fails.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.QuestionModel;

import java.io.Serializable;
import java.util.List;

/**
 * 视频的套题，整体放进Intent传给结果页
 */
public class QuestionResponse implements Serializable {

	public List<QuestionModel> questions;

	public List<QuestionModel> getQuestions() {
		return questions;
	}
}
