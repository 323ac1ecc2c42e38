/*
 * Delivers a finished request's response to its callback, doing nothing when no callback is set.
 * Any exception the callback throws is printed and swallowed.
 */
package com.taldelor.live.core.request;

import com.taldelor.live.core.ApiCallback;

final class CallbackRunnable implements Runnable {
	private HttpApiRequest request;

	CallbackRunnable(HttpApiRequest r) {
		this.request = r;
	}

	@Override
	public final void run() {
		ApiCallback callback = request.getCallback();
		 if (callback != null){ 
			 try { 
				callback.onCallback(request.getResponse()); 
			} catch (Exception e) { 
				e.printStackTrace(); 
				} }

	}
}
