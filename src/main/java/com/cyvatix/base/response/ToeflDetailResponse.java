/*
 * Extends BaseResponse and is Serializable. It holds a subject detail, related subjects, an
 * AnswerModel and an integer HasAnswer flag.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.AnswerModel;
import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.response.model.SubjectModel;

import java.io.Serializable;
import java.util.List;

public class ToeflDetailResponse extends BaseResponse implements Serializable {
	
	public SubjectModel ToeflDetail;
	public List<BaseSubjectModel> RelatedToefl;
	public AnswerModel MyAnswer;
	/**
	 * Kept apart from MyAnswer, and nothing here keeps the flag and that field consistent.
	 */
	public int HasAnswer;
}
