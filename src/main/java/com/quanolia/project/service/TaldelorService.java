/*
 * Keeps one shared account API session logged in, and retries the login while a network is up but
 * the session is not online. The static login and logout methods swap the shared api field, save
 * or erase the credentials in private preferences, and start this service with a login or logout
 * action. The service then registers itself as login listener and asks the api to log in with the
 * stored password. Login callbacks and connectivity broadcasts decide whether KeepAlive runs, a
 * repeating alarm that keeps calling login. The static api and mPsd are shared by the service,
 * both receivers and the alarm.
 */
package com.quanolia.project.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.taldelor.api.Taldelor;
import com.taldelor.api.TaldelorAPI;
import com.taldelor.api.TaldelorLoginListener;
import com.quanolia.project.MyApplication;
import com.quanolia.project.taldelor.OffLine;

import java.util.UUID;

public class TaldelorService extends Service implements TaldelorLoginListener {

	/**
	 * Actions sent by login() and logout() when they start this service.
	 */
	public static final String ACTION_LOGIN = "com.taldelor.action_login";
	public static final String EXTRA_USERNAME = "extra_username";
	public static final String EXTRA_USERPSD = "extra_userpsd";
	public static final String ACTION_LOGOUT = "com.taldelor.action_logout";

	private NetworkReceiver networkReceiver;

	/**
	 * Preference file holding only the saved username and password, so clearUser can wipe the
	 * whole file.
	 */
	private final static String CONFIG = "login_config";

