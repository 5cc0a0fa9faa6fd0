/*
 * Wraps an array of OffLineLibrary records so they travel as one object; the setter keeps the
 * array reference it is given rather than a copy, so later changes to that array show here too.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import java.io.Serializable;

/**
 * The body of /celebrity/markOffLineLibraryReaded.
 */
public class UserOffLineLibrarys implements Serializable {

	private OffLineLibrary[] offLineLibrarys;

	public OffLineLibrary[] getOffLineLibrarys() {
		return offLineLibrarys;
	}

	public void setOffLineLibrarys(OffLineLibrary[] offLineLibrarys) {
		this.offLineLibrarys = offLineLibrarys;
	}

}
