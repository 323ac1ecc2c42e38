// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils: loads an image from a URL (or a local
// path) on a background thread with BitmapFactory, keeps it in a memory cache and shows it in the view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** The address each view is waiting for, so a reused view shows only its last one. */
	private static final Map<View, String> pending = new WeakHashMap<View, String>();

	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	public <T extends View> void display(final T container, final String uri) {
		if (container == null || TextUtils.isEmpty(uri)) {
			return;
		}
		Bitmap cached = cache.get(uri);
		synchronized (pending) {
			pending.put(container, uri);
		}
		if (cached != null) {
			show(container, uri, cached);
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		HttpUtils.EXECUTOR.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(uri);
				// A failed load leaves the view unchanged in this stub; xUtils shows the
				// configured load-failed image, if one was set.
				if (bitmap == null) {
					return;
				}
				cache.put(uri, bitmap);
				main.post(new Runnable() {
					public void run() {
						show(container, uri, bitmap);
					}
				});
			}
		});
	}

	public void clearCache(String uri) {
		if (uri != null) {
			cache.remove(uri);
		}
	}

	private void show(View container, String uri, Bitmap bitmap) {
		synchronized (pending) {
			if (!uri.equals(pending.get(container))) {
				return;
			}
			pending.remove(container);
		}
		if (container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		} else {
			container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	private static Bitmap load(String uri) {
		try {
			if (uri.startsWith("/")) {
				return BitmapFactory.decodeFile(uri);
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			try {
				InputStream in = conn.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.w("BitmapUtils", "can't load " + uri + ": " + e);
			return null;
		}
	}
}
