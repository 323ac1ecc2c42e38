/*
 * Public fields describing a post; int fields left unset are 0, and copyParam still sends them.
 */
package com.cyvatix.base.request;

public class SendPostRequest extends BaseRequest {

	public int HasRec;
	public int HasImage;
	public int PosterId;
	public int RecordDuration;
	public String ImagePath;
	public String Content;
	public String UploadRecPath;
	public String Theme;
	public int PostTypeId;
}
