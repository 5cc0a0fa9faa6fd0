package com.sylefen.saas_reconfiguration.modules.live.view.video;

/** Events of a VideoPlayer: onClose when its close/back button is pressed. */
public interface VideoCallback {
	void onClose();
}
