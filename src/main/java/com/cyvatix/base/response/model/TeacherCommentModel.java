/*
 * Public-field holder for a teacher's review of an upload, carrying ids, int read and review
 * markers, teacher details and the review text and time.
 */
package com.cyvatix.base.response.model;

public class TeacherCommentModel {
	public int Id;
	public int HasRead;
	public int TeacherId;
	public int ToeflId;
	public int UsertoefluploadId;
	public int Hasreview;
	public String TeacherAvatarUrl;
	public String TeacherName;
	public String ReviewContent;
	public String ReviewTime;
}
