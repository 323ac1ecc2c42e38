/*
 * Wraps a single list of AdvertModel entries as the only data, left null until assigned.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.AdvertModel;

import java.util.List;

/**
 * 广告列表
 * 
 */

public class AdvertResponse {
	public List<AdvertModel> advertInfoList;
	
}
