/*
 * Wraps one video detail object in a single public field, with no accessors.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.VideoDetailModel;

/**
 * 视频详情
 * 
 * 
 */
public class VideoDetailResponse {
	
	public VideoDetailModel CourseDetails;
    

}
