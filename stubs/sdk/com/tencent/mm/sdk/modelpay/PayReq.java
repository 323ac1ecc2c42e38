// Stand-in for the WeChat Pay SDK's com.tencent.mm.sdk.modelpay.PayReq.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String extData;
}
