/*
 * Shows the result of an evaluation: the total score and the level description from a
 * CpCpqResultVo passed in the launching Intent. Below them come per-model rows in the main list
 * and charts in a nested list inside the header. initWidget uses the values that initData stores
 * and builds the views only when the result object arrived; otherwise it shows an error toast.
 * Both adapters are filled from the first exam relation's model results, and the footer's restart
 * button reopens the exam screen for the same exam and evaluation.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CornerUtil;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.adapter.EvaluationGraphicsAdapter2;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.adapter.EvaluationResultAdapter;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqExamRelationResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqModelResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqResultVo;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdExamDoingActivity;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 测评结果页面
 */
public class EvaluationResultActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.evaresult_list_description)
	private ListView listView;
	private CpCpqResultVo cpCpqResultVo;
	private List<CpCpqModelResultVo> modelResultVos = new ArrayList<CpCpqModelResultVo>();
	private EvaluationGraphicsAdapter2 graphicsAdapter;
	private EvaluationResultAdapter resultAdapter;
	private TextView evaluation_result_standard, evaluation_result_describe;// 评测结果总分和总评
	private ListView evaluation_result_graphics;// 各指标能力分析图表
	private Button restart;// 重新评测按钮
	private View list_header, footerview;
	/**
	 * This is -1 when the Intent carries no examId, and it is passed on unchanged to the restarted
	 * exam.
	 */
	private long examId;

	/**
	 * Three views in the header, each tinted with the theme colour.
	 */
	private View view1, view2, view3;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_evaluation_result);
	}

	@Override
	public void initData() {
		super.initData();
		cpCpqResultVo = (CpCpqResultVo) getIntent().getSerializableExtra(
				"cpCpqResultVo");
		examId = getIntent().getLongExtra("examId", -1);

	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Without the result object, no header, footer or adapters are set up and the restart
		// button gets no listener.
		if (cpCpqResultVo != null) {
			initView();
			initResult();
		} else {
			showToast(getString(R.string.getData_error));
		}
	}

	private void initView() {
		header.initView(R.drawable.form_back,
				getString(R.string.evaluation_result_title), null,
				new NormalHeader.HeaderListener() {
					@Override
					public void onLeftClick(View view) {
						finish();
					}

					@Override
					public void onRightClick(View view) {

					}
				});

		list_header = LayoutInflater.from(this).inflate(
				R.layout.lv_evaluation_result_head_new, null);
		footerview = LayoutInflater.from(this).inflate(
				R.layout.lv_evaluation_result_footer, null);
		view1 = list_header.findViewById(R.id.view1);
		view2 = list_header.findViewById(R.id.view2);
		view3 = list_header.findViewById(R.id.view3);
		view1.setBackgroundColor(ThemeUtils.getThemeColor(_context));
		view2.setBackgroundColor(ThemeUtils.getThemeColor(_context));
		view3.setBackgroundColor(ThemeUtils.getThemeColor(_context));
		evaluation_result_standard = (TextView) list_header
				.findViewById(R.id.evaluation_result_standard);
		evaluation_result_describe = (TextView) list_header
				.findViewById(R.id.evaluation_result_describe);
		evaluation_result_graphics = (ListView) list_header
				.findViewById(R.id.evaluation_result_graphics);
		restart = (Button) footerview.findViewById(R.id.restart_evaluation);
		// The activity itself handles the click in onClick, which dispatches on the view id.
		restart.setOnClickListener(this);
		CornerUtil.setButtonColor(restart, _context);
	}

	private void initResult() {
		// The total score fills a format placeholder in the evaluation_result string.
		evaluation_result_standard.setText(getString(
				R.string.evaluation_result, cpCpqResultVo.getScore()));
		evaluation_result_describe.setText(cpCpqResultVo.getCpqLevelDesc());
		// Each step is checked in turn: the relation list must be non-empty, its first element
		// non-null and that element's model list non-empty. If any check fails, modelResultVos
		// stays empty and both lists show no model rows; only the first relation's models are ever
		// used.
		if (!Utils.listIsNullOrEmpty(cpCpqResultVo
				.getCpCpqExamRelationResultVos())
				&& !Utils.objectIsNull(cpCpqResultVo
						.getCpCpqExamRelationResultVos().get(0))
				&& !Utils.listIsNullOrEmpty(((CpCpqExamRelationResultVo) cpCpqResultVo
						.getCpCpqExamRelationResultVos().get(0))
						.getCpCpqModelResultVos())) {
			modelResultVos.addAll(((CpCpqExamRelationResultVo) cpCpqResultVo
					.getCpCpqExamRelationResultVos().get(0))
					.getCpCpqModelResultVos());
		}
		// Both adapters get the same list instance, so the text rows and the charts show the same
		// models in the same order.
		resultAdapter = new EvaluationResultAdapter(_context, modelResultVos);
		graphicsAdapter = new EvaluationGraphicsAdapter2(_context, modelResultVos,
				this);
		evaluation_result_graphics.setAdapter(graphicsAdapter);
		listView.addHeaderView(list_header);
		listView.setAdapter(resultAdapter);
		listView.addFooterView(footerview);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.restart_evaluation:// 重新评测按钮
			Intent intent = new Intent(this, ZdExamDoingActivity.class);
			intent.putExtra("_id", examId);
			// The exam screen receives the same exam id and this result's evaluation id, together
			// with fixed examType and fromWhere values.
			intent.putExtra("evaluationId", cpCpqResultVo.getCpqId());
			intent.putExtra("examType", 6);
			intent.putExtra("fromWhere", 3);
			startActivity(intent);
			// Calling finish after starting the exam removes this result screen, so Back from the
			// new exam does not return to the old result.
			finish();
			break;

		default:
			break;
		}
	}
}
