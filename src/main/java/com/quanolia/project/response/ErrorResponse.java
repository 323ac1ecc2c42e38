/*
 * Error payload: an integer error code and its message text, both public.
 */
package com.quanolia.project.response;

public class ErrorResponse{

	
	public int INTERFACE_CODE;			//错误代码

	public String MSG;			//错误消息
	
	
}
