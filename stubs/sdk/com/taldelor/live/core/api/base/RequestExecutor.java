// Stand-in for the Taldelor live/IM SDK class RequestExecutor.
package com.taldelor.live.core.api.base;

/**
 * The stand-in has no network: a request is not sent, it is answered at once with code -102
 * through its callback.
 */
public final class RequestExecutor {
	private static final RequestExecutor instance = new RequestExecutor();

	public static RequestExecutor getInstance() {
		return instance;
	}

	public <T extends ApiResult> void execute(BaseApiRequest<T> request, T response) {
		request.setResponse(response);
		response.setCode(-102);
		if (request.getCallback() != null) {
			request.getCallback().onCallback(response);
		}
	}
}
