/*
 * Serializable so that a CourseModel whose Users list holds these can itself be serialized.
 */
package com.quanolia.project.response.model;

import java.io.Serializable;

/**
 * 最基本的用户Model，只包含UserId和AvatarUrl
 * 
 *
 */
public class BaseUserModel implements Serializable{
	public int UserId;
	public String AvatarUrl;

}
