/*
 * Holds one forecast entry with an id, an image path and a title as serializable fields.
 */
package com.cyvatix.base.response.model;

import java.io.Serializable;

/**
 * 托福123预测实体类
 * 
 * 
 */
public class ForecastModel implements Serializable {

	public int Id;
	public String ImageUrl;
	public String Title;

}
