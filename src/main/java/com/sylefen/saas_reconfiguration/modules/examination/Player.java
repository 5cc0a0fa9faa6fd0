/*
 * Drives a MediaPlayer that streams one audio URL at a time and mirrors its state on a seek bar,
 * two time labels and a play-button icon. A Timer ticks every second on its own thread and posts
 * messages to a Handler. The Handler runs on the thread the Player was built on and either updates
 * progress and time text (what 0) or swaps the play/pause icon (what 1). playUrl resets and
 * prepares asynchronously, and onPrepared shows the duration and starts playback unless pause or
 * stop came first. stop and release null the player while holding the timer task's monitor, the
 * same lock run holds, so a tick never uses a released player.
 */
package com.sylefen.saas_reconfiguration.modules.examination;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;

import java.util.Timer;
import java.util.TimerTask;

public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener {

	private Timer mTimer = new Timer();
	/**
	 * Decides whether onPrepared starts playback, so pause or stop during preparation keeps the
	 * prepared track silent.
	 */
	private boolean playControl = true;
	public MediaPlayer player;
	private SeekBar seekbar;
	private TextView all_time;
	private TextView play_time;
	private ImageView ivPlay;
	private int minute;
	private int seconds;
	public boolean isFirstPlay;
	/**
	 * Position seen on the previous tick; an increase means playback is really advancing, which
	 * triggers the icon update.
	 */
	private int lastPosition;
	private Thread prepareThread;
	private Animation mPlayIconAnimation;

	public Player(SeekBar seekbar, TextView all_time, TextView play_time, ImageView ivPlay) {
		this.seekbar = seekbar;
		this.all_time = all_time;
		this.play_time = play_time;
		this.ivPlay = ivPlay;
		isFirstPlay = true;
		lastPosition = 0;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnBufferingUpdateListener(this);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);

		// Ticking starts at once, with no delay and a period of 1000 ms, before any URL is set.
		mTimer.schedule(task, 0, 1000);

		mPlayIconAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mPlayIconAnimation.setDuration(800);
		mPlayIconAnimation.setInterpolator(new LinearInterpolator());
		mPlayIconAnimation.setRepeatCount(Animation.INFINITE);
		mPlayIconAnimation.setRepeatMode(Animation.RESTART);
	}

	TimerTask task = new TimerTask() {
		@Override
		public synchronized void run() {
			if (player == null) {

			} else {
				if (player == null || (player != null && player.isPlaying())) {
					int position = player.getCurrentPosition();
					if (position > lastPosition) {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
					lastPosition = position;
					if (player.isPlaying()) {
						// Progress is not pushed while the user holds the seek bar, so a drag in
						// progress is not overwritten.
						if (!seekbar.isPressed()) {
							Message msg = new Message();
							msg.what = 0;
							handler.sendMessage(msg);
						}
					}
				}
			}
		}
	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 && player != null) {
				int position = player.getCurrentPosition(); // 当前播放位置（毫秒）
				int duration = player.getDuration(); // 总时长（毫秒）
				if (duration > 0) {
					// Maps milliseconds onto the bar's scale: max 100, position 30000 and duration
					// 120000 give 25.
					long pos = seekbar.getMax() * position / duration;
					seekbar.setProgress((int) pos);

					// Shown as mm:ss with zero padding, so 65000 ms shows 01:05; minutes past 99
					// are shown in full.
					minute = (position / 1000 / 60);
					seconds = (position / 1000 % 60);
					if (minute < 10) {
						if (seconds < 10) {
							play_time.setText("0" + minute + ":0" + seconds);
						} else {
							play_time.setText("0" + minute + ":" + seconds);
						}
					} else {
						if (seconds < 10) {
							play_time.setText(minute + ":0" + seconds);
						} else {
							play_time.setText(minute + ":" + seconds);
						}
					}

				}
			} else if (msg.what == 1 && player != null) {
				if (player.isPlaying()) {
					onStateStartPlayChange();
				} else {
					onStateStopPlayChange();
				}
			}
		}
	};

	public void play() {
		playControl = true;
		player.start();
	}

	public void pause() {
		playControl = false;
		player.pause();
	}

	public void stop() {
		playControl = false;
		synchronized (task) {
			if (player != null) {
				player.stop();
				player.release();
				player = null;
			}
		}
	}

	public void playUrl(final String videoUrl) {
		isFirstPlay = false;
		try {

				// reset lets a player that already holds a source take a new one; any failure here
				// is only printed.
				player.reset();
				player.setDataSource(videoUrl);
				player.prepareAsync();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
		// The buffering percentage is used as-is, so it lines up with the bar only when the bar's
		// max is 100.
		seekbar.setSecondaryProgress(bufferingProgress);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		int time = mp.getDuration();
		int minute = time / 60000;
		// These locals shadow the minute and seconds fields; a duration of 185000 ms shows /03:05.
		int seconds = time % 60000 / 1000;
		if (minute < 10) {
			if (seconds < 10) {
				all_time.setText("/0" + minute + ":0" + seconds);
			} else {
				all_time.setText("/0" + minute + ":" + seconds);
			}
		} else {
			if (seconds < 10) {
				all_time.setText("/" + minute + ":0" + seconds);
			} else {
				all_time.setText("/" + minute + ":" + seconds);
			}
		}
		if (playControl)
			mp.start();
	}

	public void showLoadingAnim() {
        ivPlay.setImageResource(R.drawable.loading_play);
        ivPlay.clearAnimation();
        // The loading icon spins, one turn per 800 ms, until a state change or completion clears
        // the animation.
        ivPlay.startAnimation(mPlayIconAnimation);
    }

	@Override
	public void onCompletion(MediaPlayer arg0) {
        ivPlay.clearAnimation();
        ivPlay.setImageResource(R.drawable.course_play);
	}

	public void onStateStopPlayChange() {
        ivPlay.clearAnimation();
        ivPlay.setImageResource(R.drawable.course_play);
	}

	public void onStateStartPlayChange() {
        ivPlay.clearAnimation();
        ivPlay.setImageResource(R.drawable.course_pause);
	}
	
	public void clear() {
		// A cancelled Timer cannot be scheduled again, so progress updates stop for the rest of
		// this Player's life.
		mTimer.cancel();
	}

	/**
	 * Cancels the timer and frees the media player, whether it is playing, paused or only prepared.
	 */
	public void release() {
		// Unlike stop, release also cancels the timer. play and pause must not be called
		// afterwards, because player is then null.
		clear();
		synchronized (task) {
			if (player != null) {
				if (player.isPlaying())
					player.stop();
				player.release();
				player = null;
			}
		}
	}
	
}
