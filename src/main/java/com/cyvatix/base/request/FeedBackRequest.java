/*
 * Adds public email and content fields to BaseRequest.
 */
package com.cyvatix.base.request;

public class FeedBackRequest extends BaseRequest {

	public String email;

	public String content;
}
