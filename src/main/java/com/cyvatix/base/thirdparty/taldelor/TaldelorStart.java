/*
 * Sets up the process-wide Taldelor client. init binds it to the application context, registers a
 * shared delegate, starts NotifyService, seeds the unread-chat count and logs in as the current
 * app user. login(Handler) stores a one-shot Handler, and the delegate's onLogin sends it 200 once
 * login completes, then clears it. Notify posts a notification that opens a given activity with an
 * "id" extra, which ChatRoomActivity reads as the chat partner's id.
 */
package com.cyvatix.base.thirdparty.taldelor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorDelegate;
import com.taldelor.api.TaldelorUser;
import com.cyvatix.base.config.Config_App;
import com.cyvatix.base.service.NotifyService;
import com.cyvatix.base.config.Config_Tips;
import com.cyvatix.base.config.Config_User;
import com.cyvatix.base.utils.CPResourceUtil;
import com.cyvatix.base.widget.MyToast;

/**
 * Process-wide Taldelor setup: it starts the client and logs in as the current app user, and it can
 * tell a waiting Handler when login completes.
 */
public class TaldelorStart {

	public static final String APP_KEY = "YOUR_TALDELOR_APP_KEY";
	/**
	 * Fetched once when the class loads; init fetches it again if it is null.
	 */
	private static TaldelorAPI taldelorApi = TaldelorAPI.getInstance();
	/**
	 * Volatile because login(Handler) writes it and the login callback reads and clears it,
	 * possibly from another thread.
	 */
	private static volatile Handler handler = null;
	
	public static void init() {
		if (taldelorApi == null)
			taldelorApi = TaldelorAPI.getInstance();
		taldelorApi.init(CPResourceUtil.getApplication(), APP_KEY);
		taldelorApi.addListener(mDelegate);
		// new messages while the app runs are notified by NotifyService
		CPResourceUtil.getApplication().startService(new Intent(CPResourceUtil.getApplication(), NotifyService.class));
		
        //初始化未读消息数目
        Config_Tips.ChatTipNums = taldelorApi.getTotalUnreadMessageCount();
		// Called after addListener, so the login result reaches mDelegate.
		login();
	}

	public static TaldelorAPI getTaldelorAPI() {
		return taldelorApi;
	}

	public static TaldelorUser getTaldelorUser() {
		return taldelorApi.getLoginUser();
	}
	
	public static boolean isOnline() {
		// Only 1 counts as online; any other value reads as offline.
		return taldelorApi.isOnline() == 1;
	}
    
    public static void login() {
    	// -1 means there is no user, so no Taldelor login is possible.
    	if(Config_User.getIns().Id!=-1){  		
    		taldelorApi.login(Config_App.TALDELOR_USER_PREFIX+Config_User.getIns().Id, null);
    	}else{
    		  MyToast.showToast("请重新打开应用。", 1000);
    	}
    }

	public static void addListener(TaldelorDelegate mDelegate) {
		taldelorApi.addListener(mDelegate);
	}

	public static void removeListener(TaldelorDelegate mDelegate) {
		taldelorApi.removeListener(mDelegate);
	}

    private static TaldelorDelegate mDelegate = new TaldelorDelegate() {

		@Override
		public void onLogin(int code, TaldelorUser user) {
			// Every login callback, successful or not, pushes the app user's name and avatar URL
			// to the Taldelor profile.
			user.setNickname(Config_User.getIns().UserName);
			user.setInfo(Config_User.getIns().AvatarUrl);
			taldelorApi.reqModifyUserInfo(user, null);
			// Codes 0, 5 and 6 all count as a completed login, and 6 also shows an offline toast.
			if (code == 0 || code == 5 || code == 6) {
				if (code == 6) {
					Toast.makeText(
							CPResourceUtil.getApplication(),
							"您当前处于离线状态",
							Toast.LENGTH_SHORT).show();
				}
				if(handler!=null){
					handler.sendEmptyMessage(200);
				}
				// Clearing after success stops a later login from signalling a stale Handler. On
				// failure the Handler stays set, so a retried login still reaches it.
				handler = null;
			} else {
				Toast.makeText(CPResourceUtil.getApplication(), "登录失败 code="
						+ code, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onLogout(int code) {
			
		}

		@Override
		public void onReconnecting(int code, TaldelorUser user) {
			
		}

		@Override
		public void onModifyUserInfo(int code, TaldelorUser user) {
			super.onModifyUserInfo(code, user);
		}
    };

	/**
	 * The handler is set before login() is called, so the login callback always sees it.
	 */
	public static void login(Handler h) {
		handler = h;
		login();
	}

	@SuppressLint("NewApi")
	public static void Notify(String msg,int id,Activity activity,int notifyId){
		// Uses the application context; the activity is used only for its class.
		Context context = CPResourceUtil.getApplication();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent i = new Intent(context, activity.getClass());	
		i.putExtra("id", id);
		// NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP removes
		// activities above an existing instance of the target.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The notification id is the request code, so each notification keeps its own
		// PendingIntent and its own extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, i, PendingIntent.FLAG_UPDATE_CURRENT);
		String title = "示例雅思";
		// The title depends only on Config_App.isQuanoLia.
		if(Config_App.isQuanoLia()){
			title = "示例托福";
		}
		Notification notification = new Notification.Builder(context).setTicker("您有新短消息，请注意查收！")
				.setContentTitle(title).setContentText(msg)
				.setSmallIcon(CPResourceUtil.getDrawableId(context, "ic_launcher")).setContentIntent(pendingIntent)
				.build();
		// Assigning the field replaces any flags the builder set. Auto-cancel removes the
		// notification when it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// The pattern waits 0 ms, vibrates 100 ms, pauses 200 ms, then vibrates 300 ms.
		notification.vibrate = new long[]{0, 100, 200, 300};
		// Posting again with the same notifyId replaces the earlier notification rather than
		// adding a second one.
		nm.notify(notifyId, notification);
	}
    
}
