/*
 * Holds a BaseUserModel list, a mic order kept as a string, and a separate integer user count not
 * derived from the list.
 */
package com.cyvatix.base.response;

import com.cyvatix.base.response.model.BaseUserModel;

import java.util.List;

public class StudentWeateResponse {

	 public List<BaseUserModel> UserList; 
	 public String MyMicOrder; //我的发言权排序
	 public int UserCount; //候麦人数
	
}
