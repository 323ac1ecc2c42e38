/*
 * Minimal serializable item with id, title and image for a forecast list.
 */
package com.quanolia.project.response.model;

import java.io.Serializable;

/**
 * 预测
 * 
 * 
 */
public class ForecastModel implements Serializable {
	public int Id;
	public String Title;
	public String ImageUrl;

}
