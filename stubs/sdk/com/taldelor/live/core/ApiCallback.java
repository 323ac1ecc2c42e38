// Stand-in for the Taldelor live/IM SDK class ApiCallback.
package com.taldelor.live.core;

import com.taldelor.live.core.api.base.ApiResult;

public interface ApiCallback<T extends ApiResult> {
	void onCallback(T result);
}
