package com.taldelor.live.core.request;

import com.taldelor.live.core.GLConfig;

/**
 * Wakes the thread waiting on the lock no matter what the result or code is; the request argument
 * is not kept.
 */
final class WaitNotifyCallback implements GLConfig.Callback {
	private Object lock;
	/** Set under the lock once the callback has come. */
	boolean answered;

	WaitNotifyCallback(HttpApiRequest request, Object obj) {
		this.lock = obj;
	}

	@Override
	public final void onCallback(Object result, int code) {
		synchronized(lock) {
			answered = true;
			lock.notifyAll();
		}
	}
}
