/*
 * Holds one active poster's profile, follow flag and post count, and turns that count into a
 * display line.
 */
package com.quanolia.project.response.model;

import java.io.Serializable;

public class ActivePosterModel implements Serializable
{
	public String AvatarUrl;

	public String Sex;

	public int UserId;

	public String UserName;

	public int PostNums;

	public int HasFollowed;

	/**
	 * Joins PostNums into a fixed Chinese phrase: 12 gives "总共发帖12篇", and an unset count gives 0.
	 */
	public String getSign()
	{
		return "总共发帖" + PostNums + "篇";
	}

}
