// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: no real sign-in or share; showUser signs in
// a made-up account named after the platform, share succeeds at once; both answer the listener on the
// main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	/** Accounts by platform name, kept for the process like the SDK's own store. */
	private static final HashMap<String, PlatformDb> dbs = new HashMap<String, PlatformDb>();

	private PlatformActionListener listener;

	public Platform(Context context) {
	}

	public abstract String getName();

	public PlatformDb getDb() {
		synchronized (dbs) {
			PlatformDb db = dbs.get(getName());
			if (db == null) {
				db = new PlatformDb(getName());
				dbs.put(getName(), db);
			}
			return db;
		}
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignored in this stub; in ShareSDK, SSOSetting(true) turns off sign-in through the platform's
	 * own client app.
	 */
	public void SSOSetting(boolean disable) {
	}

	public void removeAccount() {
		PlatformDb db = getDb();
		db.userId = null;
		db.userName = null;
		db.userIcon = null;
		db.userGender = null;
	}

	public void showUser(String account) {
		PlatformDb db = getDb();
		db.userId = getName() + "_user";
		db.userName = getName() + " user";
		db.userIcon = "sharesdk://" + getName() + "/icon/40";
		db.userGender = "m";
		final HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.userId);
		res.put("nickname", db.userName);
		res.put("icon", db.userIcon);
		res.put("gender", db.userGender);
		complete(ACTION_USER_INFOR, res);
	}

	public void share(ShareParams params) {
		Log.d("ShareSDK", getName() + " share: " + params.title + " / " + params.text + " / " + params.url + " / "
				+ (params.imagePath != null ? params.imagePath : params.imageUrl));
		complete(ACTION_SHARE, new HashMap<String, Object>());
	}

	/**
	 * Only onComplete is ever called in this stub; ShareSDK also reports failures through onError
	 * and onCancel.
	 */
	private void complete(final int action, final HashMap<String, Object> res) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onComplete(Platform.this, action, res);
				}
			}
		});
	}

	public static class ShareParams {
		private String title;
		private String text;
		private String imageUrl;
		private String imagePath;
		private String url;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
