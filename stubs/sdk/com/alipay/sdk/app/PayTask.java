// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing): there is no Alipay here, so
// every payment answers "cancelled" (6001). Only a test may make it answer paid, with setPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests only. */
	public static void setPaid(boolean paid) {
		PayTask.paid = paid;
	}

	/**
	 * Returns at once in this stub; Alipay's pay blocks until the user has finished with its
	 * payment screen.
	 */
	public String pay(String payInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={user cancelled};result={}";
	}
}
