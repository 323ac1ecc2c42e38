// Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	/**
	 * Only the result is kept; xUtils 2's ResponseInfo also carries statusCode.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
