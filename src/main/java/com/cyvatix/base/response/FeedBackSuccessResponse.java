/*
 * Has no members, so an instance conveys only its type.
 */
package com.cyvatix.base.response;

public class FeedBackSuccessResponse {
	
}
