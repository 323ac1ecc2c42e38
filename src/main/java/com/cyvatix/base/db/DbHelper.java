/*
 * Builds the SQLite schema from a raw text script when the database file is first created, and
 * does nothing on version upgrades. onCreate streams the raw resource into executeSqlScript. That
 * method splits the text into statements at semicolons and runs each one with execSQL. A statement
 * that fails is printed and skipped, so the statements after it still run.
 */
package com.cyvatix.base.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.cyvatix.base.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
	private Context mContext;
	private int intDataScriptId;
	/**
	 * Raising CACHE_DB_VERSION calls onUpgrade, which is empty, so existing tables stay as they
	 * are and statements added to the script are not run.
	 */
	public static final String CACHE_DB_NAME = "cyvatix26.db";
	public static final int CACHE_DB_VERSION = 1;

	public DbHelper(Context context) {
		super(context, CACHE_DB_NAME, null, CACHE_DB_VERSION);
		mContext = context;
		intDataScriptId = R.raw.database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		InputStream inputStream = mContext.getResources().openRawResource(
				intDataScriptId);
		BufferedReader buff = null;
		try {
			buff = new BufferedReader(new InputStreamReader(inputStream));
			executeSqlScript(db, buff);
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (buff != null)
					buff.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	@Override
	public SQLiteDatabase getWritableDatabase() {
		return super.getWritableDatabase();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Collects script lines that start with '=', with every '=' removed; for example '==words=='
	 * becomes 'words'. These lines are never executed.
	 */
	private List<String> tables = new ArrayList<String>();

	public void executeSqlScript(SQLiteDatabase db, BufferedReader buff)
			throws IOException {
		StringBuilder sql = new StringBuilder();
		String line;
		while ((line = buff.readLine()) != null) {
			// Blank and '#' lines are dropped before trimming, so an indented '#' line is treated
			// as SQL.
			if (TextUtils.isEmpty(line) || line.startsWith("#")) {
				continue;
			}

			if (TextUtils.isEmpty(line) || line.startsWith("=")) {
				line = line.replaceAll("=", "");
				tables.add(line);
				continue;
			}

			line = line.trim();
			// Only the first ';' on a line ends a statement, and the text after it starts the next
			// buffer; for example 'A;B' runs 'A;' and keeps 'B' to join with the following lines.
			int pos = line.indexOf(';');
			if (pos >= 0) {
				sql.append(line.substring(0, pos + 1)).append('\n');
				String part = sql.toString();
				try {
					db.execSQL(part);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				sql = new StringBuilder();
				if (pos < line.length()) {
					line = line.substring(pos + 1);
					if (!TextUtils.isEmpty(line)) {
						sql.append(line);
					}
				}

			} else {
				sql.append(line).append('\n');
			}
		}

		// Trailing text that never reached a ';' runs as one last statement.
		if (sql.length() > 0) {
			try {
				db.execSQL(sql.toString());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
