// Stand-in for xUtils 2's table mapping (also used by the LiteOrm stand-in): table, columns and id of an entity class by reflection.
package com.lidroid.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Transient;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TableUtils {
	private static final HashMap<Class<?>, TableUtils> tables = new HashMap<>();
	private static final List<Class<?>> INTS = Arrays.<Class<?>>asList(int.class, Integer.class, long.class, Long.class,
			short.class, Short.class, byte.class, Byte.class, boolean.class, Boolean.class, Date.class);
	private static final List<Class<?>> REALS = Arrays.<Class<?>>asList(float.class, Float.class, double.class, Double.class);

	public final Class<?> type;
	public final String table;
	/** Stored fields (the id included) and their column names, in the same order. */
	public final List<Field> fields = new ArrayList<>();
	public final List<String> columns = new ArrayList<>();
	public Field id;
	public String idColumn;
	public boolean autoId;

	public static synchronized TableUtils get(Class<?> type) {
		TableUtils t = tables.get(type);
		if (t == null) {
			t = new TableUtils(type);
			tables.put(type, t);
		}
		return t;
	}

	private TableUtils(Class<?> type) {
		this.type = type;
		table = type.getName().replace('.', '_');
		Field byName = null;
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				Class<?> ft = f.getType();
				if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()
						|| f.isAnnotationPresent(Transient.class)
						|| !(INTS.contains(ft) || REALS.contains(ft) || ft == String.class || ft == char.class))
					continue;
				f.setAccessible(true);
				Id xid = f.getAnnotation(Id.class);
				String name = xid != null && xid.column().length() > 0 ? xid.column() : f.getName();
				fields.add(f);
				columns.add(name);
				PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
				if (xid != null || pk != null) {
					id = f;
					autoId = pk == null || pk.value() == AssignType.AUTO_INCREMENT;
				} else if (byName == null && ("id".equals(name) || "_id".equals(name))) {
					byName = f;
				}
			}
		}
		if (id == null && byName != null) {
			id = byName;
			autoId = true;
		}
		if (id != null) {
			idColumn = columns.get(fields.indexOf(id));
			Class<?> it = id.getType();
			autoId &= it == int.class || it == Integer.class || it == long.class || it == Long.class;
		}
	}

	public String createSql() {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table).append("` (");
		for (int i = 0; i < fields.size(); i++) {
			Class<?> ft = fields.get(i).getType();
			sb.append(i > 0 ? ", `" : "`").append(columns.get(i)).append("` ")
					.append(INTS.contains(ft) ? "INTEGER" : REALS.contains(ft) ? "REAL" : "TEXT");
			if (fields.get(i) == id)
				sb.append(autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
		}
		return sb.append(")").toString();
	}

	/** The id value, or null while an auto-increment id is still unset (0). */
	public Object idValue(Object entity) {
		try {
			Object v = id == null ? null : id.get(entity);
			return autoId && v != null && ((Number) v).longValue() == 0 ? null : v;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setId(Object entity, long rowId) {
		try {
			Class<?> it = id.getType();
			id.set(entity, it == int.class || it == Integer.class ? (Object) (int) rowId : (Object) rowId);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The entity's values; the id only when it is set; only the named columns if any are given. */
	public ContentValues values(Object entity, String... only) {
		ContentValues cv = new ContentValues();
		List<String> wanted = only == null || only.length == 0 ? null : Arrays.asList(only);
		try {
			for (int i = 0; i < fields.size(); i++) {
				Field f = fields.get(i);
				String name = columns.get(i);
				if ((f == id && idValue(entity) == null) || (wanted != null && !wanted.contains(name)))
					continue;
				Object v = f.get(entity);
				if (v == null)
					cv.putNull(name);
				else if (v instanceof Boolean)
					cv.put(name, (Boolean) v ? 1 : 0);
				else if (v instanceof Date)
					cv.put(name, ((Date) v).getTime());
				else if (v instanceof Float || v instanceof Double)
					cv.put(name, ((Number) v).doubleValue());
				else if (v instanceof Number)
					cv.put(name, ((Number) v).longValue());
				else
					cv.put(name, String.valueOf(v));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return cv;
	}

	public <T> T read(Cursor c) {
		try {
			java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			@SuppressWarnings("unchecked")
			T entity = (T) ctor.newInstance();
			for (int i = 0; i < fields.size(); i++) {
				int idx = c.getColumnIndex(columns.get(i));
				if (idx < 0 || c.isNull(idx))
					continue;
				Field f = fields.get(i);
				Class<?> ft = f.getType();
				Object v;
				if (ft == int.class || ft == Integer.class) v = c.getInt(idx);
				else if (ft == long.class || ft == Long.class) v = c.getLong(idx);
				else if (ft == short.class || ft == Short.class) v = c.getShort(idx);
				else if (ft == byte.class || ft == Byte.class) v = (byte) c.getInt(idx);
				else if (ft == boolean.class || ft == Boolean.class) v = c.getInt(idx) != 0;
				else if (ft == Date.class) v = new Date(c.getLong(idx));
				else if (ft == float.class || ft == Float.class) v = c.getFloat(idx);
				else if (ft == double.class || ft == Double.class) v = c.getDouble(idx);
				else if (ft == char.class) v = c.getString(idx).charAt(0);
				else v = c.getString(idx);
				f.set(entity, v);
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A query argument as SQLite compares it with the stored value. */
	public static String arg(Object v) {
		if (v instanceof Boolean)
			return (Boolean) v ? "1" : "0";
		if (v instanceof Date)
			return String.valueOf(((Date) v).getTime());
		return String.valueOf(v);
	}
}
