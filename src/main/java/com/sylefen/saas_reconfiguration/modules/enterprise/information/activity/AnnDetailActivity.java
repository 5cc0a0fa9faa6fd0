/*
 * Shows one announcement from three string extras: the title as plain text, the publish time
 * reformatted as a date, and the body rendered from HTML.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.information.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.joda.time.DateTime;
import org.kymjs.kjframe.ui.BindView;

/**
 * 公告详情：标题、发布时间和正文
 */
public class AnnDetailActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;
	@BindView(id = R.id.tv_ann_title)
	private TextView tv_ann_title;
	@BindView(id = R.id.tv_ann_time)
	private TextView tv_ann_time;
	@BindView(id = R.id.tv_ann_content)
	private TextView tv_ann_content;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_ann_detail);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ll_header.initView(getString(R.string.ann_detail_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
		tv_ann_title.setText(getIntent().getStringExtra("title"));
		// time 为发布时间的毫秒数字符串
		try {
			// A null, empty or non-numeric extra makes parseLong throw, and the catch shows an
			// empty time instead of crashing; DateTime formats the value in the device's default
			// time zone.
			long time = Long.parseLong(getIntent().getStringExtra("time"));
			tv_ann_time.setText(new DateTime(time).toString("yyyy-MM-dd HH:mm"));
		} catch (Exception e) {
			tv_ann_time.setText("");
		}
		String content = getIntent().getStringExtra("content");
		// Html.fromHtml is only given a non-null string, so a missing content extra shows an empty
		// body.
		tv_ann_content.setText(content == null ? "" : Html.fromHtml(content));
	}
}
