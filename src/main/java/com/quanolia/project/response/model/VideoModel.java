/*
 * One video in a chapter, linked by ChapterId, with image and video URLs, text and a status code.
 */
package com.quanolia.project.response.model;

/**
 *视频的model
 * 
 */
public class VideoModel {
	public int Id;
	public String Title;
	public String ImageUrl;
	public String VideoUrl;
	public String Introduce;
	public int Status;

	public int ChapterId;

}
