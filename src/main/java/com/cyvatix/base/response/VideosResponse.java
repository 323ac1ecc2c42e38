/*
 * Holds a serializable list of videos. Its getter hands back an empty list when the field is null.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.VideoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class VideosResponse implements Serializable {

    public List<VideoModel> VideoList;

    public List<VideoModel> getVideoList() {
        // A null VideoList returns a fresh empty list, so callers can loop without a null check.
        // That list is not stored back, so anything added to it is lost.
        if(VideoList == null)
            return new ArrayList<VideoModel>();
        return VideoList;
    }

}
