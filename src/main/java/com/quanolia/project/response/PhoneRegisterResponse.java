package com.quanolia.project.response;

/**
 * 手机注册
 */
public class PhoneRegisterResponse  {

	
}
