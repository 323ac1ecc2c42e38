// Stand-in for the Taldelor live/IM SDK class GenericHttpQueue.
package com.taldelor.api.generic;

import com.taldelor.api.absl.AbsHttpQueue;

public class GenericHttpQueue implements AbsHttpQueue {
	public static GenericHttpQueue create(String username) {
		return new GenericHttpQueue();
	}
}
