// Stand-in for LiteOrm: entities stored in an SQLite database, one table per class (mapping shared with the xUtils stand-in's TableUtils).
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.table.TableUtils;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.Collection;

public class LiteOrm {
	private final SQLiteDatabase database;

	private LiteOrm(SQLiteDatabase database) {
		this.database = database;
	}

	public static LiteOrm newSingleInstance(Context context, String dbName) {
		return new LiteOrm(context.getApplicationContext().openOrCreateDatabase(dbName, 0, null));
	}

	/** Entities here have no relations, so the cascading view is this same instance. */
	public LiteOrm cascade() {
		return this;
	}

	private TableUtils table(Class<?> type) {
		TableUtils t = TableUtils.get(type);
		database.execSQL(t.createSql());
		return t;
	}

	/** Inserts each entity, or replaces the row with its id; a new auto-increment id is written back. */
	public <T> int save(Collection<T> collection) {
		if (collection == null || collection.isEmpty())
			return 0;
		TableUtils t = table(collection.iterator().next().getClass());
		database.beginTransaction();
		try {
			for (T entity : collection) {
				boolean newId = t.autoId && t.idValue(entity) == null;
				long rowId = database.replaceOrThrow(t.table, null, t.values(entity));
				if (newId)
					t.setId(entity, rowId);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
		return collection.size();
	}

	public <T> ArrayList<T> query(QueryBuilder<T> qb) {
		TableUtils t = table(qb.getQueryClass());
		WhereBuilder wb = qb.getwhereBuilder();
		String where = wb.createWhereString();
		ArrayList<T> result = new ArrayList<>();
		try (Cursor c = database.query(t.table, null, where, where == null ? null : wb.transToStringArray(), null, null, qb.getOrderBy())) {
			while (c.moveToNext())
				result.add(t.<T>read(c));
		}
		return result;
	}

	public long queryCount(QueryBuilder qb) {
		TableUtils t = table(qb.getQueryClass());
		WhereBuilder wb = qb.getwhereBuilder();
		String where = wb.createWhereString();
		try (Cursor c = database.rawQuery("SELECT COUNT(*) FROM `" + t.table + "`" + (where == null ? "" : " WHERE " + where),
				where == null ? null : wb.transToStringArray())) {
			return c.moveToFirst() ? c.getLong(0) : 0;
		}
	}

	public <T> int delete(Class<T> claxx) {
		return database.delete(table(claxx).table, null, null);
	}

	public int delete(WhereBuilder where) {
		String w = where.createWhereString();
		return database.delete(table(where.getTableClass()).table, w, w == null ? null : where.transToStringArray());
	}
}
