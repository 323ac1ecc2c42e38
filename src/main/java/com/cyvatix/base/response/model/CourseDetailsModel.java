/*
 * Plain data holder whose fields are public and set directly; only the video list has accessors.
 */
package com.cyvatix.base.response.model;

import java.util.List;

/**
 * A chapter and its videos.
 */
public class CourseDetailsModel {

	public String chapterTitle;
	/**
	 * Stored on its own and never derived from videos, so the two can differ.
	 */
	public int videoCounts;
	public List<VideoModel> videos;

	/**
	 * Returns the stored list itself, so changes to it show up in this model.
	 */
	public List<VideoModel> getVideos() {
		return videos;
	}

	public void setVideos(List<VideoModel> videos) {
		this.videos = videos;
	}
}
