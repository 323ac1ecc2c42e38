/*
 * Carries one advert's title, image and the target it leads to, chosen by ObjectType between Url
 * and ObjectId.
 */
package com.quanolia.project.response.model;

import java.io.Serializable;

public class AdvertModel implements Serializable {
	public int Id;

	public String Title;

	public int ObjectId;

	public String ImageUrl;

	/**
	 * -1表示URL的方法，1表示Post对象方法
	 */
	public int ObjectType;
	public String Url;
}
