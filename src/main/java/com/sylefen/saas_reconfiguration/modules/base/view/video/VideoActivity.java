/*
 * Plays one video full screen in landscape from a URL passed in the launching intent, starting at
 * a given position and in a given play or pause state, and returns the final position, state and
 * watch time as the activity result. Touch gestures on the video area drive the controls: a tap
 * toggles the bottom bar, a horizontal drag seeks in 3-second steps, and a vertical drag changes
 * window brightness on the left half or music volume on the right half. Start() and Stop() switch
 * playStat between 2 and 3, holding the wake lock and a one-second Timer while playing. Each timer
 * tick moves the seek bar, hides idle controls and adds to watchTime through the main-thread
 * handler.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class VideoActivity extends Activity implements OnClickListener {

	private MediaController mediaController;
	private VideoView videoView;
	private Uri uri;

	private RelativeLayout ll_video;
	private LinearLayout ll_k, ll_loading, ll_speed, ll_volume, ll_brightness;
	private ImageView play, iv_speed_state, iv_video_play, back, iv_back, iv_preview, iv_volume;
	private ProgressBar bar_volume;
	private ProgressBar bar_brightness;
	private SeekBar seekBar;
	private TextView tv_time_start, tv_time_end, tv_time_to, tv_time_all;
	private String url;
	private int videoProgress;// 播放点
	/**
	 * Duration in milliseconds, set in onPrepared; stays 0 until the player is prepared, which the
	 * half-watch check relies on.
	 */
	private int videoTime;
	/**
	 * Value 1 is a short-lived state set just before Start(), so that its "1 or 3" check passes
	 * when playback should resume.
	 */
	private int playStat;// 3-暂停，2-播放
	private Timer timer;
	private int screenHeight;
	private int screenWidth;
	private int audioMax;// 音量最大值
	private int audioProgress;// 音量当前值
	private int screenBrightness;// 亮度
	private PowerManager pm;
	private PowerManager.WakeLock wl;
	private AudioManager mAudioManager;
	private AlphaAnimation animation_in, animation_out;

	private int slidingState = 0;// 0-未滑动，1-左边菜单，2-右边菜单，3-进度条
	/**
	 * Time of the last user interaction; the handler hides the bottom bar once more than 6000 ms
	 * have passed since it.
	 */
	private long startClick = Long.MAX_VALUE;
	/**
	 * 1 while the user drags the seek bar, else 0; it is sent as the timer message code, so the
	 * handler skips progress updates during a drag.
	 */
	private int seekBarState = 0;
	/**
	 * Direction of the current drag step: 1 for right or up, -1 for left or down, 0 when no drag
	 * is active.
	 */
	private int addOrSubtract = 0;
	/**
	 * x1/y1 hold the anchor point of the drag and x2/y2 the latest point; the anchor moves to the
	 * latest point after each accepted step.
	 */
	float x1 = 0;
	float x2 = 0;
	float y1 = 0;
	float y2 = 0;

	private int watchTime = 0;// 观看时长
	/**
	 * Set once the half-watched event has been sent, so it fires only once across relaunches that
	 * pass this flag back in.
	 */
	private boolean sendWatchState = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//横屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		//加载视图
		setContentView(R.layout.act_my_video);
		//初始化数据区
		initData();
		//初始化视图区
		initView();
	}

	/***
	 * 初始化数据区
	 */
	private void initData() {
		url = getIntent().getStringExtra("videoUrl");
		videoProgress = getIntent().getIntExtra("videoProgress", 0);
		playStat = getIntent().getIntExtra("playStat", 3);
		watchTime = getIntent().getIntExtra("watchTime", 0);
		sendWatchState = getIntent().getBooleanExtra("sendWatchState", false);
		startClick = System.currentTimeMillis();

		//获取屏幕的宽高
		screenHeight = Utils.getWindowsHeight(VideoActivity.this);
		screenWidth = Utils.getWindowsWidth(VideoActivity.this);

		//获取音频管理对象
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		//获取当前系统音量最大值
		audioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		//获取当前系统音量当前值
		audioProgress = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		//获取当前系统屏幕亮度值[0-255]
		screenBrightness = android.provider.Settings.System.getInt(VideoActivity.this.getContentResolver(),
		                                                           android.provider.Settings.System.SCREEN_BRIGHTNESS, 255);
		//android电源管理服务
		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		//设置电源管理
		wl = this.pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
		                         "VIDEO");
		// With reference counting off, one release() drops the lock however many times acquire()
		// ran, so Start/Stop pairs never stack.
		wl.setReferenceCounted(false);

		//动画：渐显
		animation_in = new AlphaAnimation(0.0f, 1.0f);
		animation_in.setDuration(250);
		animation_in.setRepeatCount(0);// 重复次数
		animation_in.setFillAfter(false);// 执行完成动画后不停留在执行完成状态
		animation_in.setStartOffset(0);// 执行前的等待时间
		//动画：渐隐
		animation_out = new AlphaAnimation(1.0f, 0.0f);
		animation_out.setDuration(250);
		animation_out.setRepeatCount(0);// 重复次数
		animation_out.setFillAfter(false);// 执行完成动画后不停留在执行完成状态
		animation_out.setStartOffset(0);// 执行前的等待时间
	}

	/***
	 * 初始化视图区
	 */
	private void initView() {
		ll_video = (RelativeLayout) findViewById(R.id.ll_video);
		videoView = (VideoView) findViewById(R.id.videoView);
		back = (ImageView) findViewById(R.id.back);
		ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
		ll_k = (LinearLayout) findViewById(R.id.ll_k);
		play = (ImageView) findViewById(R.id.play);
		tv_time_start = (TextView) findViewById(R.id.tv_time_start);
		tv_time_end = (TextView) findViewById(R.id.tv_time_end);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_preview = (ImageView) findViewById(R.id.iv_preview);
		iv_video_play = (ImageView) findViewById(R.id.iv_video_play);
		ll_volume = (LinearLayout) findViewById(R.id.ll_volume);
		iv_volume = (ImageView) findViewById(R.id.iv_volume);
		bar_volume = (ProgressBar) findViewById(R.id.bar_volume);
		bar_volume.setMax(audioMax);
		ll_brightness = (LinearLayout) findViewById(R.id.ll_brightness);
		bar_brightness = (ProgressBar) findViewById(R.id.bar_brightness);
		// Same 0 to 255 range that setScreenBrightness clamps to, so the bar maps one-to-one to
		// the brightness value.
		bar_brightness.setMax(255);
		ll_speed = (LinearLayout) findViewById(R.id.ll_speed);
		iv_speed_state = (ImageView) findViewById(R.id.iv_speed_state);

		bar_volume.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		bar_brightness.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		tv_time_to = (TextView) findViewById(R.id.tv_time_to);
		tv_time_all = (TextView) findViewById(R.id.tv_time_all);

		//设置监听器
		back.setOnClickListener(this);
		play.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		ll_video.setOnClickListener(this);
		iv_video_play.setOnClickListener(this);

		//设置视频显示模式（全屏）
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		videoView.setLayoutParams(layoutParams);

		//设置自动亮度
		boolean IsAutoBrightness = false;
		try {
			if (Settings.System.getInt(VideoActivity.this.getContentResolver(),
			                           Settings.System.SCREEN_BRIGHTNESS_MODE) == 1) {
				IsAutoBrightness = true;
			} else {
				IsAutoBrightness = false;
			}
		} catch (SettingNotFoundException e) {
			//设置抛出异常
			e.printStackTrace();
		}
		// Under automatic system brightness, a stored value below 150 is raised to 150 for this
		// window only.
		if (IsAutoBrightness && screenBrightness < 150) {
			screenBrightness = 150;
			setScreenBrightness(150);
		}

		//触摸事件
		ll_video.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					//按下
					case MotionEvent.ACTION_DOWN:
						x1 = event.getX();
						y1 = event.getY();
						break;
					//弹起
					case MotionEvent.ACTION_UP:
						//单击显示、隐藏 
						if (slidingState == 0) {
							if (ll_k.getVisibility() == View.GONE) {
								ll_k.setVisibility(View.VISIBLE);
								back.setVisibility(View.VISIBLE);
							} else {
								ll_k.setVisibility(View.GONE);
								back.setVisibility(View.GONE);
							}
						}
						//亮度变化画面
						if (ll_brightness.getVisibility() == View.VISIBLE) {
							ll_brightness.startAnimation(animation_out);
							ll_brightness.setVisibility(View.GONE);
						}
						//音量变化画面
						if (ll_volume.getVisibility() == View.VISIBLE) {
							ll_volume.startAnimation(animation_out);
							ll_volume.setVisibility(View.GONE);
						}
						//滑动快进画面
						if (ll_speed.getVisibility() == View.VISIBLE) {
							ll_speed.startAnimation(animation_out);
							ll_speed.setVisibility(View.GONE);
						}
						// Clearing the gesture state here lets the next touch choose a new mode
						// (seek, brightness or volume) from its first move.
						slidingState = 0;
						addOrSubtract = 0;//重置滑动的方向
						x1 = 0;
						x2 = 0;
						y1 = 0;
						y2 = 0;
						break;
					//滑动中
					case MotionEvent.ACTION_MOVE:
						x2 = event.getX();
						y2 = event.getY();
						// Any move counts as interaction and restarts the 6-second hide timer. A
						// horizontal step must exceed 50 px and be wider than it is tall.
						startClick = System.currentTimeMillis();

						//判断滑动方向(水平滑动)
						if (Math.abs(x1 - x2) > Math.abs(y1 - y2) && Math.abs(x1 - x2) > 50) {
							//判断是否第一次水平滑动
							if (slidingState == 0) {
								//显示下边导航
								ll_k.setVisibility(View.VISIBLE);
								back.setVisibility(View.VISIBLE);
								//水平滑动标识：3
								slidingState = 3;
							}
							//判断方向(向右滑:1;向左滑:-1)
							if (x2 > x1) {
								addOrSubtract = 1;
							} else {
								addOrSubtract = -1;
							}
							// Moving the anchor makes each step measure only new travel, so a long
							// drag triggers many 3-second seeks.
							x1 = x2;
							y1 = y2;
							//播放动画、设置数据
							if (slidingState == 3) {
								slidingEven();
							}
						}
						//判断滑动方向(垂直滑动)
						else if (Math.abs(x1 - x2) < Math.abs(y1 - y2) && Math.abs(y1 - y2) > (slidingState == 2 ? 3
							: (screenHeight / 255))) {
							//判断是否第一次垂直滑动
							if (slidingState == 0) {
								//显示下边导航
								ll_k.setVisibility(View.VISIBLE);
								back.setVisibility(View.VISIBLE);
								// Mode is fixed by where the first vertical step starts: left half
								// brightness (1), right half volume (2). The vertical threshold is
								// screenHeight/255 px, e.g. 1080/255 = 4, but only 3 px in volume
								// mode.
								if (x1 < screenWidth / 2) {
									slidingState = 1;
								} else {
									slidingState = 2;
								}
							}
							//判断方向(向上滑:1;向下滑:-1)
							if (y1 > y2) {
								addOrSubtract = 1;
							} else {
								addOrSubtract = -1;
							}
							x1 = x2;
							y1 = y2;
							//播放动画、设置数据
							if (slidingState == 1 || slidingState == 2) {
								slidingEven();
							}
						}
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs after this listener.
				return false;
			}
		});

		//设置视频播放完成监听器
		videoView.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// After the final seek, Stop() pauses the player, and exit() then reports the
				// position and returns to the caller.
				videoView.seekTo(0);
				Stop();
				startClick = System.currentTimeMillis();
				ll_k.setVisibility(View.VISIBLE);
				back.setVisibility(View.VISIBLE);
				exit();
			}
		});

		//设置状态改变监听器(主要是API更新4.2时)  
		if (Build.VERSION.SDK_INT >= 17) {
			videoView.setOnInfoListener(new OnInfoListener() {

				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					// Available from API 17. Buffering end hides the spinner if the player is
					// running, or if the user has paused (playStat 3).
					if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
						ll_loading.setVisibility(View.VISIBLE);
					} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
						if (mp.isPlaying()) {
							ll_loading.setVisibility(View.GONE);
						} else if (playStat == 3) {
							ll_loading.setVisibility(View.GONE);
						}
					}
					return true;
				}
			});
		}

		//设置播放视频准备监听器
		videoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				ll_loading.setVisibility(View.GONE);
			}
		});
		//进度条监听
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			int progress;

			//数值改变
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is in whole seconds, so it is scaled to milliseconds for display and
				// seeking.
				this.progress = progress;
				tv_time_start.setText(MyVideoView.formatTime(progress * 1000));
			}

			//开始拖动
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				seekBarState = 1;
			}

			//停止拖动
			@SuppressWarnings("deprecation")
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeking happens only when the drag ends, not while the thumb moves; the handler
				// resumes progress updates once seekBarState is 0 again.
				videoView.seekTo(progress * 1000);
				startClick = System.currentTimeMillis();
				seekBarState = 0;
			}
		});

		//播放视频
		if (!Utils.isEmpty(url)) {
			uri = Uri.parse(url);
			ll_loading.setVisibility(View.VISIBLE);
			// Replaces the prepared listener set above, so this one alone runs once a URL is
			// present.
			videoView.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					//设置数据
					ll_loading.setVisibility(View.GONE);
					videoTime = videoView.getDuration();
					// The seek bar counts seconds: a duration of 95500 ms gives a max of 95, and a
					// start position of 42300 ms gives a progress of 42.
					seekBar.setMax(videoTime / 1000);
					seekBar.setProgress(videoProgress / 1000);
					tv_time_end.setText(MyVideoView.formatTime(videoTime));
					tv_time_all.setText(MyVideoView.formatTime(videoTime));
					//定位视频
					videoView.seekTo(videoProgress);
					// A caller state of 2 means resume playing; it is lowered to 1 so Start()
					// accepts it.
					if (playStat == 2) {
						playStat = 1;
						Start();
					} else {
						// Start then pause leaves the player paused at the sought position, with
						// playStat still 3.
						videoView.start();
						videoView.pause();
					}
					// When playing, each finished seek (drag, swipe or restore) resumes playback.
					mp.setOnSeekCompleteListener(new OnSeekCompleteListener() {

						@Override
						public void onSeekComplete(MediaPlayer mp) {
							if (playStat == 2) {
								videoView.start();
							}
						}
					});
				}
			});
			videoView.setVideoURI(uri);
		} else {
			Toast.makeText(VideoActivity.this, "视频源为空", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 播放动画
	 */
	private void slidingEven() {
		int tempTime = 0;
		switch (slidingState) {
		//滑动之后 1左边的布局
			case 1:
				if (ll_brightness.getVisibility() == View.GONE) {
					ll_brightness.startAnimation(animation_in);
					ll_brightness.setVisibility(View.VISIBLE);
				}
				if (addOrSubtract == 1) {
					// Each accepted vertical step changes brightness by 3 out of 255, and
					// setScreenBrightness clamps the result.
					screenBrightness += 3;
					setScreenBrightness(screenBrightness);
				} else if (addOrSubtract == -1) {
					screenBrightness -= 3;
					setScreenBrightness(screenBrightness);
				}
				break;
			//滑动之后 2右边的布局
			case 2:
				if (ll_volume.getVisibility() == View.GONE) {
					ll_volume.startAnimation(animation_in);
					ll_volume.setVisibility(View.VISIBLE);
				}
				if (addOrSubtract == 1) {
					// Volume moves one system step per drag step, and the value read back below
					// keeps the bar and the mute icon in sync.
					mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
				} else if (addOrSubtract == -1) {
					mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
				}
				audioProgress = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				bar_volume.setProgress(audioProgress);
				if (audioProgress == 0) {
					iv_volume.setImageResource(R.drawable.bg_video_player_volumemute);
				} else {
					iv_volume.setImageResource(R.drawable.bg_video_player_volume);
				}
				break;
			//滑动之后 3控制区
			case 3:
				if (ll_speed.getVisibility() == View.GONE) {
					ll_speed.startAnimation(animation_in);
					ll_speed.setVisibility(View.VISIBLE);
				}
				if (addOrSubtract == 1) {
					iv_speed_state.setImageResource(R.drawable.bg_video_player_fast_forward);
					// Fast forward adds 3000 ms per step but stops at the duration; rewind below
					// stops at 0.
					if (videoView.getCurrentPosition() + 3000 > videoTime) {
						videoView.seekTo(videoTime);
						tv_time_to.setText(MyVideoView.formatTime(videoTime));
						seekBar.setProgress(videoTime / 1000);
					} else {
						tempTime = videoView.getCurrentPosition() + 3000;
						videoProgress = tempTime;
						videoView.seekTo(tempTime);
						tv_time_to.setText(MyVideoView.formatTime(tempTime));
						seekBar.setProgress(tempTime / 1000);
					}
				} else if (addOrSubtract == -1) {
					iv_speed_state.setImageResource(R.drawable.bg_video_player_rewind);
					if (videoView.getCurrentPosition() - 3000 < 0) {
						videoView.seekTo(0);
						tv_time_to.setText(MyVideoView.formatTime(0L));
						seekBar.setProgress(0);
					} else {
						tempTime = videoView.getCurrentPosition() - 3000;
						videoProgress = tempTime;
						videoView.seekTo(tempTime);
						tv_time_to.setText(MyVideoView.formatTime(tempTime));
						seekBar.setProgress(tempTime / 1000);
					}
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		startClick = System.currentTimeMillis();
		// Both play buttons toggle between playing (2) and paused (3); a value of 1 does neither.
		switch (v.getId()) {
			case R.id.iv_video_play:
			case R.id.play:
				if (playStat == 2) {
					Stop();
				} else if (playStat == 3) {
					Start();
				}
				break;
			case R.id.back:
			case R.id.iv_back:
				exit();
				break;
		}
	}

	/***
	 * 开始播放视频
	 */
	@SuppressLint("Wakelock")
	public void Start() {

		//开始播放
		if (playStat == 1 || playStat == 3) {
			// Acts only from state 1 or 3, so a second call while playing creates no second timer.
			iv_video_play.setVisibility(View.GONE);
			playStat = 2;
			videoView.start();
			// Keeps the screen on during playback; Stop(), onStop() and exit() release it.
			this.wl.acquire();
			play.setImageResource(R.drawable.course_icon_pause);
			// A new Timer is made on each start because a cancelled Timer cannot be scheduled
			// again.
			timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					// The timer thread cannot touch views, so it posts the drag state to the
					// main-thread handler instead.
					handler.sendEmptyMessage(seekBarState);
				}
			};
			// Fires after 1000 ms, then every 1000 ms. Each tick while playing adds 1000 to watchTime.
			timer.schedule(timerTask, 1000, 1000);
		}
	}

	/***
	 * 暂停播放视频
	 */
	public void Stop() {

		//停止播放
		if (playStat == 2) {
			// Acts only while playing (2): it pauses, releases the wake lock, switches the icon
			// and cancels the tick timer.
			iv_video_play.setVisibility(View.VISIBLE);
			videoView.pause();
			this.wl.release();
			play.setImageResource(R.drawable.course_icon_start);
			playStat = 3;
			if (timer != null) {
				timer.cancel();
			}
		}
	}

	/***
	 * 设置屏幕亮度
	 */
	private void setScreenBrightness(int brightness) {
		// Values are clamped to [1, 255] and screenBrightness is kept in step, so later steps
		// start from the clamped value.
		if (brightness <= 1) {
			brightness = 1;
			screenBrightness = 1;
		}
		if (brightness >= 255) {
			brightness = 255;
			screenBrightness = 255;
		}
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Window brightness is a fraction: 150 becomes 150/255 ≈ 0.59. Only this window changes,
		// not the system setting.
		params.screenBrightness = Float.valueOf(brightness) / 255;
		bar_brightness.setProgress(brightness);
		getWindow().setAttributes(params);
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	/***
	 * 退出（结束视频播放）
	 */
	private void exit() {
		if (timer != null) {
			timer.cancel();
		}
		// Stops the ticks and the wake lock before reading the position, and before stopPlayback()
		// discards the player state.
		this.wl.release();

		videoProgress = videoView.getCurrentPosition();
		videoView.stopPlayback();
		Intent intent = new Intent();
		// The same extra keys initData reads, so the caller can pass these values back to resume
		// at the same point.
		intent.putExtra("videoProgress", videoProgress);
		intent.putExtra("playStat", playStat);
		intent.putExtra("watchTime", watchTime);
		intent.putExtra("sendWatchState", sendWatchState);
		setResult(RESULT_OK, intent);
		this.finish();
	}

	/***
	 * 处理计时器消息，定时更新进度条（时间）
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// msg.what is seekBarState: code 0 updates the bar, code 1 (dragging) leaves it to the
			// user.
			super.handleMessage(msg);

			//进度条更新
			switch (msg.what) {
				case 0:
					if (playStat == 2) {
						seekBar.setProgress(videoView.getCurrentPosition() / 1000);
						//6秒后未点击屏幕，隐藏下边导航
						if ((System.currentTimeMillis() - startClick) > 6000) {
							// Hides the bar only while playing and after 6000 ms without a tap,
							// drag or button click.
							if (ll_k.getVisibility() == View.VISIBLE) {
								ll_k.setVisibility(View.GONE);
								back.setVisibility(View.GONE);
							}
						}
					}
					break;
			}

			//视频监控中
			if (playStat == 2) {
				// Counts playing time per tick, even during a drag. With a 120000 ms video, 60
				// ticks reach half and trigger watchHalfTime() once.
				watchTime += 1000;
				if (!sendWatchState) {
					if (videoTime > 0 && watchTime >= videoTime / 2) {
						MyVideoView.watchHalfTime();
						sendWatchState = true;
					}
				}
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the position for onRestart. The timer stops, but playStat keeps its value, so a
		// playing video resumes.
		videoProgress = videoView.getCurrentPosition();
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Released while not visible; onRestart takes it again through Start() when playing.
		this.wl.release();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Restores the position saved in onPause, with the seek bar in seconds.
		videoView.seekTo(videoProgress);
		seekBar.setProgress(videoProgress / 1000);
		if (playStat == 2) {
			// Lowered to 1 so Start() runs again and creates a fresh timer and wake lock.
			playStat = 1;
			Start();
		} else {
			videoView.start();
			videoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs the same shutdown as the back button, so a destroyed activity still sets its result
		// fields.
		exit();
	}
}
