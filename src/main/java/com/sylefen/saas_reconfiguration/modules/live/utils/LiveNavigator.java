package com.sylefen.saas_reconfiguration.modules.live.utils;

import android.content.Context;

import com.sylefen.saas_reconfiguration.modules.live.activity.VideoPlayerActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;

/**
 * Opens a live from its short info: its recording in the player (which tells when there is none).
 */
public class LiveNavigator {
	public static void start(Context context, LiveSimpleVo liveVo) {
		VideoPlayerActivity.launch(context, liveVo);
	}
}
