package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import java.util.Date;

import org.kymjs.kjframe.ui.BindView;

/**
 * 文档课程(resType 3/4)：文档转成的图片逐页竖排显示。"pages"为各页图片地址(以;或,分隔)，为空时显示"resUrl"。返回时回传阅读时长
 */
public class DisplayImageActivity extends SchoActivity {
	@BindView(id = R.id.normal_head)
	private NormalHeader normal_head;
	@BindView(id = R.id.ll_pages)
	private LinearLayout ll_pages;

	private String courseId;
	private long startTime;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_display_image);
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
		String pages = getIntent().getStringExtra("pages");
		String[] urls = TextUtils.isEmpty(pages) ? new String[]{getIntent().getStringExtra("resUrl")} : pages.split("[;,]");
		for (String url : urls) {
			ImageView page = new ImageView(this);
			page.setAdjustViewBounds(true);
			ll_pages.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			ImageUtils.LoadImg(page, url.trim());
		}
	}

	private void exit() {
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
