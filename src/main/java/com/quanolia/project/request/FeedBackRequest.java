/*
 * Feedback request: content text and a contact email on top of BaseRequest.
 */
package com.quanolia.project.request;

//意见反馈
public class FeedBackRequest extends BaseRequest {
	public String content;
	public String email;
}
