// Stand-in for LiteOrm's WhereBuilder: a WHERE clause of one entity class; values go in as parameters.
package com.litesuits.orm.db.assit;

import com.lidroid.xutils.db.table.TableUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {
	private final Class tableClass;
	private final StringBuilder where = new StringBuilder();
	private final List<Object> args = new ArrayList<>();

	public WhereBuilder(Class tableClass) {
		this.tableClass = tableClass;
	}

	public WhereBuilder(Class tableClass, String where, Object[] whereArgs) {
		this(tableClass);
		this.where.append(where);
		if (whereArgs != null)
			args.addAll(Arrays.asList(whereArgs));
	}

	public static WhereBuilder create(Class tableClass) {
		return new WhereBuilder(tableClass);
	}

	public WhereBuilder equals(String column, Object value) {
		where.append('`').append(column).append("` = ?");
		args.add(value);
		return this;
	}

	public WhereBuilder and() {
		where.append(" AND ");
		return this;
	}

	public WhereBuilder andEquals(String column, Object value) {
		return where.length() == 0 ? equals(column, value) : and().equals(column, value);
	}

	public Class getTableClass() {
		return tableClass;
	}

	public String createWhereString() {
		return where.length() == 0 ? null : where.toString();
	}

	public String[] transToStringArray() {
		String[] a = new String[args.size()];
		for (int i = 0; i < a.length; i++)
			a[i] = TableUtils.arg(args.get(i));
		return a;
	}
}
