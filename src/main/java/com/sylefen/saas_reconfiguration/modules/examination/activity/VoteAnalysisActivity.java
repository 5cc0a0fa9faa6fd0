/*
 * Displays the result of a vote or survey: a themed header, a paged area of result fragments and a
 * count of users who finished. initData reads the Intent extras and starts two HTTP requests.
 * getVoteResult adds one VoteResultFragment to fragmentPass when the reply's flag is true, and
 * getExamResult fills the finished-user count. fragmentPass is the same list the
 * QuestionPagerAdapter holds, so a page added to it only appears after notifyDataSetChanged on
 * that adapter.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CustomViewPager;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.headIndicator.CirclePageIndicator;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVoteResultVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;
import com.sylefen.saas_reconfiguration.modules.examination.fragment.VoteResultFragment;
import com.sylefen.saas_reconfiguration.modules.study.adapter.QuestionPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;

/**
 * 投票或问卷调查结果界面
 *
 */
public class VoteAnalysisActivity extends SchoActivity {

    @BindView(id = R.id.ll_header)
    private NormalHeader ll_header;

    @BindView(id = R.id.indicator)
    private CirclePageIndicator indicator;

    @BindView(id = R.id.image_slide_page)
    private CustomViewPager image_slide_page;

    @BindView(id = R.id.middle_textView2)
    private TextView textView;


    /**
     * 答题人数
     */
    @BindView(id = R.id.middle_num_text)
    private TextView join_num;

    /**
     * Comes from the "type" extra and defaults to 4; 4 selects the title3 strings, 5 the title4
     * strings, and any other value leaves the header title blank and the caption as laid out.
     */
    private int examType;


    private QuestionPagerAdapter adapter;

    /**
     * Pages shown by the pager; the adapter holds this same list, so pages are added here and then
     * announced with notifyDataSetChanged.
     */
    private ArrayList<Fragment> fragmentPass = new ArrayList<Fragment>();

    private List<ExamQuestionVoteResultVo> exam = new ArrayList<ExamQuestionVoteResultVo>();

    /**
     * Vote id as text, "0" when the "id" long extra is missing; used for the participant-count
     * request.
     */
    private String id;

    private String enterObjType;

    private String enterObjId;

    private String activitiesId;
    private int activitiesStatus;


    @Override
    public void setRootView() {
        setContentView(R.layout.act_vote_survey_result);
    }

    @Override
    public void initData() {
        super.initData();
        examType = getIntent().getIntExtra("type", 4);
        id = String.valueOf(getIntent().getLongExtra("id", 0));
        activitiesStatus = getIntent().getIntExtra("activitiesStatus", -1);
        enterObjType = getIntent().getStringExtra("enterObjType");
        enterObjId = getIntent().getStringExtra("enterObjId");
        activitiesId = getIntent().getStringExtra("activityId_gqbt");
        // Both requests are started here, before initWidget has run, and their callbacks write to
        // adapter and join_num.
        getVoteResult();
        getExamResult();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ll_header.initView(R.drawable.form_back, "", null, new NormalHeader.HeaderListener() {

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        // A theme background image, when one is set, takes precedence over the plain theme colour
        // for the title bar.
        if (ThemeUtils.checkIsHaveThemeBackground(getApplicationContext())) {
            findViewById(R.id.title_layout).setBackgroundDrawable(
                    ThemeUtils.getThemeBackground(getApplicationContext()));
        } else {
            findViewById(R.id.title_layout).setBackgroundColor(
                    ThemeUtils.getThemeColor(getApplicationContext()));
        }

        adapter = new QuestionPagerAdapter(
                getSupportFragmentManager(), fragmentPass);

        image_slide_page.setAdapter(adapter);

        join_num.setTextColor(ThemeUtils.getThemeColor(this));

        if (examType == 4) {
            ll_header.setTitle(getString(R.string.enterprise_startExam_title3_result));
            textView.setText(String.format(getString(R.string.vote_result_middle_tv2), getString(R.string.enterprise_startExam_title3)));
        } else if (examType == 5) {
            ll_header.setTitle(getString(R.string.enterprise_startExam_title4_result));
            textView.setText(String.format(getString(R.string.vote_result_middle_tv2), getString(R.string.enterprise_startExam_title4)));
        }
        initFragment();
    }

    /**
     * Looks the pager up again and attaches a new adapter over the same fragmentPass list, so the
     * adapter field ends up as the one the pager uses.
     */
    private void initFragment() {
        image_slide_page = (CustomViewPager) findViewById(R.id.image_slide_page);

        adapter = new QuestionPagerAdapter(
                getSupportFragmentManager(), fragmentPass);
        image_slide_page.setAdapter(adapter);
    }

    private void getVoteResult() {
        // Reads the id as a long directly; the id field holds only its string form.
        long id = getIntent().getLongExtra("id", 0);
        HttpUtils.getVoteAndSurveyResult(id, enterObjType, enterObjId, activitiesId, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject json = JsonUtils.getObject(t);
                Log.i("wh", "=" + json);
                // A reply that JsonUtils cannot turn into an object leaves the progress dialog and
                // the pager untouched.
                if (json != null) {
                    ToastUtils.dismissProgressDialog();
                    String result = json.optString("result");
                    boolean flag = json.optBoolean("flag");
                    // Only a true flag adds a page; the raw result string reaches the fragment
                    // through its arguments Bundle under "result".
                    if (flag) {
                        VoteResultFragment fragment = new VoteResultFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("result", result);
                        fragment.setArguments(bundle);
                        fragmentPass.add(fragment);
                    }
                    // Runs whenever a JSON reply arrives, whether or not a page was added.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Failure only closes the progress dialog; no page is added.
                ToastUtils.dismissProgressDialog();
            }


        });
    }

    /**
     * 获取考试人数
     */
    private void getExamResult() {
        HttpUtils.getVotePeopleNum(id, new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject json = JsonUtils.getObject(t);
                if (json != null) {
                    String result = json.optString("result");
                    // An empty or missing result leaves join_num as laid out.
                    if (!Utils.isEmpty(result)) {
                        initDa(result);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

        });
    }

    /**
     * 处理考试人数数据
     */
    private void initDa(String result) {
        // Parses the result as a JSON array of ExamResultVo and uses only its last element; an
        // empty list sets nothing.
        List<ExamResultVo> list = JsonUtils.json2List(result, new TypeToken<List<ExamResultVo>>() {
        }.getType());
        int size = list.size();
        if (size > 0) {
            ExamResultVo resultVo = list.get(size - 1);
            if (resultVo != null) {
                if (resultVo.getFinishedUserCount() != null) {
                    // Concatenating with an empty string makes the count text, so setText shows it
                    // instead of treating a number as a resource id.
                    join_num.setText("" + resultVo.getFinishedUserCount());
                } else {
                    // A null count and a null element both show 0.
                    join_num.setText("0");
                }
            } else {
                join_num.setText("0");
            }
        }
    }
}
