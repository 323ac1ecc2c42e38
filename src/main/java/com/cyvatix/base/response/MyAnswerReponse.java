/*
 * Wraps one AnswerModel list in the field MyLearnedToeflsWithScore.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.AnswerModel;

import java.util.List;

public class MyAnswerReponse {
	public List<AnswerModel> MyLearnedToeflsWithScore;

}
