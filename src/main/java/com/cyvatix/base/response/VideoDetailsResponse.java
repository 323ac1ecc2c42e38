/*
 * Wraps one video object in a single public field named Video, with no accessors.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.VideoModel;

/**
 * 视频详情
 * 
 * 
 */
public class VideoDetailsResponse {
	
	public VideoModel Video;
    

}
