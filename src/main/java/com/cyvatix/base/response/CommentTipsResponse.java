/*
 * Holds a single list of CommentTipsModel entries, with no accessors.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.CommentTipsModel;

import java.util.List;

/**
 * 发表评论的提示
 * 
 */

public class CommentTipsResponse {
	public List<CommentTipsModel> CommentTips;

}
