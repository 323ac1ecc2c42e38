/*
 * One notification with type id, optional link and image, text, and a creation time kept as a
 * string.
 */
package com.quanolia.project.response.model;

/**
 * 通知消息
 * 
 * 
 */
public class NotifyModel
{
	public int Id;
	public int TypeId;
	public String Url;
	public String NotifyImage;
	public String CreateTime;
	public String Content;
}
