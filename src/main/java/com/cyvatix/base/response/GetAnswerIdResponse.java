/*
 * Carries a single integer, UploadId, which stays zero unless assigned.
 */
package com.cyvatix.base.response;

public class GetAnswerIdResponse {

public int UploadId;
	
}