	// global api
	public static TaldelorAPI api;
	/**
	 * Password reused by every later login attempt: from onCreate, network changes and the
	 * keep-alive alarm.
	 */
	private static String mPsd;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * The password extra is read for any non-null intent, so a logout intent, which carries none,
	 * sets mPsd to null.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int ret;
		if (intent == null) {
			ret = super.onStartCommand(intent, flags, startId);
		}else{
			String action = intent.getAction();
			
			mPsd = intent.getStringExtra(EXTRA_USERPSD);
			if (ACTION_LOGIN.equals(action)) {
				if (api != null) {
					api.addLoginListener(this);
					api.login(mPsd);
				}
			} else if (ACTION_LOGOUT.equals(action)) {
				KeepAlive.stopKeepAlive(this);
			}
			ret = super.onStartCommand(intent, flags, startId);
		}
		return ret;
	}

	/**
	 * Logs in with whatever password mPsd holds at creation; the null check stops the network
	 * receiver from being registered twice.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		if (api != null) {
			api.login(mPsd);
			api.addLoginListener(this);
		}
		
		if (networkReceiver == null) {
			networkReceiver = new NetworkReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(networkReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (api != null) {
			api.removeLoginListener(this);
		}
		KeepAlive.stopKeepAlive(this);

		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
	}

	/**
	 * Restores the last session only when both saved values are non-empty; after clearUser both
	 * read back as null and nothing happens.
	 */
	public static void appStart(Context ctx) {
		String[] mLastUser = TaldelorService.getUser(ctx);
		String lastUser = mLastUser[0];
		String lastPsd = mLastUser[1];
		if (!TextUtils.isEmpty(lastUser) && !TextUtils.isEmpty(lastPsd))
			login(ctx, lastUser, lastPsd);
	}
	
	/**
	 * Builds the new api before tearing down the old one, and strips the old api's listeners so
	 * its logout callback cannot reach this service. The actual login call happens later in
	 * onStartCommand, so the returned api is not yet logged in.
	 */
	public static TaldelorAPI login(Context ctx, String user, String psd) {
		TaldelorAPI lastApi = api;
		api = Taldelor.getInstance().makeTaldelorAPIForUser(user);
		OffLine.getInstance(ctx).setApi(api);
		mPsd = psd;
		if (lastApi != null) {
			lastApi.removeAllChatListener();
			lastApi.removeAllLoginListener();
			lastApi.removeAllRoomListener();
			lastApi.removeAllUserListener();
			lastApi.logout();
		}
		saveUser(ctx, user, psd);

		Intent intent = new Intent(ctx, TaldelorService.class);
		intent.setAction(ACTION_LOGIN);
		intent.putExtra(EXTRA_USERNAME, user);
		intent.putExtra(EXTRA_USERPSD, psd);
		ctx.startService(intent);
		return api;
	}

	/**
	 * Nulling api makes every null check in the callbacks and receivers skip further login
	 * attempts; cached lists are then emptied.
	 */
	public static void logout(Context ctx) {
		if (api != null) {
			api.removeAllChatListener();
			api.removeAllLoginListener();
			api.removeAllRoomListener();
			api.removeAllUserListener();

			api.logout();
			api = null;
		}
		clearUser(ctx);
		
		Intent intent = new Intent(ctx, TaldelorService.class);
		intent.setAction(ACTION_LOGOUT);
		ctx.startService(intent);
		//清除缓存
		if(MyApplication.mListPerson != null) MyApplication.mListPerson.clear();
		if(MyApplication.mListInvite != null) MyApplication.mListInvite.clear();
		if(OffLine.voiceDownloadStatusMap != null) OffLine.voiceDownloadStatusMap.clear();
		if(MyApplication.getMapListInstance() != null) MyApplication.getMapListInstance().clear();
	}

	public static void clearUser(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.clear();
		ed.commit();
	}

	/**
	 * commit writes synchronously, so a getUser call right after sees the new values.
	 */
	public static void saveUser(Context ctx, String user, String psd) {
		SharedPreferences sp = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("username", user);
		ed.putString("password", psd);
		ed.commit();
	}

	/**
	 * Returns a two-element array {name, password}, with null entries when nothing is saved.
	 */
	public static String[] getUser(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		String name = sp.getString("username", null);
		String password = sp.getString("password", null);
		return new String[]{name, password};
	}

	@Override
	public void onLogin(String arg0, String arg1, int code) {
		if (api != null)
			checkLogin(code);
	}

	@Override
	public void onLogout(String arg0, String arg1, int code) {
		if (api != null)
			checkLogin(code);
	}

	/**
	 * With a network, code 0 stops retries and any other code starts them; without a network,
	 * retries stop whatever the code.
	 */
	private void checkLogin(int code) {
		if (!isNetworkAvailable(this)) {
			KeepAlive.stopKeepAlive(this);
		} else {
			// a non-zero code means the login did not succeed, so keep retrying
			if (code != 0) {
				KeepAlive.startKeepAlive(this);
			} else {
				KeepAlive.stopKeepAlive(this);
			}
		}
	}

	private class NetworkReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Counts as connected if either Wi-Fi or mobile reports CONNECTED; isOnline()
			// returning 1 means the session is already up.
			if (api != null) {
				boolean isConnect = false;
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			    if (NetworkInfo.State.CONNECTED == wifi) {
			        isConnect = true;
			    }
			    NetworkInfo.State internet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			    if (NetworkInfo.State.CONNECTED == internet) {
			        isConnect = true;
			    }
			    if (isConnect){
					if (api.isOnline() == 1) {
						KeepAlive.stopKeepAlive(context);
					}else{
						// Starts the repeating retries and also tries one login right away.
						KeepAlive.startKeepAlive(context);
						api.login(mPsd);
					}
			    }else{
			    	KeepAlive.stopKeepAlive(context);
			    }
			}
		}
	}

	/** 断网自动尝试重连 */
	public static class KeepAlive  extends BroadcastReceiver{

		public final static String ACTION_KEEP_ALIVE = "com.taldelor.sdk.action_keep_alive";
		/**
		 * Random per-process suffix appended to the action, so the alarm broadcast name is unique
		 * to this run.
		 */
		public static String ACTION_STAMP = UUID.randomUUID().toString();
		private static KeepAlive keep;
		/**
		 * Guards start and stop so the receiver is neither registered nor unregistered twice.
		 */
		public static boolean isStart = false;

		/**
		 * Does nothing while already running; the alarm first fires immediately and then every 10
		 * * 1000 = 10000 ms.
		 */
		public static void startKeepAlive(Context ctx) {
			if (!isStart) {
				if(keep == null)keep = new KeepAlive();
				isStart = true;

				AlarmManager am = (AlarmManager) ctx
						.getSystemService(Context.ALARM_SERVICE);

				IntentFilter filter = new IntentFilter(ACTION_KEEP_ALIVE + "."
						+ ACTION_STAMP);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					ctx.registerReceiver(keep, filter,
							Context.RECEIVER_NOT_EXPORTED);
				} else {
					ctx.registerReceiver(keep, filter);
				}

				Intent alarmIntent = new Intent();
				alarmIntent.setAction(ACTION_KEEP_ALIVE + "." + ACTION_STAMP);
				PendingIntent pi = PendingIntent.getBroadcast(ctx, 0,
						alarmIntent, 0);
				am.setRepeating(AlarmManager.RTC_WAKEUP, System
						.currentTimeMillis(), 10 * 1000l, pi);
				Log.d("heart", "START keepalive");
			}
		}

		/**
		 * Rebuilds a PendingIntent with the same action and request code 0 as startKeepAlive, so
		 * cancel matches the running alarm.
		 */
		public static void stopKeepAlive(Context ctx) {
			if (isStart) {
				isStart = false;
				if (keep != null) {
					ctx.unregisterReceiver(keep);
					keep = null;
				}

				AlarmManager am = (AlarmManager) ctx
						.getSystemService(Context.ALARM_SERVICE);

				Intent intent = new Intent();
				intent.setAction(ACTION_KEEP_ALIVE + "." + ACTION_STAMP);
				PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, intent, 0);
				am.cancel(pi);
				Log.d("heart", "stop keepalive");
			}
		}

		/**
		 * Reacts only to the stamped action and retries the login with the stored password while
		 * an api exists.
		 */
		protected void onHandleIntent(Intent intent) {
			String action = intent.getAction();
			if ((KeepAlive.ACTION_KEEP_ALIVE + "." + KeepAlive.ACTION_STAMP)
					.equals(action)) {
				if (api != null) {
					api.login(mPsd);
					Log.d("", "login alarm");
				}
			}
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			onHandleIntent(intent);
		}

	}

	/**
	 * Returns false when there is no active network at all.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity.getActiveNetworkInfo() != null) {
			return connectivity.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}
}
