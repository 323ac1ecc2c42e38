// Stand-in for the Taldelor live/IM SDK class BaseApiRequest.
package com.taldelor.live.core.api.base;

import com.taldelor.live.core.ApiCallback;

public abstract class BaseApiRequest<T extends ApiResult> {
	private T response;
	private String url;
	private ApiCallback<T> callback;

	public BaseApiRequest(T response) {
		this.response = response;
	}

	public abstract ApiResult execute();

	public T getResponse() {
		return response;
	}

	public void setResponse(T response) {
		this.response = response;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ApiCallback<T> getCallback() {
		return callback;
	}

	public void setCallback(ApiCallback<T> callback) {
		this.callback = callback;
	}

	/**
	 * The stand-in never cancels a request.
	 */
	public boolean isCancelled() {
		return false;
	}
}
