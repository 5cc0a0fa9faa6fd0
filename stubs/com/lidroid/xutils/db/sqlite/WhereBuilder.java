// Stand-in for xUtils 2's WhereBuilder: a WHERE clause of "column op ?" terms; values go in as parameters.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	private final List<String> args = new ArrayList<>();

	public static WhereBuilder b(String columnName, String op, Object value) {
		return new WhereBuilder().append(null, columnName, op, value);
	}

	public WhereBuilder and(String columnName, String op, Object value) {
		return append(" AND ", columnName, op, value);
	}

	private WhereBuilder append(String join, String columnName, String op, Object value) {
		if (sql.length() > 0)
			sql.append(join);
		if (value == null) {
			sql.append('`').append(columnName).append("` IS ").append("=".equals(op) ? "NULL" : "NOT NULL");
		} else {
			sql.append('`').append(columnName).append("` ").append(op).append(" ?");
			args.add(TableUtils.arg(value));
		}
		return this;
	}

	public String getSql() {
		return sql.length() == 0 ? null : sql.toString();
	}

	public String[] getArgs() {
		return args.toArray(new String[0]);
	}
}
