/*
 * A teacher's review of one uploaded answer, keyed by UsertoefluploadId and ToeflId, with review
 * text, time and int review and read flags.
 */
package com.quanolia.project.response.model;

public class TeacherCommentModel
{
	public int Id;
	public int UsertoefluploadId;
	public int ToeflId;
	public int TeacherId;
	public String TeacherAvatarUrl;

	public String TeacherName;
	public String ReviewContent;
	public int Hasreview;
	public String ReviewTime;
	public int HasRead;
}
