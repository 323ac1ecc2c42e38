// Stand-in for the Taldelor live/IM SDK class AndroidHandler.
package com.taldelor.api.adapter;

import android.os.Handler;
import android.os.Looper;

import com.taldelor.api.absl.AbsHandler;

/**
 * An Android Handler; without a Looper it runs on the main thread.
 */
public class AndroidHandler extends Handler implements AbsHandler {
	public AndroidHandler() {
		super(Looper.getMainLooper());
	}

	public AndroidHandler(Looper looper) {
		super(looper);
	}
}
