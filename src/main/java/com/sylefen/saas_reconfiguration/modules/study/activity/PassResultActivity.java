/*
 * Shows the outcome of a level attempt: pass or fail, star rating, current and best score and
 * correct counts, plus a per-section answer grid for exam levels. initData reads the level and the
 * instance ids from the intent. passResult requests either the result of the attempt just made or,
 * when isLast is set, the saved best result of an earlier level, and fills the views. The repass,
 * next and back actions close the screen after sending an ordered broadcast whose action tells a
 * receiver what to do next; next first asks the server for the following level. isRefresh, shared
 * by both network callbacks, keeps at most one progress dialog open.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.examination.ExamUtils;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.study.adapter.NumAdapter;
import com.sylefen.saas_reconfiguration.modules.study.adapter.PassNumAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.PassAnalysVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.PassExamPagerQuestionVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.PassTwoVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.ResultPassVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

public class PassResultActivity extends SchoActivity {
    @BindView(id = R.id.iv_passOrfail)
    private ImageView iv_passOrfail;

    @BindView(id = R.id.rb_num)
    private RatingBar rb_num;

    @BindView(id = R.id.passscore)
    private TextView passscore;// 分数

    @BindView(id = R.id.tv_message)
    private TextView tv_message;// 是否完成

    @BindView(id = R.id.tv_best_pass_num)
    private TextView tv_best_pass_num;// 答对题目

    @BindView(id = R.id.tv_this_test_num)
    private TextView tv_this_test_num;// 本次答对题目

    @BindView(id = R.id.tv_best_passcore)
    private TextView tv_best_passcore;

    @BindView(id = R.id.lv_pass_num)
    private ListView lv_pass_num;// 答案列表

    @BindView(id = R.id.ll_analysis)
    private LinearLayout ll_analysis;// 答案解析,判断是否显示

    @BindView(id = R.id.ll_stat)
    private LinearLayout ll_stat;// 答案统计

    @BindView(id = R.id.ll_repass)
    private LinearLayout ll_repass;// 再次闯关

    @BindView(id = R.id.ll_header)
    private NormalHeader ll_header;

    @BindView(id = R.id.ll_next)
    private LinearLayout ll_next;// 下一关

    @BindView(id = R.id.tv_title_chuang)
    private TextView tv_title_chuang;// 闯关名称

    private TextView string_text;// '绿圈'为正确,'红圈'为错误,'灰圈'为主观题

    private NumAdapter adapter;
    /**
     * Adapter for the answer grid, built from userAnswer and the star count.
     */
    private PassNumAdapter passNumAdapter;

    /**
     * True while a progress dialog opened by this screen is showing; set before a request and
     * cleared by whichever callback dismisses it.
     */
    private boolean isRefresh = false;
    private PassTwoVo pass;

    private List<PassExamPagerQuestionVo> examPagerQuestionVoList = new ArrayList<>();
    private String questInstId; // 考卷实例id
    private List<ExamPaperQuestionsVo> analysicList = new ArrayList<>();
    private String gameInstId;
    /**
     * Whether the server marked this attempt as passed; decides the pass/fail view and whether a
     * locked next level may be opened.
     */
    private boolean isPassedTest;
    /**
     * Any non-null value switches to an earlier level's best result instead of the attempt just
     * made.
     */
    private String isLast = null;
    /**
     * Per-section answers from the intent; replaced by answers rebuilt from the response when
     * isLast is set.
     */
    private List<PassAnalysVo> userAnswer = new ArrayList<>();
    private String result;

    private float startNum;// 星级

    @Override
    public void setRootView() {
        setContentView(R.layout.act_pass_result);
    }

    @Override
    public void initData() {
        super.initData();
        pass = (PassTwoVo) getIntent().getSerializableExtra("passTwo");
        questInstId = getIntent().getExtras().getString("questInstId");
        gameInstId = getIntent().getExtras().getString("gameInstId");
        isLast = getIntent().getExtras().getString("isLast");
        userAnswer = (List<PassAnalysVo>) getIntent().getSerializableExtra("userAnswer");
        isPassedTest = false;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    private void initView() {
        ll_header.initView(R.drawable.icon_close, getString(R.string.pass_passResult_title), null, new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        // Both buttons are routed to this activity's onClick.
        ll_repass.setOnClickListener(this);
        ll_next.setOnClickListener(this);
        // The rating bar only displays stars; disabling it stops the user from changing them.
        rb_num.setEnabled(false);

        View footView = LayoutInflater.from(this).inflate(R.layout.foot_list_pass_result, null);
        string_text = (TextView) footView.findViewById(R.id.string_text);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("" + (i + 1));
        }

        // Legend under the answer list: a green circle is correct, red is wrong, grey is
        // subjective, and tapping shows the answer; Html.fromHtml applies the colours.
        String declare = "<font color=#69c83b>“绿圈”</font><font color=#999999>为正确，</font><font " +
                "color=#ff3434>“红圈”</font><font color=#999999>为错误，</font><font color=#cccccc>“灰圈”</font><font " +
                "color=#999999>为主观题，点击可看答题情况</font>";
        string_text.setText(Html.fromHtml(declare));
        // Added as a footer so the legend scrolls after the last answer row.
        lv_pass_num.addFooterView(footView);

        passResult();
    }

    // 获得闯关结果
    private void passResult() {
        // A dialog is opened only if none is showing, so requests don't stack dialogs.
        if (!isRefresh) {
            ToastUtils.showProgressDialog(PassResultActivity.this, getString(R.string.loading_tips));
            isRefresh = true;
        }
        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (!Utils.isEmpty(t)) {
                    JSONObject json = JsonUtils.getObject(t);
                    // Response envelope: flag marks success, msg is shown on failure, and result
                    // holds the ResultPassVo JSON.
                    boolean flag = json.optBoolean("flag");
                    String msg = json.optString("msg");
                    if (flag) {
                        result = json.optString("result");
                        if (Utils.isEmpty(result)) {
                            showToast(getString(R.string.pass_passResult_resultEmpty));
                        } else {
                            ResultPassVo resultPass = JsonUtils.jsonToObject(result, ResultPassVo.class);
                            // isPass is compared as the string "true"; any other value, including
                            // null, counts as failed.
                            if ("true".equals(resultPass.getIsPass())) {
                                isPassedTest = true;
                            }
                            tv_message.setVisibility(View.VISIBLE);
                            checkIsClass(resultPass);
                            // 星级
                            startNum = Float.parseFloat(resultPass.getStarNum());
                            rb_num.setRating(startNum);
                            // Missing score or counts show as 0; an empty currCorrectNum, for
                            // example, renders "0" followed by the correct-answers label.
                            passscore.setText(resultPass.getCurrScore() != null ? resultPass.getCurrScore() : "0");
                            tv_this_test_num.setText((Utils.isEmpty(resultPass.getCurrCorrectNum()) ? "0" : resultPass.getCurrCorrectNum()) + getString(R.string.pass_passResult_correct));
                            tv_best_passcore.setText((Utils.isEmpty(resultPass.getBestScore())?"0":resultPass.getBestScore())+getString(R.string.pass_passResult_bestScore));
                            tv_best_pass_num.setText((Utils.isEmpty(resultPass.getBestCorrectNum())?"0":resultPass.getBestCorrectNum())+getString(R.string.pass_passResult_correct));
                            setPassRelustView(isPassedTest);

                            // Exam levels get the answer grid; other levels hide the analysis
                            // block and centre the statistics block in its parent.
                            if (pass.isExamFlag()) {
                                //判断是不是上一关逻辑
                                if(isLast!=null){
                                    //获取最好答案情况
                                    List<PassExamPagerQuestionVo> array =resultPass.getAnswerAnalysisList();
                                    // For an earlier level the answers are rebuilt as one
                                    // PassAnalysVo per section from the best-answer analysis,
                                    // converting its questions only when they are present.
                                    userAnswer =new ArrayList<>();
                                    for(int i=0;i<array.size();i++){
                                        PassAnalysVo analysVo=new PassAnalysVo();
                                        analysVo.setExamName(array.get(i).getExamName());
                                        if(array.get(i).getExamPaperQuestionsVo()!=null){
                                            analysVo.setExamQuestionVos(ExamUtils.getQuestionList(array.get(i).getExamPaperQuestionsVo()));
                                        }
                                        userAnswer.add(analysVo);
                                    }
                                    passNumAdapter = new PassNumAdapter(PassResultActivity.this, userAnswer,startNum);
                                    lv_pass_num.setAdapter(passNumAdapter);
                                }
                                // Binds userAnswer, whichever source filled it, together with the
                                // star count.
                                passNumAdapter = new PassNumAdapter(PassResultActivity.this, userAnswer,startNum);
                                lv_pass_num.setAdapter(passNumAdapter);
                            } else {
                                ll_analysis.setVisibility(View.GONE);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // -1 is RelativeLayout.TRUE, the value a verb rule like
                                // CENTER_IN_PARENT expects.
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                                ll_stat.setLayoutParams(layoutParams);
                            }
                        }

                    } else {
                        showToast(msg);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                showToast(getString(R.string.netWork_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses only a dialog that this screen opened.
                if (isRefresh) {
                    ToastUtils.dismissProgressDialog();
                    isRefresh = false;
                }
            }
        };
        // An earlier level is looked up by quest id alone; the attempt just made also needs the
        // quest-instance and game-instance ids.
        if (isLast != null){
            HttpUtils.getBeforePassResult(pass.getQuestId(), callBack);
        }else {
            HttpUtils.getPassResult(pass.getQuestId(), questInstId, gameInstId, callBack);
        }
    }

    private void checkIsClass(ResultPassVo json2Bean) {
        // The title is set only when both the big and small quest names are present, joined as
        // big-small.
        if (json2Bean.getBigQuestName() == null || json2Bean.getSmallQuestName() == null) {

        } else {
            tv_title_chuang.setText(json2Bean.getBigQuestName() + "-" + json2Bean.getSmallQuestName());
        }
        // When PassActivity holds a task bean, the new star count is copied into it and the
        // next-level button is hidden.
        if (PassActivity.getTaskBean() != null) {
            PassActivity.getTaskBean().setStartNum(json2Bean.getStarNum());
            ll_next.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Before closing, sends an ordered broadcast with action com.pass.ll_cause so a registered
        // receiver can react to the back press.
        Intent i = new Intent();
        i.setAction("com.pass.ll_cause");
        i.putExtra("ll_cause", "hha");
        sendOrderedBroadcast(i, null);
        finish();
    }

    private void setPassRelustView(boolean isPassedTest) {
        // A failed attempt hides the rating bar with INVISIBLE, which keeps its space in the
        // layout.
        if (!isPassedTest) {
            tv_message.setText(getString(R.string.pass_passResult_failed));
            iv_passOrfail.setImageResource(R.drawable.rush_bg_0star);
            rb_num.setVisibility(View.INVISIBLE);
        } else {
            tv_message.setText(getString(R.string.pass_passResult_success));
            iv_passOrfail.setImageResource(R.drawable.rush_bg_12star);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Repass restarts nothing here: it broadcasts com.pass.ll_repass and closes, leaving
            // the restart to the receiver.
            case R.id.ll_repass:
                Intent intent = new Intent();
                intent.setAction("com.pass.ll_repass");
                intent.putExtra("ll_repass", "hha");
                sendOrderedBroadcast(intent, null);
                finish();
                break;
            case R.id.ll_next:
                // Requests the next level by game id and quest id; the callBack field below
                // handles the response.
                if (!isRefresh) {
                    ToastUtils.showProgressDialog(this, "正在加载中");
                    isRefresh = true;
                }
                HttpUtils.nextPass(pass.getGameId(), pass.getQuestId(), callBack);
                break;
        }
    }

    /**
     * Handles the next-level response. result is read with getString, so a missing key leaves it
     * null and falls through to the message that no further level exists yet.
     */
    private HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // The dialog is closed before any toast or broadcast, so onFinish then finds isRefresh
            // false.
            if (isRefresh) {
                ToastUtils.dismissProgressDialog();
                isRefresh = false;
            }
            if (!StringUtils.isEmpty(t)) {
                JSONObject json = JsonUtils.getObject(t);
                if (json != null) {
                    String result = null;
                    try {
                        result = json.getString("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!Utils.isEmpty(result)) {
                        PassTwoVo passVo = JsonUtils.jsonToObject(result, PassTwoVo.class);

                        // A locked next level opens only if this attempt passed: a failed attempt
                        // with lockFlag "lock" shows the not-passed toast and stays on this
                        // screen.
                        if (!isPassedTest && "lock".equals(passVo.getLockFlag())) {
                            showToast(getString(R.string.pass_passResult_not_passed));
                        } else {
                            // Hands the next level to the receiver of com.pass.ll_next as the
                            // passTwo extra, then closes.
                            Intent it = new Intent();
                            it.setAction("com.pass.ll_next");
                            it.putExtra("ll_next", "hha");
                            it.putExtra("passTwo", passVo);
                            _context.sendOrderedBroadcast(it, null);
                            finish();
                        }
                    } else {
                        // An empty result means there is no following level.
                        showToast("请期待下期闯关。");
                    }
                }
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            showToast(getString(R.string.netWork_error));
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (isRefresh) {
                ToastUtils.dismissProgressDialog();
                isRefresh = false;
            }
        }
    };

}
