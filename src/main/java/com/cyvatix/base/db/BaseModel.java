/*
 * Gives subclasses the shared DbManager, built from CPResourceUtil.getApplication() on first use.
 */
package com.cyvatix.base.db;

import com.cyvatix.base.utils.CPResourceUtil;

public class BaseModel {
	protected DbManager dbmanager = null;
	public BaseModel() {
		dbmanager = DbManager.getDbManager(CPResourceUtil.getApplication());
	}
}
