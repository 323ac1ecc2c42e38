/*
 * Wraps one SQLiteDatabase behind a single process-wide instance for inserts, updates, deletes and
 * queries. Each write method opens the database for writing and runs its change inside a
 * transaction. The row-based writes report success as a row id or count greater than zero, and an
 * exception from the change itself becomes false. insert, insertOrUpdate, delete and the
 * four-argument update close the database afterwards. The query methods leave it open for their
 * cursors and reopen it through openReadable when it was closed.
 */
package com.cyvatix.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DbManager {
	/**
	 * Set once by getDbManager and never cleared.
	 */
	private static DbManager mDbManager = null;
	/**
	 * Static, so each constructor call replaces the helper for the whole class.
	 */
	private static DbHelper mDbHelper;
	/**
	 * Current handle, reopened lazily by openReadable or openWritable when it is null or closed.
	 */
	private SQLiteDatabase db;
	Cursor cursor = null;

	public DbManager(Context context) {
		mDbHelper = new DbHelper(context);
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance
	 * whatever context they pass.
	 */
	public static DbManager getDbManager(Context context) {
		if (mDbManager == null) {
			mDbManager = new DbManager(context);
		}
		return mDbManager;
	}

	/**
	 * insert datas to table
	 * 
	 * @param tableName
	 *            table name
	 * @param contentValues
	 *            datas
	 * @return boolean
	 */
	public boolean insert(String tableName, ContentValues contentValues) {
		long result = 0;
		// A null table or null values returns false without touching the database.
		if (tableName == null || contentValues == null)
			return false;
		try {
			openWritable();
			db.beginTransaction();
			// SQLiteDatabase.insert returns the new row id, or -1 on failure, so -1 maps to false.
			result = db.insert(tableName, null, contentValues);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = 0;
		} finally {
			// Without setTransactionSuccessful, endTransaction rolls the change back.
			db.endTransaction();
			close();
		}
		return result > 0 ? true : false;
	}

	/**
	 * insert or update data
	 * 
	 * @param tableName
	 *            table name
	 */
	public boolean insertOrUpdate(String tableName,
			ContentValues contentValues, String where, String[] whereValues) {
		long result = 0;
		try {
			openWritable();
			db.beginTransaction();
			cursor = db.query(tableName, null, where, whereValues, null, null,
					null);
			// A matching row means update, otherwise insert; for example, where 'id=?' with {"5"}
			// updates row 5 if it exists, else inserts the values.
			if (cursor != null && cursor.getCount() > 0) {
				// update returns the number of changed rows, so a match that changes no row
				// reports false.
				result = db.update(tableName, contentValues, where, whereValues);
			} else {
				result = db.insert(tableName, null, contentValues);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = 0;
		} finally {
			db.endTransaction();
			close();
		}
		return result > 0 ? true : false;
	}

	/**
	 * delete the rows matching the where clause
	 * 
	 * @param tableName
	 *            table name
	 * @param where
	 *            whereClause
	 * @param whereValues
	 *            condition
	 */
	public boolean delete(String tableName, String where, String[] whereValues) {
		long result = 0;
		// This call is outside the try, so an error while opening propagates instead of returning
		// false.
		openWritable();
		db.beginTransaction();
		try {
			// A null where deletes every row; the count removed decides the result, so no match
			// gives false.
			result = db.delete(tableName, where, whereValues);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = 0;
		} finally {
			db.endTransaction();
			close();
		}
		return result > 0 ? true : false;
	}

	/**
	 * update data
	 * 
	 * @param table
	 *            table name
	 * @param contentValues
	 *            datas of table
	 * @return boolean if 'update' successed or not
	 * 
	 */
	public boolean update(String table, String where, String[] whereValues,
			ContentValues contentValues) {

		openWritable();
		db.beginTransaction();
		long result = 0;
		try {
			openWritable();
			result = db.update(table, contentValues, where, whereValues);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = 0;
		} finally {
			db.endTransaction();
			close();
		}
		return result > 0;
	}

	/**
	 * Runs raw SQL text. The result starts at 1, so this returns true unless execSQL throws, even
	 * when no row changes, and the database stays open.
	 */
	public boolean update(String exec) {
		long result = 1;
		try {
			openWritable();
			db.beginTransaction();
			db.execSQL(exec);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = 0;
		} finally {
			db.endTransaction();
		}
		return result > 0;
	}

	/**
	 * Opens the database for reading if needed and returns a cursor over the distinct rows.
	 */
	public Cursor queryAll(String table, String[] columns) {

		// With distinct=true and no selection, this returns every distinct row of the given
		// columns; the caller must close the cursor.
		openReadable();
		return db.query(true, table, columns, null, null, null, null,
				null, null);

	}

	/**
	 * query datas
	 * 
	 * @param table
	 *            table
	 * @param columns
	 *            columns
	 * @param where
	 *            where
	 * @throws Exception
	 */

	public Cursor query(String table, String[] columns, String where)
			throws Exception {
		// where is raw SQL text with no bound arguments. The cursor comes back already on its
		// first row, and the caller must close it.
		openReadable();
		Cursor mCursor = db.query(true, table, columns, where, null, null,
				null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor query(String table, String[] columns, String where,
			String orderBy, String limit) throws Exception {
		openReadable();
		// limit goes straight to SQLite, so 'offset,count' such as '8,8' returns rows 9 to 16.
		Cursor mCursor = db.query(true, table, columns, where, null, null,
				null, orderBy, limit);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Fills a new instance of object's class for each row; the class needs a no-argument
	 * constructor, and each declared field must have a matching column and setter.
	 */
	public List<Object> queryData2Object(String sql, String[] selectionArgs,
			Object object) throws Exception {
		List<Object> mList = new ArrayList<Object>();
		openReadable();
		// Each row produces a new instance of object's class; object only supplies the type.
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Object row = object.getClass().newInstance();
				Field[] fields = object.getClass().getDeclaredFields();
				for (int i = 0; i < fields.length; i++) {
					// Every value is read as a String. invokeSet catches setter failures, so a
					// field whose setter takes another type is printed and keeps its default.
					invokeSet(row, fields[i].getName(), cursor.getString(
							cursor.getColumnIndex(fields[i].getName())));
				}
				mList.add(row);
			}
		}
		cursor.close();
		return mList;
	}

	/**
	 * open database for read
	 */
	private SQLiteDatabase openReadable() {
		// Reuses db while it is open, whichever way it was opened; getReadableDatabase runs only
		// when db is null or closed.
		if (db != null) {
			if (db.isOpen()) {
				return db;
			} else {
				db = mDbHelper.getReadableDatabase();
			}
		} else {
			db = mDbHelper.getReadableDatabase();
		}
		return db;
	}

	/**
	 * Otherwise asks the helper for a writable handle, which runs DbHelper.onCreate if the
	 * database file does not exist yet.
	 */
	private SQLiteDatabase openWritable() {
		if (db != null) {
			if (db.isOpen()) {
				return db;
			} else {
				db = mDbHelper.getWritableDatabase();
			}
		} else {
			db = mDbHelper.getWritableDatabase();
		}
		return db;
	}

	/**
	 * close database
	 */
	private void close() {
		// After this close, the next open call gets a fresh handle from the helper.
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void invokeSet(Object object, String declaredField,
			Object values) {
		// getSetMethod returns null when the field or setter is missing, and the resulting invoke
		// failure is caught and printed.
		Method method = getSetMethod(object.getClass(), declaredField);
		try {
			method.invoke(object, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Method getSetMethod(Class clazz, String field) {
		try {
			Class[] parameterTypes = new Class[1];
			parameterTypes[0] = clazz.getDeclaredField(field).getType();
			StringBuffer sb = new StringBuffer();
			sb.append("set");
			if (field.length() > 0) {
				sb.append(field.substring(0, 1).toUpperCase());
			}
			if (field.length() > 1) {
				sb.append(field.substring(1));
			}
			return clazz.getMethod(sb.toString(), parameterTypes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
