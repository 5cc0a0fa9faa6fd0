/*
 * Event carrying a success flag fixed at construction and a result code that stays -1 until
 * setCode is called.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.event;

import java.io.Serializable;

public class ClassEventbus implements Serializable {
	private boolean isSccuess = false;

	public ClassEventbus(boolean isSccuess) {
		this.isSccuess = isSccuess;
	}

	public boolean isSccuess() {
		return isSccuess;
	}

	private int code = -1;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
