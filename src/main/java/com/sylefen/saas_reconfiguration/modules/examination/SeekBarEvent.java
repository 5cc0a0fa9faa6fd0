/*
 * Turns seek bar moves into a playback position and seeks the Player's player only when the drag
 * ends.
 */
package com.sylefen.saas_reconfiguration.modules.examination;

import android.widget.SeekBar;

/**
 * 音频进度条拖动：松手时播放器跳到对应位置
 */
public class SeekBarEvent implements SeekBar.OnSeekBarChangeListener {
	int progress;
	Player mPlayer;

	public SeekBarEvent(Player player) {
		this.mPlayer = player;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Scales bar progress to the track duration: 50 of max 100 on a duration of 180000 gives
		// 90000.
		this.progress = mPlayer.player.getDuration() * progress / seekBar.getMax();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mPlayer.player.seekTo(progress);
	}
}
