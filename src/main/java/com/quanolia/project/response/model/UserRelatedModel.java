/*
 * Just the FollowerNums, AttentionNums and PostNums counts that BaseUserResponse also carries.
 */
package com.quanolia.project.response.model;

public class UserRelatedModel
{

	public int FollowerNums;

	public int AttentionNums;

	public int PostNums;

}
