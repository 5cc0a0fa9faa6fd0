/*
 * Serializable entry for one sign item: its own id, the class it belongs to and a display name.
 * The ids are longs, and the accessors are plain.
 */
package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;

/**
 * 蓝牙签到项（/classes/sign/list）
 */
public class SignDeflneVo implements Serializable {
	private long id;
	private long classId;
	private String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getClassId() {
		return classId;
	}

	public void setClassId(long classId) {
		this.classId = classId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
