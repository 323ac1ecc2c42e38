/*
 * Four float scores and a comment string, kept as public fields with no checks.
 */
package com.cyvatix.base.request;

public class AnswerCommentRequest {

	public String Comment;
	
	public float voiceScore;
	public float fluencyScore;
	public float grammarScore;
	public float wordScore;
}
