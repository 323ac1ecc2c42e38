// Stand-in for the Taldelor live/IM SDK class BaseResponse2.
package com.taldelor.live.core.api.response;

import com.taldelor.live.core.api.base.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse2 extends ApiResult {
	public void parse(String text) throws JSONException {
		setCode(new JSONObject(text).optInt("code"));
	}
}
