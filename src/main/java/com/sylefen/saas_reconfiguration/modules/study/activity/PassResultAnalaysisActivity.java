/*
 * Shows a scrollable list of exam questions with their analysis, opened on the question the caller
 * chose. initData reads the "index" and "questionsList" extras, and initWidget then builds the
 * header and the PassResultAnalysicAdapter from those values, so initData has to run first. When
 * the screen is destroyed, the adapter is told to close its player.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.view.View;
import android.widget.ListView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.study.adapter.PassResultAnalysicAdapter;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/****
 * 通过的考试结果解析
 */
public class PassResultAnalaysisActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader ll_header;

    @BindView(id = R.id.lv_list)
    private ListView lv_list;

    private List<ExamQuestionVo> questionList = new ArrayList<>();
    /**
     * Row to scroll to when the list opens. It comes from the "index" extra and defaults to 0 when
     * that key is absent.
     */
    private int selectIndex;
    private PassResultAnalysicAdapter mAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_pass_result_analaysis);
    }

    @Override
    public void initData() {
        super.initData();
        // getExtras() returns null when the intent carries no extras. The resulting
        // NullPointerException is caught, leaving selectIndex at 0 and questionList as the empty
        // list from its field initializer.
        try {
            selectIndex = getIntent().getExtras().getInt("index", 0);
            questionList = (List<ExamQuestionVo>) getIntent().getExtras().getSerializable("questionsList");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    private void initView() {
        ll_header.initView(R.drawable.form_back,
                getString(R.string.classmanager_examAnalysis_resolve),
                null,new NormalHeader.HeaderListener() {
                    @Override
                    public void onLeftClick(View v) {
                        finish();
                    }

                    @Override
                    public void onRightClick(View v) {

                    }
                });
        // The adapter is built from the questionList that initData assigned, so the list shown
        // matches what the caller passed in.
        mAdapter = new PassResultAnalysicAdapter(this, questionList);
        lv_list.setAdapter(mAdapter);
        // Moves the chosen question's row to the top of the list instead of starting at the first
        // question.
        lv_list.setSelection(selectIndex);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls clossPlayer on the adapter while the activity is being torn down.
        mAdapter.clossPlayer();
    }
}
