package com.cyvatix.base.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.taldelor.api.TaldelorDelegate;
import com.taldelor.api.TaldelorMessage;
import com.taldelor.api.TaldelorMessageStatus;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.thirdparty.taldelor.ChatRoomActivity;
import com.cyvatix.base.thirdparty.taldelor.TaldelorStart;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.utils.MyLogger;

public class NotifyService extends Service {
	
	public static final String ACTION_MESSAGE = "gotyeim.message";

	MyLogger log = MyLogger.getLogger("NotifyService");

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate() {
		TaldelorStart.addListener(mDelegate);
		
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		log.e("===============onStart===================="+startId);
		
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onDestroy() {		
		TaldelorStart.removeListener(mDelegate);
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {			
		super.onRebind(intent);		
	}

	@Override
	public IBinder onBind(Intent arg0) {		
		return null;
	}
	
	/**
	 * Only unread messages raise a notification; the sender name must be one prefix character
	 * followed by an int, or parseInt throws NumberFormatException.
	 */
	private TaldelorDelegate mDelegate = new TaldelorDelegate() {
		
		@Override
		public void onReceiveMessage(TaldelorMessage message) {
			if (message.getStatus() == TaldelorMessageStatus.TaldelorMessageStatusUnread) {
				// sender name is a one-character prefix followed by the numeric user id
				Notify(message.getText(),
						Integer.parseInt(message.getSender().getName()
								.substring(1)), new ChatRoomActivity(),
						(int) message.getId());
			}
		}
	};
	
	/**
	 * The intent carries id as the "id" extra; activity is used only for its class, so any
	 * instance of the target type will do.
	 */
	public void Notify(String msg, int id, Activity activity, int notifyId) {
		Context context = CPResourceUtil.getApplication();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(context, activity.getClass());
		intent.putExtra("id", id);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// The title defaults to the IELTS app name and switches to the TOEFL name when
		// Config_App.isQuanoLia() is true.
		String title = "滔滔雅思";
		if (Config_App.isQuanoLia())
			title = "滔滔托福";

		// The notification id is the request code, so each notification keeps its own
		// PendingIntent and its own "id" extra.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification n = new Notification.Builder(context)
				.setTicker("您有新短消息，请注意查收！").setContentTitle(title)
				.setContentText(msg)
				.setSmallIcon(CPResourceUtil.getDrawableId(context, "ic_launcher"))
				.setContentIntent(contentIntent).build(); 
		
		// Plain assignment rather than |=, so any flags the builder set are cleared and only
		// auto-cancel remains.
		n.flags = Notification.FLAG_AUTO_CANCEL;
		// 振动提示
		n.defaults |= Notification.DEFAULT_VIBRATE;
		// Pattern is wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
		long[] vibrate = { 0, 100, 200, 300 };
		n.vibrate = vibrate;
		// Notifications with the same notifyId replace each other; the message id is narrowed to
		// int, so distinct long ids can collide.
		notificationManager.notify(notifyId, n);
	}

}
