/*
 * When passed to MyHttpRequestApi, each public field becomes a query parameter; ints left unset go
 * out as 0.
 */
package com.cyvatix.base.request;

public class AddCommentRequest {

	public int userId;
	public int receiverId;
	public int objectId;
	public int objectType;
	public int score;

	public int commentType;

	public String content;
	public String title;

	public int recordDuration;
}
