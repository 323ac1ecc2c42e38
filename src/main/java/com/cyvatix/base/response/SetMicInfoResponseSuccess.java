package com.cyvatix.base.response;

/**
 * 设置发言权
 * 
 */
public class SetMicInfoResponseSuccess {
	
}
