// Stand-in for the Taldelor live/IM SDK class TaldelorInitializedException.
package com.taldelor.api.exception;

public class TaldelorInitializedException extends RuntimeException {
	public TaldelorInitializedException(String message) {
		super(message);
	}
}
