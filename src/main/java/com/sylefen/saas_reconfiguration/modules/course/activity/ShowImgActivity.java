/*
 * Activity that shows a single image course and reports how long it stayed open. The start time is
 * taken in initData. initWidget then sets the header and calls the overridable showContent. Both
 * the header's back arrow and the system back button go through exit, which returns the course id
 * and elapsed milliseconds as the result before finishing.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import java.util.Date;

import org.kymjs.kjframe.ui.BindView;

/**
 * 图片课程：显示"resUrl"的大图，返回时回传阅读时长
 */
public class ShowImgActivity extends SchoActivity {
	@BindView(id = R.id.normal_head)
	private NormalHeader normal_head;
	@BindView(id = R.id.iv_image)
	private ImageView iv_image;

	private String courseId;
	/**
	 * Wall-clock milliseconds taken in initData, used as the base for read_time.
	 */
	private long startTime;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_show_img);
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
		// A missing title becomes "" rather than null before it is passed to the header.
		normal_head.initView(R.drawable.form_back, title == null ? "" : title, 0, new NormalHeader.HeaderListener() {
			@Override
			public void onRightClick(View v) {
			}

			@Override
			public void onLeftClick(View v) {
				exit();
			}
		});
		// A hook call: DisplayImageActivity overrides showContent to show pages instead of one
		// image.
		showContent();
	}

	protected void showContent() {
		ImageUtils.LoadImg(iv_image, getIntent().getStringExtra("resUrl"));
	}

	/**
	 * Always sets RESULT_OK. read_time is the elapsed time in milliseconds, for example 90000
	 * after 90 seconds on screen.
	 */
	private void exit() {
		Intent intent = new Intent();
		intent.putExtra("objectId", courseId);
		intent.putExtra("read_time", new Date().getTime() - startTime);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Routing back through exit means every way out of the screen carries the timing result.
	 */
	@Override
	public void onBackPressed() {
		exit();
	}
}
