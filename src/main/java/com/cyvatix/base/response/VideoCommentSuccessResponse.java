/*
 * No members are declared, so an instance holds no data.
 */
package com.cyvatix.base.response;

public class VideoCommentSuccessResponse {
	
}
