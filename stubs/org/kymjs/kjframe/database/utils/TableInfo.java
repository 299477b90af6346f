// Part of the stand-in replacement of the kjframe library.
package org.kymjs.kjframe.database.utils;

import android.database.Cursor;

import org.kymjs.kjframe.KJDB;

/** The KJDB table of an entity class. */
public class TableInfo {
	private final String tableName;

	private TableInfo(String tableName) {
		this.tableName = tableName;
	}

	public static TableInfo get(Class<?> clazz) {
		return new TableInfo(clazz.getName().replace('.', '_'));
	}

	/** Whether the table exists in KJDB's database. */
	public boolean isCheckDatabese() {
		try (Cursor c = KJDB.database().rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { tableName })) {
			return c.moveToFirst();
		}
	}
}
