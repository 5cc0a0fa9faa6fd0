package com.sylefen.saas_reconfiguration.modules.circle.eventbus;

/**
 * 话题删除结果; the lists reload on success.
 */
public class DeleteTopicEventBus {

	private boolean succeed;

	public DeleteTopicEventBus(boolean succeed) {
		this.succeed = succeed;
	}

	public boolean isSucceed() {
		return succeed;
	}
}
