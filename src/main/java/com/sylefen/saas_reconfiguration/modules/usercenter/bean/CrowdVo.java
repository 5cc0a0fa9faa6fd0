/*
 * Whole response of the person-group request: success flag, message and the groups. It is
 * Serializable, so it can travel as an Intent extra.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The whole envelope of /personalCenter/getMyPersonGrp.
 */
public class CrowdVo implements Serializable {

	private boolean flag;
	private String msg;
	/**
	 * The groups, in the order the response gave them.
	 */
	private ArrayList<PersonGroupVo> result;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ArrayList<PersonGroupVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<PersonGroupVo> result) {
		this.result = result;
	}

}
