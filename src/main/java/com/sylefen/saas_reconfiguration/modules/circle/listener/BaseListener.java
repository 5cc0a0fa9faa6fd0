/*
 * Callback pair that marks when a load starts and when it finishes.
 */
package com.sylefen.saas_reconfiguration.modules.circle.listener;

public interface BaseListener
{
	public void onLoading();
	
	public void onLoadingFinish();
}
