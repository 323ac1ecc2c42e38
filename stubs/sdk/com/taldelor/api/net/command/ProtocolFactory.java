// Stand-in for the Taldelor live/IM SDK class ProtocolFactory.
package com.taldelor.api.net.command;

import android.content.Context;

import com.taldelor.api.absl.AbsHandler;

public class ProtocolFactory {
	public static AbsHandler handler;

	public static void init(Context context) {
	}
}
