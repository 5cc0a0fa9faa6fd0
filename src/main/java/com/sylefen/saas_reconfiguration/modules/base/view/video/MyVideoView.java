/*
 * A LinearLayout that wraps a VideoView with its own controls, loading spinner, preview image and
 * brightness, volume and seek panels. Playback moves through playStat 0 (not loaded), 1
 * (prepared), 2 (playing) and 3 (paused). loadVideo installs a prepared listener that moves 0 to 1
 * and calls Start, and Start and Stop toggle between 2 and 3 while creating or cancelling a
 * one-second Timer. The Timer's messages let the Handler refresh the seek bar, hide the controls
 * and count watch time. Full-screen play hands the position, state and watch time to VideoActivity
 * and restores them in onActivityResult, and a static listener reports once when watch time
 * reaches half the duration.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义视频播放view
 */
public class MyVideoView extends LinearLayout implements View.OnClickListener{
	private int playStat = 0;			//播放状态：0未开始播放，1已准备好开始播放（可以同追加状态连用），2播放中，3暂停中；
	private int videoProgress = 0;		//视频进度：单位ms，
	private int videoTime = 0;			//视频总时长
	private int seekBarState = 0;		//是否正在拖拽：0未拖拽，1正在拖拽
	private int audioProgress,audioMax;	//音频信息：当前音量，最大音量
	/**
	 * Starting at Long.MAX_VALUE makes the handler's elapsed-time subtraction negative, so
	 * auto-hiding cannot fire until a click or preparation stores a real timestamp.
	 */
	private long startClick = Long.MAX_VALUE;//开始隐藏控制画面的时间
	/**
	 * Grows by 1000 on each handler tick while playing, so it measures time spent playing rather
	 * than the playback position.
	 */
	private int watchTime = 0;			//看视频的时间
	private int slidingState = 0;		//滑动状态：0不滑动，1亮度，2音量，3快进快退
	private int addOrSubtract = 0;		//滑动状态:0不动,1加,-1减
	private int screenWidth,screenHeight;//手机屏幕宽高
	private int screenBrightness;		//屏幕亮度
	float x1 = 0, x2 = 0, y1 = 0, y2 = 0;
	/**
	 * Both static fields are shared by every instance, so one view's half-time report marks it as
	 * sent for all of them until stopPlayback resets it.
	 */
	private static boolean sendWatchState = false;
	private static SendWatchEven sendWatchEven;
	
	/**要加载视频的路径*/
	private String url;
	/**activity */
	private Context mContext;
	private RelativeLayout ll_video;
	private RelativeLayout.LayoutParams rlayoutParams;
	private View rootView;
	private VideoView videoView;
	
