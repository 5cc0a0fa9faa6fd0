package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

/**
 * 资料上传结果; my materials reload on success.
 */
public class UploadDataEvent {

	private boolean succeed;

	public UploadDataEvent(boolean succeed) {
		this.succeed = succeed;
	}

	public boolean isSucceed() {
		return succeed;
	}
}
