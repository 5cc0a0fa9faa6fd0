/*
 * Plays a live session's recorded replay full screen in landscape. launch needs a LiveSimpleVo
 * with a review URL. On a non-WiFi network it asks for confirmation first, and it calls
 * MediaUtils.release before starting this activity. initWidget passes the title and URL to
 * VideoPlayer and starts it. onResume and onStop resume and pause the video, and onDestroy reports
 * the exit and stops playback.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.MediaUtils;
import com.sylefen.saas_reconfiguration.commonUtils.NetworkUtils;
import com.sylefen.saas_reconfiguration.commonUtils.StringUtils;
import com.sylefen.saas_reconfiguration.commonUtils.network.ApiCallback;
import com.sylefen.saas_reconfiguration.commonUtils.network.CourseApi;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.ConfirmDialog;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.live.view.video.VideoCallback;
import com.sylefen.saas_reconfiguration.modules.live.view.video.VideoPlayer;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 视频播放器 
 */
public class VideoPlayerActivity extends BaseActivity {	
	@BindView(id = R.id.mVideoPlayer)
	private VideoPlayer player;
	
	/**
	 * Stays 0 when no liveVo extra was passed, and onDestroy still reports the exit with that
	 * value.
	 */
	private long liveId = 0;
	
	public static void launch(final Context context, LiveSimpleVo liveVo) {
		if (liveVo != null && !StringUtils.isEmpty(liveVo.getReviewUrl())) {
			final Intent intent = new Intent(context, VideoPlayerActivity.class);
			intent.putExtra("liveVo", liveVo);
			
			// 非WiFi网络提醒
			if (!NetworkUtils.isWifi()) {
				// On mobile data the activity starts only from the confirm button; cancel just
				// dismisses the dialog.
				final ConfirmDialog confirmDialog = new ConfirmDialog(context, "温馨提示", 
						"当前处于非WiFi状态，请注意流量", "继续观看", "取消");
				confirmDialog.setConfirmListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// MediaUtils.release runs right before each start, in both branches.
						MediaUtils.release();
						context.startActivity(intent);
					}
				});
				confirmDialog.setCancelListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						confirmDialog.dismiss();
					}
				});
				confirmDialog.show();
			} else {
				MediaUtils.release();
				context.startActivity(intent);
			}
		} else {
			// A null vo or an empty review URL only shows a toast and starts nothing.
			ViewInject.toast("视频源地址为空");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Full screen and landscape are requested in onCreate, after super.onCreate.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
	@Override
	public final void setRootView() {
		setContentView(R.layout.act_video_player);
	}
	
	@Override
	public final void initWidget() {
		super.initWidget();
		
		LiveSimpleVo liveVo = (LiveSimpleVo) getIntent().getSerializableExtra("liveVo");
		if (liveVo != null) {
			liveId = liveVo.getLiveId();
			
			player.setTitle(liveVo.getLiveName());
			// The URL is assigned before startPlay is called.
			player.reviewUrl = liveVo.getReviewUrl();
			player.startPlay();
			player.setIsFullScreen(true);
			player.setVideoCallback(new VideoCallback() {
				
				@Override
				public void onClose() {
					finish();
				}
			});
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Playback resumes only once the player's prepared flag is set.
		if (player.prepared) {
			player.setPlayIconState(true);
			player.videoView.start();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Passing false sets the play icon to its paused state to match the paused video.
		player.setPlayIconState(false);
		player.videoView.pause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		CourseApi.reportLiveExit(liveId, new ApiCallback() {
			
			@Override
			public void onResponse(String result) {
				super.onResponse(result);
			}
			
		});
		
		player.videoView.stopPlayback();
		// Clears keep-screen-on from the player's window. The handler's pending callbacks are
		// removed and the reference is dropped, so nothing queued runs after destroy.
		player.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		player.handler.removeCallbacksAndMessages(null);
		player.handler = null;
	}
}
