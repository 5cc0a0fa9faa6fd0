// Stands in for the pingan audio player over android.media.MediaPlayer: load plays once prepared; pause, resume, mute.
package com.pingan.common.core.media;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayer {

	public final MediaPlayer mediaPlayer = new MediaPlayer();
	public boolean paused;
	private MediaPlayer.OnErrorListener errorListener;

	public void load(String url) {
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			if (errorListener != null) {
				errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	public void setMute(boolean mute) {
		float volume = mute ? 0f : 1f;
		mediaPlayer.setVolume(volume, volume);
	}

	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		paused = true;
	}

	public void resume() {
		if (paused) {
			mediaPlayer.start();
			paused = false;
		}
	}

	public void stop() {
		if (mediaPlayer.isPlaying() || paused) {
			mediaPlayer.stop();
		}
		paused = false;
	}

	public void release() {
		mediaPlayer.release();
	}

	public static class AudioPlayerBuilder {
		public final AudioPlayer player = new AudioPlayer();
		private Context context;

		public AudioPlayerBuilder setContext(Context context) {
			this.context = context;
			return this;
		}

		public AudioPlayerBuilder setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
			player.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					listener.onPrepared(mp);
				}
			});
			return this;
		}

		public AudioPlayerBuilder setOnErrorListener(MediaPlayer.OnErrorListener listener) {
			player.errorListener = listener;
			player.mediaPlayer.setOnErrorListener(listener);
			return this;
		}

		public AudioPlayerBuilder setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
			player.mediaPlayer.setOnCompletionListener(listener);
			return this;
		}
	}
}
