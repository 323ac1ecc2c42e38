/*
 * Wraps one TpoToeflModel list in the public field TpoToefls.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.TpoToeflModel;

import java.util.List;

/**
 * 获取TPO练习题 
 * 
 */

public class TpoToeflResponse {
	public List<TpoToeflModel> TpoToefls;

}