	private TextView tv_time_to,tv_time_all;
	private PowerManager pm;
	private PowerManager.WakeLock wl;
	private SeekBar seekBar;
	private ImageView play,iv_preview,iv_video_play,iv_full,iv_volume,iv_speed_state;
	private TextView tv_time_start,tv_time_end;
	private LinearLayout ll_volume,ll_brightness,ll_loading,ll_k,ll_speed;
	private ProgressBar bar_volume,bar_brightness;
	private Timer timer;
	private AudioManager mAudioManager;
	private AlphaAnimation animation_in,animation_out;
	/**全屏播放的请求码*/
	public static final int requestCode = 1001;
	/**看是否正在拖动时间轴*/
	private Handler handler = new Handler(){
		// The Handler is built without an explicit Looper, so messages run on the looper of the
		// thread that created the view. msg.what carries seekBarState, so the bar updates only
		// when no drag is active, but watch time is counted on every tick. For a 600000 ms video,
		// watchHalfTime fires after 300 playing ticks.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if(playStat == 2){
					seekBar.setProgress(videoView.getCurrentPosition()/1000);
					// Hides the controls once 6000 ms have passed since the last click, seek or
					// preparation. This only happens while playing.
					if(System.currentTimeMillis()-startClick>6000 && ll_k.getVisibility() == VISIBLE)
						ll_k.setVisibility(GONE);
				}
				break;
			}
			
			if(playStat==2){
				watchTime += 1000;
				//向活动回传看过视频一半时间
				if(!sendWatchState && watchTime>=videoTime/2)
					watchHalfTime();
			}
		}
	};
	/**
	 * onMeasure
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	public MyVideoView(Context context) {
		super(context);
		initView(context);
	}
	public MyVideoView(Context context,AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}
	public MyVideoView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initView(context);
	}
	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		// The context is cast to Activity here and in several later methods, so building this view
		// with any other context throws ClassCastException.
		mContext = context;
		((Activity)mContext).getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
		// Attaching the layout to this view lets the later plain findViewById calls find the same
		// children.
		rootView = LayoutInflater.from(context).inflate(R.layout.ll_my_video_view, this, true);
		ll_video = (RelativeLayout)rootView.findViewById(R.id.ll_video);
		videoView = (VideoView)rootView.findViewById(R.id.videoView);
		ll_loading = (LinearLayout)rootView.findViewById(R.id.ll_loading);
		ll_loading.setVisibility(GONE);
		ll_k = (LinearLayout)rootView.findViewById(R.id.ll_k);
		ll_k.setVisibility(GONE);
		play = (ImageView)rootView.findViewById(R.id.play);
		tv_time_start = (TextView)rootView.findViewById(R.id.tv_time_start);
		tv_time_end = (TextView)rootView.findViewById(R.id.tv_time_end);
		seekBar = (SeekBar)rootView.findViewById(R.id.seekBar);
		iv_full = (ImageView)rootView.findViewById(R.id.iv_full);
		iv_preview = (ImageView)rootView.findViewById(R.id.iv_preview);
		iv_video_play = (ImageView)rootView.findViewById(R.id.iv_video_play);
		
		//声音布局
		ll_volume = (LinearLayout) findViewById(R.id.ll_volume);
		iv_volume = (ImageView) findViewById(R.id.iv_volume);
		bar_volume = (ProgressBar) findViewById(R.id.bar_volume);
		//亮度布局
		ll_brightness = (LinearLayout) findViewById(R.id.ll_brightness);
		bar_brightness = (ProgressBar) findViewById(R.id.bar_brightness);
		// A maximum of 255 matches the 1 to 255 range that setScreenBrightness clamps to.
		bar_brightness.setMax(255);
		//快进快退
		ll_speed = (LinearLayout) findViewById(R.id.ll_speed);
		iv_speed_state = (ImageView) findViewById(R.id.iv_speed_state);
		//进度条使用软件渲染层
		bar_volume.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		bar_brightness.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		//时间
		tv_time_to = (TextView)findViewById(R.id.tv_time_to);
		tv_time_all = (TextView)findViewById(R.id.tv_time_all);
		
		ll_video.setOnClickListener(this);
		iv_full.setOnClickListener(this);
		play.setOnClickListener(this);
		iv_video_play.setOnClickListener(this);
		
		
		screenHeight = Utils.getWindowsHeight((Activity) mContext);
		screenWidth = Utils.getWindowsWidth((Activity) mContext);
		
		//声音
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// The volume is read once here, and slidingEven reads it again after every adjustment.
		audioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioProgress = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		bar_volume.setMax(audioMax);	
		//亮度
		screenBrightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
		
		//屏幕锁
		pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "VIDEO");
		// Because the lock is not reference counted, one release undoes any number of acquires
		// made by repeated Start calls.
		wl.setReferenceCounted(false);
		
		//动画
		animation_in = new AlphaAnimation(0,1);         
		// The fades do not fill after, so each caller sets visibility itself after starting the
		// animation.
		animation_in.setDuration(250);            
		animation_in.setRepeatCount(0);         
		animation_in.setFillAfter(false);            
		animation_in.setStartOffset(0);       
		
		animation_out = new AlphaAnimation(1,0);            
		animation_out.setDuration(250);            
		animation_out.setRepeatCount(0);         
		animation_out.setFillAfter(false);            
		animation_out.setStartOffset(0);  
		
		//视频位置、大小
		rlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		// On completion, Stop moves the state to 3 and cancels the timer, and the rewind leaves
		// the video at 0. The controls then stay visible, because the handler only hides them
		// while playing.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Stop();
				videoView.seekTo(0); 
				ll_k.setVisibility(VISIBLE);
				startClick = System.currentTimeMillis();
				ll_k.setVisibility(VISIBLE);
			}
		});
		//android版本问题不会调系统的buffering,所以用下面这个
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){//android 4.2以上
			// Buffering callbacks are registered only on API 17 and above. Returning true marks
			// every info event as handled.
			videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					if(what==MediaPlayer.MEDIA_INFO_BUFFERING_START){
						ll_loading.setVisibility(VISIBLE);
					}else if(what==MediaPlayer.MEDIA_INFO_BUFFERING_END){
						// Buffering end hides the spinner only while playing or paused.
						if(mp.isPlaying() || playStat==3)
							ll_loading.setVisibility(GONE);
					}
					return true;
				}
			});
		}
		//准备完成后隐藏缓冲界面
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			// loadVideo replaces this listener with its own before any URI is set.
			@Override
			public void onPrepared(MediaPlayer mp) {
				ll_loading.setVisibility(GONE);
			}
		});
		
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Holds the last progress value in seconds and applies it only when the drag ends.
			int progress;
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress is in seconds and the player seeks in ms, so a progress of 75 seeks to
				// 75000.
				videoView.seekTo(progress*1000);
				startClick = System.currentTimeMillis();
				seekBarState = 0;
				// If paused, this start and pause pair leaves the player paused at the new
				// position.
				if(playStat==3){
					videoView.start();
					videoView.pause();
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				seekBarState = 1;
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				this.progress=progress;
				// This runs for programmatic setProgress calls as well, so the handler's
				// per-second update also refreshes the label.
				tv_time_start.setText(formatTime(progress*1000));
			}
		});
	}
	/** 手势滑动时显示UI调整音量，亮度等 */
	private void slidingEven(){
		// Each call moves one step in the direction of addOrSubtract: 3 of 255 for brightness, one
		// system step for volume, or 3000 ms for seeking.
		switch(slidingState){
		case 1://亮度
			if(ll_brightness.getVisibility() == GONE){
				ll_brightness.startAnimation(animation_in);
				ll_brightness.setVisibility(VISIBLE);
			}
			if(addOrSubtract==1){
				// For example, 254 + 3 = 257 is clamped to 255 in setScreenBrightness, which also
				// writes the clamped value back to the field.
				screenBrightness = screenBrightness + 3;
				setScreenBrightness(screenBrightness);
			}else if(addOrSubtract==-1){
				screenBrightness = screenBrightness - 3;
				setScreenBrightness(screenBrightness);
			}
			break;
		case 2://音量
			if(ll_volume.getVisibility() == GONE){
				ll_volume.startAnimation(animation_in);
				ll_volume.setVisibility(VISIBLE);
			}
			if(addOrSubtract == 1){
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
			}else if(addOrSubtract == -1){
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
			}
			// The volume is read again because adjustStreamVolume stops at the stream's bounds, so
			// the bar always shows the real level.
			audioProgress = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			bar_volume.setProgress(audioProgress);
			if(audioProgress == 0)
				iv_volume.setImageResource(R.drawable.bg_video_player_volumemute);
			else
				iv_volume.setImageResource(R.drawable.bg_video_player_volume);
			break;
		case 3://快进快退
			if(ll_speed.getVisibility() == GONE){
				ll_speed.startAnimation(animation_in);
				ll_speed.setVisibility(VISIBLE);
			}
			if(addOrSubtract==1){
				//快进
				iv_speed_state.setImageResource(R.drawable.bg_video_player_fast_forward);
				// Forward seeks are clamped to the end. In a 60000 ms video at 58000, this jumps
				// to 60000 and sets the bar to 60.
				if(videoView.getCurrentPosition() + 3*1000 > videoTime){
					videoView.seekTo(videoTime);
					tv_time_to.setText(formatTime(videoTime));
					seekBar.setProgress(videoTime/1000);
				}else{
					videoProgress = videoView.getCurrentPosition() + 3*1000;
					videoView.seekTo(videoProgress);
					tv_time_to.setText(formatTime(videoProgress));
					seekBar.setProgress(videoProgress/1000);
				}
			}else if(addOrSubtract==-1){
				//快退
				iv_speed_state.setImageResource(R.drawable.bg_video_player_rewind);
				// Backward seeks are clamped at 0. At 2000 ms the target would be -1000, so the
				// video seeks to 0 instead.
				if(videoView.getCurrentPosition() - 3*1000 < 0){
					videoView.seekTo(0);
					tv_time_to.setText(formatTime(0));
					seekBar.setProgress(0);
				}else{
					videoProgress = videoView.getCurrentPosition() - 3*1000;
					videoView.seekTo(videoProgress);
					tv_time_to.setText(formatTime(videoProgress));
					seekBar.setProgress(videoProgress/1000);
				}
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		// Every click restarts the 6-second auto-hide countdown.
		startClick = System.currentTimeMillis();
		switch (v.getId()) {
		case R.id.ll_video://显示或者隐藏布局
			// The controls can only be shown after preparation (playStat above 0). Before that,
			// any tap hides them.
			if(ll_k.getVisibility() == GONE && playStat>0)
				ll_k.setVisibility(VISIBLE);
			else
				ll_k.setVisibility(GONE);
			break;
		// There is no break here, so execution falls into the play case. From state 0, playStat is
		// still 0 at that point, so nothing else happens and playback starts in onPrepared. In
		// state 3, this button is visible (Stop shows it), and tapping it resumes through Start.
		case R.id.iv_video_play://开始播放
			if(playStat == 0)
				loadVideo(url);
		case R.id.play://暂停与播放
			if(playStat == 2)//播放->暂停
				Stop();
			else if(playStat == 3)//暂停->播放
				Start();
			break;
		case R.id.iv_full://窗口中与全屏播放切换
			// Full-screen opens only after preparation.
			if(playStat>0){
				videoProgress = videoView.getCurrentPosition();
				Intent intent = new Intent(mContext, VideoActivity.class);
				intent.putExtra("videoUrl", url);
				intent.putExtra("videoProgress", videoProgress);
				// The state is captured before Stop runs, so VideoActivity receives 2 when the
				// video was playing.
				intent.putExtra("playStat", playStat);
				intent.putExtra("watchTime", watchTime);
				intent.putExtra("sendWatchState", sendWatchState);
				Stop();
				((Activity)mContext).startActivityForResult(intent, requestCode);
			}
			break;
		}
	}
	/**加载视频*/
	public void loadVideo(String url){
		// A null or empty URL only shows a toast and leaves every field unchanged.
		if(TextUtils.isEmpty(url)){
			Toast.makeText(mContext, "视频源为空", Toast.LENGTH_LONG).show();
		}else{
			this.url = url;
			iv_video_play.setVisibility(GONE);
			iv_preview.setVisibility(GONE);
			ll_loading.setVisibility(VISIBLE);
			Uri uri = Uri.parse(url);
			// The checks below are keyed on playStat, so a later prepare only restarts from state
			// 0. In state 3 it leaves the player paused.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					ll_loading.setVisibility(GONE);
					if(playStat == 0){
						playStat = 1;
						startClick = System.currentTimeMillis();
						ll_k.setVisibility(VISIBLE);
						// getDuration returns ms while the bar works in seconds, so 125000 ms
						// gives a maximum of 125.
						videoTime = videoView.getDuration();
						
						seekBar.setMax(videoTime/1000);
						tv_time_end.setText(formatTime(videoTime));
						tv_time_all.setText(formatTime(videoTime));
						
						Start();
					}
					if(playStat == 3){
						videoView.start();
						videoView.pause();
					}
					// After each seek completes, playback resumes if the state is 2, so seeking
					// while playing continues playing.
					mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
					    @Override
					    public void onSeekComplete(MediaPlayer mp) {
					    	if(playStat==2)
								videoView.start();
					    }
					});
				}
			});
			videoView.setVideoURI(uri);
		}
	}
	/**设置视频源*/
	public void setVideoUrl(String url){this.url = url;}
	/**播放播放到一半回调，返回activitiy控制*/
	public void setSendWatchEven(SendWatchEven sendWatchEven){MyVideoView.sendWatchEven = sendWatchEven;}
	/**跳到特定播放进度*/
	public void seekTo(int msec){videoView.seekTo(msec);seekBar.setProgress(msec/1000);}
	/**获取视频总时长*/
	public int getVideoTime(){return videoTime;}
	/**获取当前看过的时长*/
	public int getWatchTime(){return watchTime;}
	/**get当前播放到哪*/
	public int getCurrentPosition(){return videoView.getCurrentPosition();}
	/**设置预览图*/
	public void setThumbnail(Drawable drawable){iv_preview.setImageDrawable(drawable);}
	/**设置预览图*/
	public void setThumbnail(Bitmap bitmap){iv_preview.setImageBitmap(bitmap);}
	/**设置预览图*/
	public void setThumbnail(String imgUrl){ImageUtils.LoadImgWithErr(iv_preview, imgUrl, R.drawable.pic_load_failed);}
	/**退出时清理playback*/
	public void stopPlayback(){
		// Pausing first releases the wake lock and timer. Then the player is released, and the
		// static listener and flag shared by all instances are cleared.
		Stop();
		videoView.stopPlayback();
		sendWatchEven = null;
		sendWatchState = false;
		if(timer!=null)
			timer.cancel();
	}
	/**播放*/
	public void Start(){
		// Start acts only from state 1 or 3. A second call while playing does nothing, so no
		// second timer is created.
		if(playStat == 1 || playStat == 3){
			iv_video_play.setVisibility(GONE);
			iv_preview.setVisibility(GONE);
			playStat = 2;
			videoView.start();
			wl.acquire();   // keeps CPU from sleeping
			play.setImageResource(R.drawable.course_icon_pause);
			// 每秒刷新播放进度
			timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					// Sends seekBarState as the message code. During a drag the code is 1, so the
					// handler skips the bar update but still counts watch time.
					handler.sendEmptyMessage(seekBarState);
				}
			};
			// The first tick comes after 1000 ms, then one every 1000 ms.
			timer.schedule(timerTask, 1000, 1000);
		}
	}
	/**暂停*/
	public void Stop(){
		// Stop acts only when playing and moves to the paused state 3, never back to 0.
		if(playStat == 2){
			iv_video_play.setVisibility(VISIBLE);
			videoView.pause();
			wl.release();
			play.setImageResource(R.drawable.course_icon_start);
			playStat = 3;
			if(timer!=null)
				timer.cancel();
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * 全屏播放请求回调，返回视频播放参数
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from the full-screen request code are handled.
		if(requestCode == MyVideoView.requestCode){
			Activity mContext = (Activity)this.mContext;
			if(resultCode==Activity.RESULT_OK){
				videoProgress = data.getIntExtra("videoProgress", 0);
				// Defaults to the paused state when the extra is absent.
				playStat = data.getIntExtra("playStat", 3);
				watchTime = data.getIntExtra("watchTime", 0);
				sendWatchState = data.getBooleanExtra("sendWatchState", false);
				videoView.seekTo(videoProgress);
				seekBar.setProgress(videoProgress/1000);
				if(playStat == 2){
					// The state is reset to 1 because Start only accepts 1 or 3. This lets it
					// reacquire the wake lock and start a new timer.
					playStat = 1;
					Start();
				}
				startClick = System.currentTimeMillis();
				ll_k.setVisibility(VISIBLE);
				//向活动回传看过视频一半时间,如果还没回传
				if(!sendWatchState && watchTime>=videoTime/2)
					watchHalfTime();
			}
		}
	};
	/**
	 * 滑动改变亮度
	 * @param percent
	 */
	private void setScreenBrightness(int percent) {  
        // Clamps both the argument and the stored field to 1 to 255, so later gestures continue
        // from the bound. For example, -2 becomes 1.
        if (percent <= 1) {
        	percent = 1;
        	screenBrightness = 1;
        }
        if (percent >= 255) {
            percent = 255;
            screenBrightness = 255;
        }
        WindowManager.LayoutParams lps = ((Activity)mContext).getWindow().getAttributes();  
        // Window brightness is a fraction of 1, so 128 gives about 0.502. This changes only this
        // window's attributes.
        lps.screenBrightness = Float.valueOf(percent) / 255f ;  
        bar_brightness.setProgress(percent);
        ((Activity)mContext).getWindow().setAttributes(lps);  
	}
	/**
     * 把毫秒转换成：01:20:30这种形式
     */
    public static String formatTime(long time) {
        // For example, 3723000 ms gives 3723 s, which is 3 seconds, 62 minutes, then 1 hour and 2
        // minutes, producing "01:02:03".
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60;
	    long hours = minutes / 60;
	    minutes = minutes - hours * 60;

	    StringBuilder stringBuilder = new StringBuilder();
	    // Values above 9 are printed without padding, so 100 hours gives "100:".
	    if (hours > 9) {
	    	stringBuilder.append(hours+":");
        } else {
        	stringBuilder.append("0"+hours+":");
        }
	    if (minutes > 9) {
	    	stringBuilder.append(minutes+":");
        } else {
        	stringBuilder.append("0"+minutes+":");
        }
	    if (seconds > 9) {
	    	stringBuilder.append(seconds);
        } else {
        	stringBuilder.append("0"+seconds);
        }
        return stringBuilder.toString();
    }
    /**全屏播放用pause*/
    public void onPause() {
    	// Saves the position and pauses without changing playStat, so onRestart can tell whether
    	// the video was playing.
    	videoProgress = videoView.getCurrentPosition();
    	videoView.pause();
    	wl.release();
    	if(timer!=null)
			timer.cancel();
    }
    /**全屏播放用onRestart*/
    public void onRestart() {
    	videoView.seekTo(videoProgress);
		seekBar.setProgress(videoProgress/1000);
		startClick = System.currentTimeMillis();
		ll_k.setVisibility(VISIBLE);
		// Resetting 2 to 1 lets Start pass its guard and reacquire the lock and timer. Any other
		// state is given the start and pause pair instead.
		if(playStat == 2){
			playStat = 1;
			Start();
		}else{
			videoView.start();
			videoView.pause();
		}
    }
	/**看一半的回调*/
	public interface SendWatchEven{
		/**
		 * This is called at most once until sendWatchState is reset.
		 */
		public void onWatchHalfTime();
	}
	/**
	 * The flag is set even when no listener exists, so a listener registered later misses the call
	 * until stopPlayback clears the flag.
	 */
	public static void watchHalfTime(){
		if(sendWatchEven!=null)
			sendWatchEven.onWatchHalfTime();
		sendWatchState = true;
	}
}
