/*
 * Groups one chapter's title, video count and video list. videoCounts is stored on its own, so it
 * is not tied to the size of videos.
 */
package com.quanolia.project.response.model;

import java.util.List;

public class CourseDetailsModel {

	public String chapterTitle;
	public int videoCounts;
	public List videos;

	/**
	 * Returns the stored list itself, so changes a caller makes appear in this model; it is null
	 * until set.
	 */
	public List getVideos() {
		return videos;
	}

	public void setVideos(List videos) {
		this.videos = videos;
	}
}
