package com.cyvatix.base.response;

public class ErrorResponse {

	public ErrorResponse(){}
	/**
	 * Java names are case-sensitive, so Msg and MSG are two distinct fields.
	 */
	public int INTERFACE_CODE; // 返回一个接口状态码，0：成功 -1：数据库失败 -2数据处理失败 -3请求的具体的参数问题，-10接口逻辑错误
	public String Msg; // 如果当前接口请求失败，那么就会给出具体的错误信息
	
	/**
	 * ErrCode and MSG are a second pair, filled apart from INTERFACE_CODE and Msg.
	 */
	public int ErrCode;
	public String MSG;
	
}
