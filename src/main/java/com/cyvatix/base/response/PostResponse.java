/*
 * Holds two distinct PostModel fields, posts and Post, which are set and read separately.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.PostModel;

public class PostResponse {
	
	public PostModel posts;
	
	public PostModel Post;
	
}
