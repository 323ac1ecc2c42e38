/*
 * Android broadcast receiver whose onReceive compares the intent's action with one fixed action
 * string.
 */
package com.cyvatix.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TaotaoBroadCast extends BroadcastReceiver  {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling equals on the constant string means a null action compares false instead of
		// throwing.
		if ("com.quanolia.project.TaotaoBroadCast".equals(intent.getAction())){
			
		}
			
		
	}

}
