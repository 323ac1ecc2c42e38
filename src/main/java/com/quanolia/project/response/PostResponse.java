/*
 * Serializable wrapper for an untyped list of posts, with a getter and setter.
 */
package com.quanolia.project.response;

import java.io.Serializable;
import java.util.List;

public class PostResponse implements Serializable{
	
	public List posts;

	public List getPosts() {
		return posts;
	}

	public void setPosts(List posts) {
		this.posts = posts;
	}

	

	
	
	
	
}
