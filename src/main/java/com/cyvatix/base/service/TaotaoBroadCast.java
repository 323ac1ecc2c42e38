package com.cyvatix.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TaotaoBroadCast extends BroadcastReceiver  {

	@Override
	public void onReceive(Context context, Intent intent) {
		String ACTION_NAME = intent.getAction();
		// Only this exact action string is matched; every other action is ignored.
		if ("com.quanolia.project.TaotaoBroadCast".equals(ACTION_NAME)){
			
		}
			
		
	}

}
