package com.sylefen.saas_reconfiguration.modules.circle.bean;

/**
 * 话题发布结果, posted by CircleSendTopicService when the topic is sent or fails.
 */
public class SendEvent {

	private boolean succeed;

	public SendEvent(boolean succeed) {
		this.succeed = succeed;
	}

	public boolean isSucceed() {
		return succeed;
	}
}
