/*
 * Pairs a column's long id with its display name; both fields are set and read with no checks.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class NewColumnVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long columnId;
	private String columnName;

	public long getColumnId() {
		return columnId;
	}

	public void setColumnId(long columnId) {
		this.columnId = columnId;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
}
