/*
 * Serializable holder naming a round and carrying its sub-rounds as PassTwoVo entries, stored and
 * returned by reference without checks.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.PassTwoVo;
import java.io.Serializable;
import java.util.ArrayList;

public class PassVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * Concrete ArrayList type, so a plain List will not fit the setter.
	 */
	private ArrayList<PassTwoVo> subRoundLs;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<PassTwoVo> getSubRoundLs() {
		return subRoundLs;
	}

	public void setSubRoundLs(ArrayList<PassTwoVo> subRoundLs) {
		this.subRoundLs = subRoundLs;
	}
}
