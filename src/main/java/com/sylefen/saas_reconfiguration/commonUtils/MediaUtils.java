package com.sylefen.saas_reconfiguration.commonUtils;

import android.media.MediaPlayer;

/**
 * The one audio player that plays in the background; stopped before a video starts.
 */
public class MediaUtils {
	public static MediaPlayer player;

	public static void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
