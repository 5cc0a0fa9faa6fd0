/*
 * Serializable company info nested in AppSpecialConfigVo: the org id, plus the name and icon of
 * the company's coin.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * 企业信息
 */
public class NewOrgInfoVo implements Serializable {
	/**
	 * Primitive long, so an unset org id reads as 0.
	 */
	private long orgId;
	private String coinName;
	private String coinIcon;

	public long getOrgId() {
		return orgId;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public String getCoinIcon() {
		return coinIcon;
	}

	public void setCoinIcon(String coinIcon) {
		this.coinIcon = coinIcon;
	}
}
