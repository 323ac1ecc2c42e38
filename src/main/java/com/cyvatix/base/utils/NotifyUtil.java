/*
 * Posts one auto-cancelling status-bar notification using an application Context taken from
 * CPResourceUtil the first time getInstance is called. showNotification builds the notification
 * from a ticker, a title chosen through Config_App, the given text and the launcher icon looked up
 * by name, then hands it to NotificationManager.
 */
package com.cyvatix.base.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyvatix.base.config.Config_App;

public class NotifyUtil {
	private Context mContext;
	private static NotifyUtil mNotifyUtil;

	public NotifyUtil(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	/**
	 * The shared instance is built once, on the first call, from the application context; later
	 * calls return that same object.
	 */
	public static NotifyUtil getInstance(){
		if (mNotifyUtil == null){
			mNotifyUtil = new NotifyUtil(CPResourceUtil.getApplication());
		}
		return mNotifyUtil;
	}

	@SuppressLint("NewApi")
	public void showNotification(String text,int NotifyId) {
		try {
			Context mContext = this.mContext;
			NotificationManager nm = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			long tiem = System.currentTimeMillis();
			String title = "滔滔雅思";
			if (Config_App.isQuanoLia()){
				title = "滔滔托福";
			}
		
			Intent intent = new Intent();
			PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, 0);
			 Notification notification = new Notification.Builder(mContext)  
			.setTicker("您有新短消息，请注意查收！")  
			.setContentTitle(title)  
			.setContentText(text)  
			.setSmallIcon(CPResourceUtil.getDrawableId(mContext, "ic_launcher"))  
			.setContentIntent(pi)  
			.build();
			

			// Assigning rather than OR-ing replaces any flags that build() set, leaving only
			// auto-cancel, so a tap removes the notification.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(3, notification);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
