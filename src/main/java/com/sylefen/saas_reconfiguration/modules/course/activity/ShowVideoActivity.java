/*
 * Activity that plays a video course in MyVideoView and reports viewing data when closed. initData
 * takes the start time and course id. initWidget sets the header and hands resUrl to the video
 * view. Both back paths go through exit, which stops playback and returns the course id, elapsed
 * milliseconds and the view's video time. onActivityResult forwards results to the video view,
 * which uses them when returning from full-screen playback.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Intent;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.video.MyVideoView;

import java.util.Date;

import org.kymjs.kjframe.ui.BindView;

/**
 * 视频课程：MyVideoView播放"resUrl"(可全屏)，返回时回传观看时长和视频时长
 */
public class ShowVideoActivity extends SchoActivity {
	@BindView(id = R.id.normal_head)
	private NormalHeader normal_head;
	@BindView(id = R.id.video_view)
	private MyVideoView video_view;

	private String courseId;
	/**
	 * Wall-clock milliseconds at initData. read_time measures time on this screen, not time spent
	 * playing.
	 */
	private long startTime;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_show_video);
	}

	@Override
	public void initData() {
		super.initData();
		courseId = getIntent().getStringExtra("courseId");
		startTime = new Date().getTime();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		String title = getIntent().getStringExtra("courseTitle");
		normal_head.initView(R.drawable.form_back, title == null ? "" : title, 0, new NormalHeader.HeaderListener() {
			@Override
			public void onRightClick(View v) {
			}

			@Override
			public void onLeftClick(View v) {
				exit();
			}
		});
		// Playback source is the resUrl extra as given; no check is made here.
		video_view.setVideoUrl(getIntent().getStringExtra("resUrl"));
	}

	private void exit() {
		// Playback is stopped before the result is built, so the reported video time is read from
		// a stopped player.
		video_view.stopPlayback();
		Intent intent = new Intent();
		intent.putExtra("objectId", courseId);
		intent.putExtra("read_time", new Date().getTime() - startTime);
		// Reads getVideoTime from MyVideoView at exit; its unit is whatever that view reports.
		intent.putExtra("video_time", video_view.getVideoTime());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The super call comes first, then the same result is passed on so the video view can
		// restore its position.
		super.onActivityResult(requestCode, resultCode, data);
		// 全屏播放(VideoActivity)返回时恢复进度
		video_view.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The system back button also goes through exit, so the result is always set.
		exit();
	}
}
