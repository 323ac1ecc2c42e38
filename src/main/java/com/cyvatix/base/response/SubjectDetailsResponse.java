/*
 * Pairs one SubjectModel detail with a list of related BaseSubjectModel entries, and either may be
 * null if unset.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.BaseSubjectModel;
import com.cyvatix.base.response.model.SubjectModel;

import java.util.List;

/**
 * 课程详情
 * 
 * 
 */
public class SubjectDetailsResponse {
	
	public SubjectModel QuesDetail;
	public List<BaseSubjectModel> RelatedToefl;

}
