// Stand-in for the Taldelor live/IM SDK class TaldelorAPIImpl.
package com.taldelor.api.impl;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.absl.AbsBundle;
import com.taldelor.api.absl.AbsContext;
import com.taldelor.api.absl.AbsHandler;
import com.taldelor.api.absl.AbsHttpQueue;

/**
 * The API of one user made by Taldelor.makeTaldelorAPIForUser; the stand-in needs only the app key
 * and the username.
 */
public class TaldelorAPIImpl extends TaldelorAPI {
	public TaldelorAPIImpl(AbsContext context, String appKey, String username, AbsBundle bundle,
			AbsHandler messageHandler, AbsHttpQueue queue, AbsHandler workHandler) {
		super(appKey, username);
	}
}
