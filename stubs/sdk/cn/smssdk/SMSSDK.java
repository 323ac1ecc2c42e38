// Stand-in for the Mob SMS-code SDK (cn.smssdk.SMSSDK): no SMS is sent. getVerificationCode makes a
// code and logs it; submitVerificationCode succeeds only with the code made for that number.
// Answers reach the registered EventHandlers at once, on the caller's thread.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SMSSDK {
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final ArrayList<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final HashMap<String, String> codes = new HashMap<String, String>();
	private static String lastCode;

	public static void initSDK(Context context, String appkey, String appSecret) {
	}

	public static void initSDK(Context context, String appkey, String appSecret, boolean warnOnReadContact) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public static synchronized void unregisterAllEventHandler() {
		handlers.clear();
	}

	/** The country list entry for a list id: [name, code]; "42" is China. */
	public static String[] getCountry(String id) {
		// Any id but "42" gives null in this stub; SMSSDK looks ids up in its full country list.
		return "42".equals(id) ? new String[] { "China", "86" } : null;
	}

	public static void getVerificationCode(String country, String phone) {
		getVerificationCode(country, phone, null);
	}

	/**
	 * The listener is ignored in this stub; in SMSSDK it is asked first and can stop the send by
	 * returning true.
	 */
	public static void getVerificationCode(String country, String phone, OnSendMessageHandler listener) {
		String code = String.valueOf(1000 + new Random().nextInt(9000));
		synchronized (SMSSDK.class) {
			codes.put(country + phone, code);
			lastCode = code;
		}
		Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
		afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String sent;
		synchronized (SMSSDK.class) {
			sent = codes.get(country + phone);
		}
		if (sent != null && sent.equals(code)) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("country", country);
			data.put("phone", phone);
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
		} else {
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
		}
	}

	/** The last code made (for tests). */
	public static synchronized String getLastCode() {
		return lastCode;
	}

	private static void afterEvent(int event, int result, Object data) {
		ArrayList<EventHandler> list;
		synchronized (SMSSDK.class) {
			list = new ArrayList<EventHandler>(handlers);
		}
		for (EventHandler h : list) {
			h.afterEvent(event, result, data);
		}
	}
}
