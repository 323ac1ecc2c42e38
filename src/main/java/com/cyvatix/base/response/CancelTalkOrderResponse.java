package com.cyvatix.base.response;

/**
 * 取消发言排序
 * 
 */

public class CancelTalkOrderResponse {

}
