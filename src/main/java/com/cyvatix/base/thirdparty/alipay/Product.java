/*
 * Serializable with a fixed serialVersionUID; its public fields are set directly by callers.
 */
package com.cyvatix.base.thirdparty.alipay;

import java.io.Serializable;

/**
 * 支付的商品：名称、说明（支付通知时带回给服务器的订单参数）、价格（元）和课程/答案ID
 */
public class Product implements Serializable {
	private static final long serialVersionUID = 1L;

	public String subject;
	public String body;
	public String price;
	public int productId;
}
