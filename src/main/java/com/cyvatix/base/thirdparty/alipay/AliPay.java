/*
 * Builds an Alipay order string from a Product and runs the blocking SDK pay call on a new thread.
 * The raw result string is then posted to the caller's Handler as msg.obj with what SDK_PAY_FLAG.
 * That Handler is the only way a result comes back, and PayResult is used there to read the
 * status.
 */
package com.cyvatix.base.thirdparty.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.cyvatix.base.config.Config_App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 支付宝支付：由商品生成订单信息，在子线程中调用支付宝SDK，结果串（用PayResult解析）以 what=1 发给调用者的Handler
 */
public class AliPay {
	/**
	 * The what value the caller's Handler tests to find the pay result.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private Activity mActivity;
	private Handler mHandler;

	public AliPay(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	public void pay(Product product) {
		final String payInfo = getOrderInfo(product);
		// 支付宝的pay会阻塞，不能在主线程中调用
		new Thread(new Runnable() {
			public void run() {
				String result = new PayTask(mActivity).pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/** 订单信息；body 在支付通知时原样带回给服务器 */
	private String getOrderInfo(Product product) {
		// Each field is written as key="value", and the fields are joined with &; total_fee is
		// product.price as given, in yuan per Product.
		String orderInfo = "out_trade_no=\"" + getOutTradeNo() + "\"";
		orderInfo += "&subject=\"" + product.subject + "\"";
		orderInfo += "&body=\"" + product.body + "\"";
		orderInfo += "&total_fee=\"" + product.price + "\"";
		// Payment notifications go to pay/alipayNotify under Config_App.BASE_URL, and body travels
		// with them unchanged.
		orderInfo += "&notify_url=\"" + Config_App.BASE_URL + "pay/alipayNotify\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		return orderInfo;
	}

	/** 商户订单号：时间加随机数 */
	private String getOutTradeNo() {
		// Ten digits of month, day, hour, minute and second, followed by nextInt(100000), which is
		// 0 to 99999 with no padding, so the number is 11 to 15 digits long.
		String key = new SimpleDateFormat("MMddHHmmss").format(new Date());
		return key + new Random().nextInt(100000);
	}
}
