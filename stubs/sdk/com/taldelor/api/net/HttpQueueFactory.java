// Stand-in for the Taldelor live/IM SDK class HttpQueueFactory.
package com.taldelor.api.net;

import com.taldelor.api.absl.AbsHttpQueue;
import com.taldelor.api.generic.GenericHttpQueue;

public class HttpQueueFactory {
	public static AbsHttpQueue create(String username) {
		return GenericHttpQueue.create(username);
	}
}
