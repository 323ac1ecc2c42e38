/*
 * Broadcast receiver whose onReceive does nothing with the broadcast it is given.
 */
package com.cyvatix.base.thirdparty.taldelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StudentRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context,Intent intent) {
	}
}
