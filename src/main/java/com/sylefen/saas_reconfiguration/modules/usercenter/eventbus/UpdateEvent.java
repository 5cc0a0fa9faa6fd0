package com.sylefen.saas_reconfiguration.modules.usercenter.eventbus;

/**
 * 个人资料修改结果; the Mine tab refetches the user on success.
 */
public class UpdateEvent {

	private boolean success;

	public UpdateEvent(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
