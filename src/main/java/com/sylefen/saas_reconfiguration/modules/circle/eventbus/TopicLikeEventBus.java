package com.sylefen.saas_reconfiguration.modules.circle.eventbus;

/**
 * 点赞话题: the id of the topic just liked, so other lists can mark it too.
 */
public class TopicLikeEventBus {

	private String topicId;

	public TopicLikeEventBus(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicId() {
		return topicId;
	}
}
