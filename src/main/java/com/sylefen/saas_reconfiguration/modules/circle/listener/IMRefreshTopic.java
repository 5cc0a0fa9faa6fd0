/*
 * Single callback that passes an integer change value to the implementer.
 */
package com.sylefen.saas_reconfiguration.modules.circle.listener;

public interface IMRefreshTopic {
	void onChangeListRefresh(int change);
}
