/*
 * Fetches a user's evaluation report and forwards it rather than displaying it. initData reads the
 * id and examId extras as strings, and initWidget sets up the header and requests the report with
 * both. On success the reply is mapped to CpCpqResultVo and sent, with the exam id, to
 * EvaluationResultActivity, and this activity finishes; until then only the header is shown.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Intent;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity.EvaluationResultActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqResultVo;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

/**
 * 已做测评（非考试）的结果：取用户的测评报告，交给测评结果页显示
 */
public class NotExamResultActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader mHeader;

    private String cpqId;
    private String examId;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_not_exam_result);
    }

    @Override
    public void initData() {
        super.initData();
        // The "id" extra is stored as cpqId. Both ids are read as strings, whereas
        // ExamResultActivity reads "id" as a long.
        cpqId = getIntent().getStringExtra("id");
        examId = getIntent().getStringExtra("examId");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mHeader.initView(R.drawable.form_back, getString(R.string.exam_evaluation_report), null, new NormalHeader.HeaderListener() {

            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        HttpUtils.getQueryCpCpqUserReport(examId, cpqId, new CommonCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                CpCpqResultVo resultVo = JsonUtils.jsonToObject(jsonObject.toString(), CpCpqResultVo.class);
                Intent intent = new Intent(NotExamResultActivity.this, EvaluationResultActivity.class);
                intent.putExtra("cpCpqResultVo", resultVo);
                // The string exam id becomes a long: -1 is sent when Utils.isEmpty reports it
                // empty, and "12" gives 12. Long.parseLong throws NumberFormatException on
                // non-numeric text.
                intent.putExtra("examId", Utils.isEmpty(examId) ? -1 : Long.parseLong(examId));
                startActivity(intent);
                // Finishing removes this screen, so pressing back on the result page does not
                // return here.
                finish();
            }
        });
    }
}
