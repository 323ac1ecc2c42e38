/*
 * Post request fields: theme, content, post type and poster ids, plus image and recording fields.
 */
package com.quanolia.project.request;

public class SendPostRequest extends BaseRequest{
	public String Theme;
	public String Content;
	public int HasImage;
	public String ImagePath;
	public int PostTypeId;
	public int PosterId;
	
	public int RecordDuration;
	public String UploadRecPath;
	public int HasRec;
	
}
