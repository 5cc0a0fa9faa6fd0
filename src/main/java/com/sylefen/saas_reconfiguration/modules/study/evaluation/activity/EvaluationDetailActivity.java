/*
 * Shows the introduction of one evaluation and lets the user start it. initData works out the exam
 * id and the participant count from the launch intent. initWidget draws the header and the count,
 * then fetches the exam introduction. The returned ExamPaperVo is kept in examvo and fills the
 * title, the text and an optional image. The start button stays unclickable until that fetch
 * succeeds, because its click handler reads examvo to launch the exam screen with the paper id and
 * time limit.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CornerUtil;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.bean.ExamPaperVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqVo;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdExamDoingActivity;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

public class EvaluationDetailActivity extends SchoActivity {
    private int examType = 2;

    @BindView(id = R.id.ll_header)
    private NormalHeader header;

    @BindView(id = R.id.begin_evaluation, click = true)
    private Button begin_evaluation;

    @BindView(id = R.id.ade_people_num)
    private TextView peoplenum;

    @BindView(id = R.id.ade_title)
    private TextView title;

    @BindView(id = R.id.ade_content)
    private TextView content;

    @BindView(id = R.id.ade_iv)
    private ImageView ade_iv;

    /**
     * Set to 0 when the intent carries neither "examid" nor a cpCpqVo.
     */
    private long examid;
    private int num;
    /**
     * Null until the introduction request succeeds; onClick relies on it being set.
     */
    private ExamPaperVo examvo;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_detail_evaluation);
    }

    @Override
    public void initData() {
        super.initData();
        examid = getIntent().getLongExtra("examid", 0);
        num = getIntent().getIntExtra("nums", 0);
        // 新版测评列表（evaluation_new）传来整条测评
        CpCpqVo cpCpqVo = (CpCpqVo) getIntent().getSerializableExtra("cpCpqVo");
        // When present, this entry overrides both values read above. Its exam id is a string, so
        // Long.parseLong throws NumberFormatException if it is not a plain number.
        if (cpCpqVo != null) {
            examid = Long.parseLong(cpCpqVo.getExamId());
            num = cpCpqVo.getJoinedUserCount();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
        getExamIntroduce();
    }

    private void initView() {
        header.initView(R.drawable.form_back, getString(R.string.study_evaluation_detail_title), null,
                new NormalHeader.HeaderListener() {
                    @Override
                    public void onRightClick(View v) {

                    }

                    @Override
                    public void onLeftClick(View v) {
                        EvaluationDetailActivity.this.finish();
                    }
                });
        // The count is placed in front of a localized suffix; for example, 25 becomes "25"
        // followed by the resource text.
        peoplenum.setText(num + getString(R.string.evalist_people_num_tv));
        CornerUtil.setButtonColor(begin_evaluation, this);
    }

    private void getExamIntroduce() {
        // Disabled before the request is sent, so a tap cannot reach onClick while examvo is still
        // null. On error it stays disabled.
        begin_evaluation.setClickable(false);
        final CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                // The response is parsed into the paper object and displayed, and only then is the
                // button enabled.
                examvo = (ExamPaperVo) JsonUtils.jsonToObject(json.toString(), ExamPaperVo.class);
                setinfo(examvo);
                begin_evaluation.setClickable(true);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ViewInject.toast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };

        HttpUtils.getExamIntroduce(examid + "", callBack);
    }

    private void setinfo(ExamPaperVo examvo) {
        title.setText(examvo.getName());
        content.setText(examvo.getDescription());
        String imgurl = examvo.getDescImg();
        // The image view is shown only when the URL is non-empty. Otherwise its visibility is left
        // as the layout defines it.
        if (imgurl != null && imgurl.length() > 0) {
            ImageUtils.LoadImg(ade_iv, imgurl);
            ade_iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.begin_evaluation:
                Intent intent = new Intent(this, ZdExamDoingActivity.class);
                // The exam screen gets the paper id from the server response, not the local
                // examid.
                intent.putExtra("_id", examvo.getId());
                intent.putExtra("examType", 6);
                //考试持续时间
                intent.putExtra("duration", examvo.getLimitTime());
                //来自哪里
                intent.putExtra("fromWhere", 3);
                startActivity(intent);
                break;
        }

    }
}
