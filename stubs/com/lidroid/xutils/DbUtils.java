// Stand-in for xUtils 2's DbUtils: entities stored in an SQLite database, one table per class (see TableUtils).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DbUtils {

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private static final HashMap<String, DbUtils> daos = new HashMap<>();
	private final SQLiteDatabase database;
	private boolean allowTransaction;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
		DbUtils dao = daos.get(dbName);
		// a new application (another data directory) opens its own file
		if (dao == null || !dao.database.isOpen() || !context.getDatabasePath(dbName).getPath().equals(dao.database.getPath())) {
			dao = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, 0, null));
			daos.put(dbName, dao);
		}
		int oldVersion = dao.database.getVersion();
		if (oldVersion != dbVersion) {
			// With a null listener this stub only stores the new version and keeps every table,
			// while xUtils drops the database's tables on a version change when no listener is
			// given.
			if (oldVersion != 0 && listener != null)
				listener.onUpgrade(dao, oldVersion, dbVersion);
			dao.database.setVersion(dbVersion);
		}
		return dao;
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		try (Cursor c = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[]{TableUtils.get(entityType).table})) {
			return c.moveToFirst() && c.getInt(0) > 0;
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private TableUtils table(Class<?> entityType) throws DbException {
		TableUtils t = TableUtils.get(entityType);
		try {
			database.execSQL(t.createSql());
		} catch (SQLException e) {
			throw new DbException(e);
		}
		return t;
	}

	/** Runs the work in one transaction when transactions are allowed. */
	private void run(Runnable work) throws DbException {
		if (allowTransaction)
			database.beginTransaction();
		try {
			work.run();
			if (allowTransaction)
				database.setTransactionSuccessful();
		} catch (SQLException | IllegalStateException e) {
			throw new DbException(e);
		} finally {
			if (allowTransaction)
				database.endTransaction();
		}
	}

	private long insert(TableUtils t, Object entity, boolean bindId) {
		long rowId = database.insertOrThrow(t.table, null, t.values(entity));
		if (bindId && t.autoId && t.idValue(entity) == null)
			t.setId(entity, rowId);
		return rowId;
	}

	private void saveOrUpdateOne(Object entity) {
		TableUtils t = TableUtils.get(entity.getClass());
		if (t.idValue(entity) == null)
			insert(t, entity, true);
		else
			database.replaceOrThrow(t.table, null, t.values(entity));
	}

	public void saveOrUpdate(final Object entity) throws DbException {
		table(entity.getClass());
		run(() -> saveOrUpdateOne(entity));
	}

	public void saveOrUpdateAll(final List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty())
			return;
		table(entities.get(0).getClass());
		run(() -> {
			for (Object e : entities)
				saveOrUpdateOne(e);
		});
	}

	public void saveAll(final List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty())
			return;
		final TableUtils t = table(entities.get(0).getClass());
		run(() -> {
			for (Object e : entities)
				insert(t, e, false);
		});
	}

	public boolean saveBindingId(final Object entity) throws DbException {
		final TableUtils t = table(entity.getClass());
		final long[] rowId = {-1};
		run(() -> rowId[0] = insert(t, entity, true));
		return rowId[0] > 0;
	}

	public void update(final Object entity, final String... updateColumnNames) throws DbException {
		if (!tableIsExist(entity.getClass()))
			return;
		final TableUtils t = TableUtils.get(entity.getClass());
		run(() -> {
			ContentValues cv = t.values(entity, updateColumnNames);
			cv.remove(t.idColumn);
			database.update(t.table, cv, "`" + t.idColumn + "` = ?", new String[]{TableUtils.arg(t.idValue(entity))});
		});
	}

	private void deleteOne(Object entity) {
		TableUtils t = TableUtils.get(entity.getClass());
		database.delete(t.table, "`" + t.idColumn + "` = ?", new String[]{TableUtils.arg(t.idValue(entity))});
	}

	public void delete(final Object entity) throws DbException {
		if (tableIsExist(entity.getClass()))
			run(() -> deleteOne(entity));
	}

	public void delete(Class<?> entityType, final WhereBuilder whereBuilder) throws DbException {
		if (!tableIsExist(entityType))
			return;
		final String table = TableUtils.get(entityType).table;
		run(() -> database.delete(table, whereBuilder == null ? null : whereBuilder.getSql(),
				whereBuilder == null ? null : whereBuilder.getArgs()));
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		delete(entityType, null);
	}

	public void deleteAll(final List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty() || !tableIsExist(entities.get(0).getClass()))
			return;
		run(() -> {
			for (Object e : entities)
				deleteOne(e);
		});
	}

	private <T> List<T> query(Class<?> entityType, WhereBuilder where, String limit) throws DbException {
		TableUtils t = TableUtils.get(entityType);
		String w = where.getSql();
		List<T> result = new ArrayList<>();
		try (Cursor c = database.rawQuery("SELECT * FROM `" + t.table + "`" + (w == null ? "" : " WHERE " + w) + limit, where.getArgs())) {
			while (c.moveToNext())
				result.add(t.<T>read(c));
		} catch (SQLException | IllegalStateException e) {
			throw new DbException(e);
		}
		return result;
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		return tableIsExist(selector.getEntityType()) ? this.<T>query(selector.getEntityType(), selector.getWhere(), "") : null;
	}

	public <T> T findFirst(Selector selector) throws DbException {
		if (!tableIsExist(selector.getEntityType()))
			return null;
		List<T> list = query(selector.getEntityType(), selector.getWhere(), " LIMIT 1");
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		if (!tableIsExist(entityType))
			return null;
		List<T> list = query(entityType, WhereBuilder.b(TableUtils.get(entityType).idColumn, "=", idValue), " LIMIT 1");
		return list.isEmpty() ? null : list.get(0);
	}

	public long count(Selector selector) throws DbException {
		if (!tableIsExist(selector.getEntityType()))
			return 0;
		TableUtils t = TableUtils.get(selector.getEntityType());
		String w = selector.getWhere().getSql();
		try (Cursor c = database.rawQuery("SELECT COUNT(*) FROM `" + t.table + "`" + (w == null ? "" : " WHERE " + w),
				selector.getWhere().getArgs())) {
			return c.moveToFirst() ? c.getLong(0) : 0;
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}
}
