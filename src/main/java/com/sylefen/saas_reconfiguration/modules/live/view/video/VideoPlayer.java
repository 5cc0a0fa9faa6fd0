/*
 * Builds a player view in code by stacking a VideoView, a title bar, a play/pause icon and a seek
 * bar. startPlay loads reviewUrl, and the prepared listener starts playback and sets prepared,
 * which gates both seeking and progress updates. A runnable posted on the handler polls the video
 * once a second to move the bar, and user drags on the bar seek the video. Close clicks go to the
 * VideoCallback, and the window's keep-screen-on flag is added when playback is started.
 */
package com.sylefen.saas_reconfiguration.modules.live.view.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.view.video.SeekBarExt;

/**
 * A recording player: a VideoView with a title bar (close button) and a play/pause icon.
 */
public class VideoPlayer extends FrameLayout {
	public VideoView videoView;
	public Activity activity;
	/**
	 * The Handler is created on the thread that builds the view and runs the progress loop there.
	 */
	public Handler handler = new Handler();
	public String reviewUrl;
	/**
	 * Stays false until onPrepared, so neither the progress loop nor a drag touches duration or
	 * position before the media is ready.
	 */
	public boolean prepared = false;
	public TextView titleView;
	public ImageView playIcon;
	public SeekBarExt seekBar;
	/** Moves the seek bar with the playback once a second. */
	private final Runnable progress = new Runnable() {
		@Override
		public void run() {
			if (prepared) {
				// The bar's maximum is never below 1: a duration of -1 or 0 gives setMax(1), and
				// 95000 ms gives 95000.
				seekBar.setMax(Math.max(videoView.getDuration(), 1));
				seekBar.setProgress(videoView.getCurrentPosition());
			}
			// The loop reschedules itself every 1000 ms whenever handler is non-null, so removing
			// the callback or nulling the handler is what ends it.
			if (handler != null) handler.postDelayed(this, 1000);
		}
	};
	private VideoCallback callback;
	private boolean fullScreen;

	public VideoPlayer(Context context) {
		this(context, null);
	}

	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast requires an Activity context; any other Context makes the constructor throw
		// ClassCastException.
		activity = (Activity) context;
		setBackgroundColor(Color.BLACK);
		videoView = new VideoView(context);
		// FrameLayout draws children in the order they are added, so the video goes first and the
		// controls added later sit on top of it.
		addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setPadding(20, 20, 20, 20);
		titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.form_back, 0, 0, 0);
		titleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no callback set, tapping the title does nothing.
				if (callback != null) callback.onClose();
			}
		});
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		playIcon = new ImageView(context);
		playIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap toggles on the live isPlaying state, so the icon follows what the
				// VideoView is actually doing.
				if (videoView.isPlaying()) {
					videoView.pause();
					setPlayIconState(false);
				} else {
					videoView.start();
					setPlayIconState(true);
				}
			}
		});
		addView(playIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
		seekBar = new SeekBarExt(context);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
				// fromUser filters out the once-a-second setProgress calls from the loop; without
				// it every update would seek the video to where it already is.
				if (fromUser && prepared) videoView.seekTo(position);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		// The 120 px left margin keeps the bar clear of the play icon sitting at the bottom-left.
		barParams.leftMargin = 120;
		addView(seekBar, barParams);
		// Starts with the play icon showing, since nothing plays until startPlay is called and the
		// video is prepared.
		setPlayIconState(false);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setIsFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public void setVideoCallback(VideoCallback callback) {
		this.callback = callback;
	}

	/** Plays reviewUrl; the screen stays on while playing. */
	public void startPlay() {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The listener is set before the URI so the prepared event that loading triggers is not
		// missed.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				videoView.start();
				setPlayIconState(true);
			}
		});
		// reviewUrl must be set first: Uri.parse(null) throws NullPointerException.
		videoView.setVideoURI(Uri.parse(reviewUrl));
		// Starts the once-a-second progress loop; it does nothing until prepared turns true.
		handler.post(progress);
	}

	/** true: playing (shows the pause icon). */
	public void setPlayIconState(boolean playing) {
		playIcon.setImageResource(playing ? R.drawable.course_icon_pause : R.drawable.course_icon_start);
	}
}
