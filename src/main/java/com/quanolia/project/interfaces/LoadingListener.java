/*
 * A single callback asking the implementer to fetch its data again.
 */
package com.quanolia.project.interfaces;

public interface LoadingListener {
	public void OnRetryGetData();
}
