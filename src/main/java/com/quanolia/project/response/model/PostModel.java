/*
 * One forum post with its author, text, optional image and recording, type name, theme, counts and
 * flags.
 */
package com.quanolia.project.response.model;

import java.io.Serializable;

public class PostModel implements Serializable
{
	public int Id;

	public int PosterId;

	public String UserName;

	public String AvatarUrl;

	public String Sex;

	/**
	 * An int, while most times in these models are strings.
	 */
	public int PostTime;

	// 帖子内容
	public String Content;

	public String ImageUrl;

	public String PostTypeName;

	public int CommentNums;
	/**
	 * Kept apart from ImageUrl, so this class does not tie the flag to whether a URL is present.
	 */
	public int HasImage;
	public int HasLike;

	// 是否置顶|是否是新的
	public int HasRec;
	public int LikeNums;
	public String RecordUrl;
	public int RecordDuration;
	public String Theme;

}
