/*
 * Event for posting pictures, with a success flag set only through the constructor and a code that
 * defaults to -1 when never set.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.event;

import java.io.Serializable;

public class ClassPostPictureEventbus implements Serializable
{
	private boolean isSccuess = false;
	
	public ClassPostPictureEventbus(boolean isSccuess)
	{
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
