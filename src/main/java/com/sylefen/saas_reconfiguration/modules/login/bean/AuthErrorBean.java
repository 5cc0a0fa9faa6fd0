/*
 * Plain holder with a single message field; unlike the other beans, it is not Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

/**
 * 401时服务器返回的内容，msg为提示信息
 */
public class AuthErrorBean {
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
