/*
 * Prepares a WeChat Pay request from a Product, sends it to WeChat and maps WeChat's response code
 * to the app's own codes. Init must run before Pay, because Pay sends the PayReq built by the last
 * Init. The constructor registers the app id before any request is made.
 */
package com.cyvatix.base.thirdparty.weixinpay;

import android.app.Activity;
import android.content.Intent;

import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.thirdparty.alipay.Product;
import com.cyvatix.base.ui.course.One2OneCourseBaoMingActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信支付：Init 由商品生成支付请求，Pay 发给微信；结果码 200 成功、300 取消、400 失败，
 * 报名页经它的静态 WeixinPayHandler 收到，其他支付页经 "支付" 广播的 pay_code 收到
 */
public class WeixinPay implements IWXAPIEventHandler {
	private static final String ACTION_NAME_PAY = "支付";

	private Activity mActivity;
	private IWXAPI api;
	private PayReq req;

	public WeixinPay(Activity activity) {
		mActivity = activity;
		// The same WEIXINPAY_APP_ID creates the API, is registered, and goes into each request.
		api = WXAPIFactory.createWXAPI(activity, Config_App.WEIXINPAY_APP_ID);
		api.registerApp(Config_App.WEIXINPAY_APP_ID);
	}

	public void Init(Product product) {
		req = new PayReq();
		req.appId = Config_App.WEIXINPAY_APP_ID;
		req.partnerId = Config_App.WEIXINPAY_MCH_ID;
		// A random UUID with its dashes removed gives a 32-character hex nonce.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		// Seconds since the epoch: 1700000000123 ms becomes "1700000000".
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		// 支付通知时带回给服务器的订单参数
		req.extData = product.body;
	}

	public void Pay() {
		// handleIntent runs only when sendReq reports that the request was handed over.
		if (api.sendReq(req)) {
			// 微信的回答本应经应用的回调页面送来，这里直接取回
			api.handleIntent(mActivity.getIntent(), this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int code;
		// Only ERR_OK counts as paid (200) and only ERR_USER_CANCEL as cancelled (300); every
		// other code, including unknown ones, becomes 400.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			code = 200;
		} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			code = 300;
		} else {
			code = 400;
		}
		// The test is instanceof, so a subclass of the sign-up page also gets the code through its
		// Handler.
		if (mActivity instanceof One2OneCourseBaoMingActivity) {
			One2OneCourseBaoMingActivity.WeixinPayHandler.sendEmptyMessage(code);
		} else {
			Intent intent = new Intent(ACTION_NAME_PAY);
			intent.putExtra("pay_code", code);
			mActivity.sendBroadcast(intent);
		}
	}
}
