/*
 * Shows the introduction of an exam-like item and then hands over to ZdExamDoingActivity. initData
 * reads the type, the object id and a fallback title from the intent. initWidget sets the header
 * from the type, requests the introduction by object id, and fills the title, description and
 * optional image from the parsed ExamPaperVo. The begin button stays disabled until that request
 * succeeds. widgetClick then forwards the incoming extras plus the loaded name and time limit, and
 * closes this screen.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.bean.ExamPaperVo;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdExamDoingActivity;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 任务、班级、活动中的考试/练习/调查/投票/测评（examType 2~6）简介页，点“开始”进入答题
 */
public class TaskAndClassDetailActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;
	@BindView(id = R.id.tv_exam_title)
	private TextView tv_exam_title;
	@BindView(id = R.id.tv_exam_content)
	private TextView tv_exam_content;
	@BindView(id = R.id.iv_exam_img)
	private ImageView iv_exam_img;
	@BindView(id = R.id.btn_exam_begin, click = true)
	private Button btn_exam_begin;

	/**
	 * Values 2 to 6 select a header title; it defaults to 2 when the extra is absent.
	 */
	private int examType;
	private long objId;
	private String examTitle;
	/**
	 * Null until the introduction loads, or when parsing yields null; widgetClick then falls back
	 * to examTitle and a duration of 0.
	 */
	private ExamPaperVo examvo;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_task_and_class_detail);
	}

	@Override
	public void initData() {
		super.initData();
		examType = getIntent().getIntExtra("examType", 2);
		objId = getIntent().getLongExtra("objId", 0);
		examTitle = getIntent().getStringExtra("examTitle");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		String[] titles = getResources().getStringArray(R.array.task_exam_type_titles);
		// Maps the type to an array index by subtracting 2, so examType 4 uses titles[2]; any
		// value outside 2..6 falls back to titles[0].
		String title = examType >= 2 && examType <= 6 ? titles[examType - 2] : titles[0];
		ll_header.initView(title, new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
		tv_exam_title.setText(examTitle);
		// Blocks starting before the introduction arrives; on error it stays disabled and only a
		// toast shows the message.
		btn_exam_begin.setEnabled(false);
		HttpUtils.getExamIntroduce(objId + "", new CommonCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				super.onSuccess(json);
				examvo = JsonUtils.jsonToObject(json.toString(), ExamPaperVo.class);
				if (examvo != null) {
					tv_exam_title.setText(examvo.getName());
					tv_exam_content.setText(examvo.getDescription());
					// The image view is made visible only when a non-empty image address is
					// present; otherwise it keeps its layout visibility.
					if (examvo.getDescImg() != null && examvo.getDescImg().length() > 0) {
						ImageUtils.LoadImg(iv_exam_img, examvo.getDescImg());
						iv_exam_img.setVisibility(View.VISIBLE);
					}
				}
				// Enabled even when parsing produced null, in which case the intent's title stays
				// on screen and the start uses the fallbacks.
				btn_exam_begin.setEnabled(true);
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ViewInject.toast(msg);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.btn_exam_begin) {
			// 答题页所需参数原样带过去
			Intent intent = new Intent(this, ZdExamDoingActivity.class);
			// The puts that follow run after this copy, so they override any same-named extras;
			// objId is passed under the key "_id".
			intent.putExtras(getIntent());
			intent.putExtra("_id", objId);
			intent.putExtra("examType", examType);
			intent.putExtra("examTitle", examvo != null ? examvo.getName() : examTitle);
			// Time limit from the loaded paper, or 0 when nothing was loaded.
			intent.putExtra("duration", examvo != null ? examvo.getLimitTime() : 0);
			startActivity(intent);
			// Finishing removes the introduction from the back stack, so going back from the
			// answering screen skips it.
			finish();
		}
	}
}
