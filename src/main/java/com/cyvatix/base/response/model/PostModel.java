/*
 * Holds one serializable forum post: the poster, the content, an optional image and recording, int
 * flags and the counters.
 */
package com.cyvatix.base.response.model;

import java.io.Serializable;

/**
 * 帖子
 * 
 * 
 */
public class PostModel implements Serializable {

	public int Id;
	/**
	 * PostTime is an int here, while most other models keep their times as strings.
	 */
	public int PostTime;
	public int PosterId;
	public int HasLike;
	/**
	 * 是否已推荐,后台编辑添加,0表示未推荐,1表示已推荐
	 */
	public int HasRec;
	public int LikeNums;
	public int HasImage;
	public int RecordDuration;
	public int CommentNums;
	public int ViewNums;
	public String PostTypeName;
	public String AvatarUrl;
	public String ImageUrl;
	public String UserName;
	public String Sex;
	public String Theme;
	public String Content;
	public String RecordUrl;

}
