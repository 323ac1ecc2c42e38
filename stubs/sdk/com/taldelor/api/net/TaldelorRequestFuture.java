// Stand-in for the Taldelor live/IM SDK class TaldelorRequestFuture.
package com.taldelor.api.net;

/**
 * A request's pending answer: run delivers it unless cancel was called first.
 */
public class TaldelorRequestFuture implements Runnable {
	private final Runnable answer;
	private volatile boolean cancelled;

	public TaldelorRequestFuture(Runnable answer) {
		this.answer = answer;
	}

	public boolean cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		return true;
	}

	@Override
	public void run() {
		if (!cancelled) {
			answer.run();
		}
	}
}
