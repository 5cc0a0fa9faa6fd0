/*
 * Shows whether an exam was passed, plus a list of its questions. initData reads the exam id and
 * title from the Intent. initWidget sets up the header and the list, then starts two independent
 * requests: one sets the pass/fail text from the last entry of the result list, and the other
 * converts the paper data through ExamUtils.getQuestionList and hands it to the list adapter.
 * Tapping a question opens a dialog that lists its options through ExamAnalysisOptionAdapter.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.examination.ExamUtils;
import com.sylefen.saas_reconfiguration.modules.examination.adapter.ExamAnalysisAdpter;
import com.sylefen.saas_reconfiguration.modules.examination.adapter.ExamAnalysisOptionAdapter;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;

import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;

/**
 * 考试结果：是否通过，以及每道题的对错
 */
public class ExamResultActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader mHeader;
    @BindView(id = R.id.tv_exam_result)
    private TextView tv_exam_result;
    @BindView(id = R.id.lv_exam_analysis)
    private ListView lv_exam_analysis;

    /**
     * 0 when the Intent has no "id" extra; both requests are still sent with it.
     */
    private long examId;
    /**
     * Used only as the header title.
     */
    private String examTitle;
    private ExamAnalysisAdpter adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_exam_result);
    }

    @Override
    public void initData() {
        super.initData();
        examId = getIntent().getLongExtra("id", 0);
        examTitle = getIntent().getStringExtra("examTitle");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // No right icon or text is passed, and the right-click handler is empty.
        mHeader.initView(R.drawable.form_back, examTitle, null, new NormalHeader.HeaderListener() {

            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        // The adapter is created and attached before either request starts, so getAnalysis can
        // fill it whenever its reply arrives.
        adapter = new ExamAnalysisAdpter(this);
        lv_exam_analysis.setAdapter(adapter);
        // 点一道题，看它的选项：自己选的和正确的
        lv_exam_analysis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExamQuestionVo question = adapter.getItem(position);
                // The options are shown for reading only, because no click handler is attached to
                // them.
                new AlertDialog.Builder(ExamResultActivity.this).setTitle(question.getName())
                        .setAdapter(new ExamAnalysisOptionAdapter(ExamResultActivity.this, question.getExamQuestionOptionVos()), null)
                        .show();
            }
        });
        // The two requests do not depend on each other and may complete in either order.
        getResult();
        getAnalysis();
    }

    private void getResult() {
        HttpUtils.getExamResult(examId, new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                List<ExamResultVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<ExamResultVo>>() {
                }.getType());
                // A null or empty list leaves the result text as the layout set it. Attempts
                // [fail, fail, pass] show passed, because only the last entry counts.
                if (!Utils.listIsNullOrEmpty(list)) {
                    // 取最近一次考试
                    tv_exam_result.setText(list.get(list.size() - 1).isPassed() ? R.string.exam_result_passed : R.string.exam_result_failed);
                }
            }
        });
    }

    private void getAnalysis() {
        HttpUtils.getExamAnanlysisResult(examId, new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                List<ExamPaperQuestionsVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<ExamPaperQuestionsVo>>() {
                }.getType());
                // A null list leaves the analysis list untouched; an empty list is still passed
                // through getQuestionList to the adapter.
                if (list != null) {
                    adapter.setData(ExamUtils.getQuestionList(list));
                }
            }
        });
    }
}
