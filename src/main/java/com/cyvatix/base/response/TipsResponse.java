/*
 * Holds a single TipModel in the field TipsModel as its only data.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.TipModel;

/**
 * 决定是弹窗还是  跳转
 * 
 *
 */

public class TipsResponse {

	public TipModel TipsModel;
	
}
