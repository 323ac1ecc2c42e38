// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (billing): there is no
// WeChat here, so every payment request is answered "cancelled by the user" (ERR_USER_CANCEL).
// Only a test may make it answer paid, with setPaid(true).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	private static volatile boolean paid;

	/** For tests only. */
	public static void setPaid(boolean paid) {
		WXAPIFactory.paid = paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			private BaseResp answer;

			public boolean registerApp(String id) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				answer = new BaseResp();
				answer.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
				return true;
			}

			// Ignores the intent, handing over the last sendReq answer once; WeChat's SDK reads
			// the answer from the intent.
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (answer == null) {
					return false;
				}
				BaseResp resp = answer;
				answer = null;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
