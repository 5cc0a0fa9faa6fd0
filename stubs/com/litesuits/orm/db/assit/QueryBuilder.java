// Stand-in for LiteOrm's QueryBuilder: which entity class to read, the WHERE clause and the order.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
	private final Class<T> queryClass;
	private final WhereBuilder whereBuilder;
	private String orderBy;

	public QueryBuilder(Class<T> queryClass) {
		this.queryClass = queryClass;
		this.whereBuilder = new WhereBuilder(queryClass);
	}

	public QueryBuilder<T> whereEquals(String column, Object value) {
		whereBuilder.equals(column, value);
		return this;
	}

	public QueryBuilder<T> whereAppendAnd() {
		whereBuilder.and();
		return this;
	}

	public QueryBuilder<T> appendOrderAscBy(String column) {
		orderBy = (orderBy == null ? "" : orderBy + ", ") + "`" + column + "` ASC";
		return this;
	}

	public Class<T> getQueryClass() {
		return queryClass;
	}

	public WhereBuilder getwhereBuilder() {
		return whereBuilder;
	}

	public String getOrderBy() {
		return orderBy;
	}
}
