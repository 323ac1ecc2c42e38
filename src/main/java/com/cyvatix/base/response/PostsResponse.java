/*
 * Serializable holder of two separate PostModel lists whose names differ only in case. getPosts
 * returns Posts and getposts returns posts, and neither falls back to the other.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.PostModel;

import java.io.Serializable;
import java.util.List;

public class PostsResponse implements Serializable {

	public List<PostModel> Posts;
	public List<PostModel> posts;

	public List<PostModel> getPosts() {
		return Posts;
	}

	public List<PostModel> getposts() {
		return posts;
	}

}
