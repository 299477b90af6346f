// Part of the stand-in replacement of the kjframe library.
package org.kymjs.kjframe;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.utils.SystemTool;

/**
 * Stores entities in the application's SQLite file KJLibrary.db: one table per class (its name with '.' as '_'),
 * one column per own non-static, non-transient field of type int, long, boolean, float, double or String,
 * the @Id field as PRIMARY KEY. The table is created on first use.
 */
public class KJDB {
	private static Application openedFor;
	private static SQLiteDatabase opened;
	private final SQLiteDatabase db;

	private KJDB(SQLiteDatabase db) {
		this.db = db;
	}

	public static KJDB create() {
		return new KJDB(database());
	}

	/** The default database of the running application, opened once for it. */
	public static synchronized SQLiteDatabase database() {
		Application app = SystemTool.getApplication();
		if (opened == null || openedFor != app || !opened.isOpen()) {
			opened = app.openOrCreateDatabase("KJLibrary.db", Context.MODE_PRIVATE, null);
			openedFor = app;
		}
		return opened;
	}

	/** Inserts the entity, replacing the row with the same primary key. */
	public void save(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(entity.getClass())) {
				Object v = f.get(entity);
				String k = f.getName();
				if (v == null)
					values.putNull(k);
				else if (v instanceof Boolean)
					values.put(k, (Boolean) v ? 1 : 0);
				else if (v instanceof Integer)
					values.put(k, (Integer) v);
				else if (v instanceof Long)
					values.put(k, (Long) v);
				else if (v instanceof Float)
					values.put(k, (Float) v);
				else if (v instanceof Double)
					values.put(k, (Double) v);
				else
					values.put(k, (String) v);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		db.replaceOrThrow(table(entity.getClass()), null, values);
	}

	public void save(List<?> entities) {
		for (Object entity : entities)
			save(entity);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhere(clazz, null);
	}

	/** where is SQL text from the caller, used as given; null finds every row. */
	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		List<Field> fields = columns(clazz);
		List<T> list = new ArrayList<>();
		try (Cursor c = db.query(table(clazz), null, where, null, null, null, null)) {
			while (c.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i))
						continue;
					Class<?> t = f.getType();
					if (t == int.class)
						f.setInt(entity, c.getInt(i));
					else if (t == long.class)
						f.setLong(entity, c.getLong(i));
					else if (t == boolean.class)
						f.setBoolean(entity, c.getInt(i) != 0);
					else if (t == float.class)
						f.setFloat(entity, c.getFloat(i));
					else if (t == double.class)
						f.setDouble(entity, c.getDouble(i));
					else
						f.set(entity, c.getString(i));
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	/** where is SQL text from the caller, used as given. */
	public void deleteByWhere(Class<?> clazz, String where) {
		columns(clazz);
		db.delete(table(clazz), where, null);
	}

	private static String table(Class<?> clazz) {
		return clazz.getName().replace('.', '_');
	}

	/** The class's column fields, made accessible; creates its table if it does not exist yet. */
	private List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<>();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(clazz)).append(" (");
		for (Field f : clazz.getDeclaredFields()) {
			String type = sqlType(f.getType());
			if (type == null || f.isSynthetic() || (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0)
				continue;
			f.setAccessible(true);
			sql.append(fields.isEmpty() ? "" : ", ").append(f.getName()).append(' ').append(type);
			if (f.isAnnotationPresent(Id.class))
				sql.append(" PRIMARY KEY");
			fields.add(f);
		}
		db.execSQL(sql.append(')').toString());
		return fields;
	}

	private static String sqlType(Class<?> t) {
		if (t == int.class || t == long.class || t == boolean.class)
			return "INTEGER";
		if (t == float.class || t == double.class)
			return "REAL";
		return t == String.class ? "TEXT" : null;
	}
}
