/*
 * Wraps one BaseSubjectModel list in the public field MyLearnedToefls.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.BaseSubjectModel;

import java.util.List;

public class MyLearnedToeflResponse {

	public List<BaseSubjectModel> MyLearnedToefls;

}
