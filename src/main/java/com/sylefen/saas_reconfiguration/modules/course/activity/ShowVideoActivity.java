package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import java.util.Date;

import org.kymjs.kjframe.ui.BindView;

/**
 * 视频课程：播放"resUrl"，返回时回传阅读时长
 */
public class ShowVideoActivity extends SchoActivity {
	@BindView(id = R.id.normal_head)
	private NormalHeader normal_head;
	@BindView(id = R.id.video_view)
	private VideoView video_view;

	private String courseId;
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
		video_view.setMediaController(new MediaController(this));
		video_view.setVideoURI(Uri.parse(getIntent().getStringExtra("resUrl")));
		video_view.start();
	}

	private void exit() {
		video_view.stopPlayback();
		Intent intent = new Intent();
		intent.putExtra("objectId", courseId);
		intent.putExtra("read_time", new Date().getTime() - startTime);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		exit();
	}
}
