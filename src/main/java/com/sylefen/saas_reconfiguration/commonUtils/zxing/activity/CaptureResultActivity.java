/*
 * Shows the text of a scanned code that the caller passes in the intent and, when the caller marks
 * it as a web address, offers a button that opens that text in the page viewer. initView reads
 * result and isHttp, so initData must have read both extras before initWidget runs.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;

import org.kymjs.kjframe.ui.BindView;

/**
 * 扫描二维码 结果显示Activity
 * 
 */
public class CaptureResultActivity extends SchoActivity {

	@BindView(id = R.id.tv_capture_result)
	private TextView tv_capture_result;

	@BindView(click = true, id = R.id.bt_go)
	private Button bt_go;

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;

	private String result;

	/**
	 * Stays false when the "ishttp" extra is absent, so the go button is hidden by default.
	 */
	private boolean isHttp = false;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_capture_result);

	}

	@Override
	public void initData() {
		super.initData();
		result = getIntent().getStringExtra("result");
		isHttp = getIntent().getBooleanExtra("ishttp", false);
	};

	@Override
	public void initWidget() {
		super.initWidget();
		initView();
	}

	private void initView() {
		ll_header.initView(R.drawable.form_back, "提示", null, new NormalHeader.HeaderListener() {

			@Override
			public void onRightClick(View v) {

			}

			@Override
			public void onLeftClick(View v) {
				finish();
			}
		});
		// The button is shown only for results the caller marked as web addresses; plain text gets
		// no go button.
		if (isHttp) {
			bt_go.setVisibility(View.VISIBLE);
		} else {
			bt_go.setVisibility(View.GONE);
		}
		tv_capture_result.setText(result);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_go:
			Intent intent = new Intent(CaptureResultActivity.this, DisplayHtmlActivity.class);
			// The scanned text is passed as the page address exactly as it was received.
			intent.putExtra("resUrl", result);
			intent.putExtra("courseTitle", "网页");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
