package com.quanolia.project.response;

/**
 * 
 *评论分享答案的返回
 */
public class AddCommentResponse{
	
}
