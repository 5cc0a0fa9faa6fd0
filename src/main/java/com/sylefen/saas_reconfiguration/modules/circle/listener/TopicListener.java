/*
 * Adds topic-load results to the loading callbacks; TopicPresenter passes null to the success
 * callback when it has nothing to show.
 */
package com.sylefen.saas_reconfiguration.modules.circle.listener;

import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;

import java.util.List;

public interface TopicListener extends BaseListener{
	
	public void onLoadingTopicSuccess(List<TopicVo> list);
	
	public void onLoadingTopicError(String msg);
}
