/*
 * Single-method callback; implementers supply OnRetryGetData, which takes no arguments and returns
 * nothing.
 */
package com.cyvatix.base.interfaces;

public interface LoadingListener {

	void OnRetryGetData();
}
