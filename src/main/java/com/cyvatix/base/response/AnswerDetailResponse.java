/*
 * Carries one AnswerModel in the field AnswerDatail as its only data.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.AnswerModel;

public class AnswerDetailResponse {
	public AnswerModel AnswerDatail;
	
}
