// Stand-in for xUtils 2's com.lidroid.xutils.DbUtils: opens the app's "xUtils.db" SQLite database.
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbUtils {
	private final SQLiteDatabase database;

	private DbUtils(Context context) {
		database = context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context.getApplicationContext());
	}
}
