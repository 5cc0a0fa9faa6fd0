/*
 * Shows the outcome of an evaluation: the score, the level band, a radar chart of sub-scores, a
 * list of items and a button to take the evaluation again. The launch type picks the source. Type
 * 0 loads one result by its result id, type 1 loads the user's own result for an exam id, and any
 * other value loads nothing. Both requests feed setdata, which fills the list header built in
 * initView and appends the sub-score items to relist, the list shared with the adapter. The score
 * bar and its two labels are placed by hand from the score, the average and the highest band
 * maximum.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ColorUtils;
import com.sylefen.saas_reconfiguration.commonUtils.CornerUtil;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.adapter.EvaluationResultAdapter;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.bean.ExamTestProviceResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.bean.ExamTestResultItemVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.bean.ExamTestSuitResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.view.LevelView;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.view.RadarView;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdExamDoingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 评估结果
 */
public class EvaluationResultActivity extends SchoActivity {

    @BindView(id = R.id.ll_header)
    private NormalHeader header;
    @BindView(id = R.id.evaresult_list_description)
    private ListView listview;
    /**
     * Read only when type is 0, from the "resultid" extra.
     */
    private long resultid;
    private TextView description, tv_score;
    private RoundCornerProgressBar all_progress;
    private LinearLayout lls_level, radarview;
    private EvaluationResultAdapter adapter;
    private RelativeLayout rl_layout, rl_radarview_desc;
    private TextView radarview_desc, eva_title;
    private TextView textView1, average_text;
    private View view1;

    private View headview;
    private View footerview;
    private Button restart;
    /**
     * 0 selects a lookup by result id; 1 selects a lookup of the user's own result by exam id.
     */
    private int type;
    /**
     * Used for the type 1 lookup and for restarting the exam from the footer button.
     */
    private long examid;
    /**
     * Shared with the adapter, which displays it. setdata appends to it and then notifies the
     * adapter.
     */
    private List<ExamTestSuitResultVo> relist = new ArrayList<ExamTestSuitResultVo>();

    @Override
    public void setRootView() {
        setContentView(R.layout.act_evaluation_result);
    }

    @Override
    public void initData() {
        super.initData();
        type = getIntent().getIntExtra("type", 0);
        examid = getIntent().getLongExtra("examid", 0);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();

        if (type == 0) {
            resultid = getIntent().getLongExtra("resultid", 0);
            getResult();
        } else if (type == 1) {
            getMyResult();
        }
    }

    private void initView() {
        header.initView(R.drawable.form_back, getString(R.string.study_evaluation_result_title), null, new NormalHeader.HeaderListener() {
            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                EvaluationResultActivity.this.finish();

            }
        });
        // Header and footer are inflated without a parent because the ListView takes them over.
        // They are added before setAdapter, since older Android versions reject header or footer
        // views added after an adapter is set.
        headview = LayoutInflater.from(this).inflate(R.layout.lv_evaluation_result_head, null);
        footerview = LayoutInflater.from(this).inflate(R.layout.lv_evaluation_result_footer, null);
        eva_title = (TextView) headview.findViewById(R.id.evaluation_title);
        lls_level = (LinearLayout) headview.findViewById(R.id.lls_level);
        textView1 = (TextView) headview.findViewById(R.id.textView1);
        description = (TextView) headview.findViewById(R.id.evaluation_result_description);
        radarview = (LinearLayout) headview.findViewById(R.id.rader_statistical);
        rl_layout = (RelativeLayout) headview.findViewById(R.id.rl_layout);
        rl_radarview_desc = (RelativeLayout) headview.findViewById(R.id.rl_radarview_desc);
        average_text = (TextView) headview.findViewById(R.id.evaluation_result_average_text);
        tv_score = (TextView) headview.findViewById(R.id.tv_score);
        view1 = headview.findViewById(R.id.view1);
        view1.setBackgroundColor(ThemeUtils.getThemeColor(_context));
        restart = (Button) footerview.findViewById(R.id.restart_evaluation);
        restart.setOnClickListener(this);
        // Passing false makes the header and footer unselectable, so taps on them are not treated
        // as item clicks.
        listview.addHeaderView(headview, null, false);
        listview.addFooterView(footerview, null, false);
        CornerUtil.setButtonColor(restart, this);

        textView1.setBackgroundColor(ThemeUtils.getThemeColor(this));

        adapter = new EvaluationResultAdapter(this, relist);
        listview.setAdapter(adapter);
    }

    /**
     * Looked up each time a result is shown and given fixed default colors. setdata then replaces
     * the progress color with the color of the band that holds the score.
     */
    private void initBar() {
        all_progress = (RoundCornerProgressBar) headview.findViewById(R.id.all_progress);
        all_progress.setProgressColor(Color.parseColor("#4cbdee"));
        all_progress.setBackgroundColor(Color.parseColor("#eeeeee"));
    }

    /**
     * Unlike getMyResult, this lookup shows no progress dialog.
     */
    private void getResult() {
        final CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                ExamTestProviceResultVo resultvo = (ExamTestProviceResultVo) JsonUtils.jsonToObject(json.toString(),
                        ExamTestProviceResultVo.class);
                // If the response parses to null, only the static header stays on screen.
                if (resultvo != null) {
                    setdata(resultvo);
                }
            }

            @Override
            public void onSuccessStr(String result, String msg) {
                super.onSuccessStr(result, msg);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ViewInject.toast(_context, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        HttpUtils.getExamResult(resultid + "", callBack);
    }

    /**
     * Everything below the description needs at least one band item. With a null or empty item
     * list, only the title and the greeting text are set.
     */
    private void setdata(ExamTestProviceResultVo resultvo) {
        initBar();
        eva_title.setText(resultvo.getName());
        String des = getString(R.string.study_evaluation_result_evaluation_description);
        // The format string receives the stored nickname and the evaluation name as its two
        // arguments.
        description.setText(String.format(des, SPUtils.getString("nickname"), resultvo.getName()));
        int score = resultvo.getScore();
        int interval = 0;
        List<Long> list = new ArrayList<Long>();
        List<ExamTestResultItemVo> itemlist = resultvo.getExamTestResultItemVos();
        if (itemlist != null && itemlist.size() > 0) {
            // One color per band, in band order; it is indexed below by the band that holds the
            // score.
            String[] color = ColorUtils.decodecolor(itemlist.size());
            for (int i = 0; i < itemlist.size(); i++) {
                ExamTestResultItemVo itemvo = itemlist.get(i);
                list.add((long) itemvo.getMaxScore());
            }
            LevelView level = new LevelView(this, itemlist, color);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            level.setLayoutParams(param);
            lls_level.addView(level);
            // Picks the first band whose inclusive [min, max] range holds the score; if none does,
            // interval stays 0. For example, bands [0,60], [61,80] and [81,100] with a score of 75
            // give interval 1.
            for (int i = 0; i < itemlist.size(); i++) {
                ExamTestResultItemVo itemvo = itemlist.get(i);
                int maxscore = (int) itemvo.getMaxScore();
                int minscore = (int) itemvo.getMinScore();
                if (score >= minscore && score <= maxscore) {
                    interval = i;
                    break;
                }
                interval = 0;
            }
            // 最大值
            long max = Collections.max(list);
            all_progress.setMax(max);
            all_progress.setProgress(score);
            all_progress.setProgressColor(Color.parseColor(color[interval]));
            int randarwidth = Utils.getWindowsWidth(this);
            // The radar area is as tall as 70% of the window width, for example 756 px on a 1080
            // px wide window.
            radarview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, randarwidth * 7 / 10));
            RadarView views = new RadarView(this, resultvo.getExamTestSuitResultVos());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            views.setLayoutParams(params);
            radarview.addView(views);
            // With fewer than two sub-scores, the chart and its caption are hidden, while the list
            // below still shows the items.
            if (resultvo.getExamTestSuitResultVos().size() < 2) {

                radarview.setVisibility(View.GONE);
                rl_radarview_desc.setVisibility(View.GONE);
            }
            List<ExamTestSuitResultVo> alist = resultvo.getExamTestSuitResultVos();
            relist.addAll(alist);
            adapter.notifyDataSetChanged();

            // A white score label is added inside the bar's layout and shifted so it sits near the
            // end of the filled part.
            TextView textscore = new TextView(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textscore.setText(score + "");
            textscore.setTextColor(getResources().getColor(R.color.white));
            textscore.setTextSize(13);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);

            // 进度条
            double percent = Double.valueOf(score) / max;
            int meawidth = (int) (rl_layout.getMeasuredWidth() * percent);
            int widths = Utils.getWindowsWidth(this);
            // The shift is 20 px on a 480 px wide window and 45 px on a 1080 px one.
            int reduce = (int) (20 * widths / 480.0);// 按屏幕宽度计算分数文字左移的距离
            // Below 10%, a smaller shift of 4 px per 480 px of width replaces reduce; both
            // branches subtract a further 20 px. For example, with a 1000 px bar, a 1080 px window
            // and a score of 75 of 100: 750 - 45 - 20 gives a 685 px left margin.
            if (percent < 0.1) {
                lp.setMargins(meawidth - (int) (4 * widths / 480.0) - 20, 0, 0, 0);
            } else {
                lp.setMargins(meawidth - reduce - 20, 0, 0, 0);
            }
            textscore.setLayoutParams(lp);
            rl_layout.addView(textscore);

            // The average label uses the average score over the same maximum, but is placed
            // against the full screen width rather than the bar layout.
            double perc = Double.valueOf(resultvo.getAvgScore()) / max;
            int windowwidth = ScreenUtils.getScreenWidth(SaasApplication._app);

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // There are three ranges. At 80% or more, the label is pulled left by perc times 60 dp
            // plus 20 px. From 30% to below 80%, the margin is plainly proportional; for example,
            // 0.5 on a 1080 px screen gives 540 px. Below 30%, it is pushed right by an extra 50
            // dp.
            if (perc >= 0.8) {
                llp.leftMargin = (int) (windowwidth * perc + (-perc * ScreenUtils.dip2px(SaasApplication._app, 60)) - 20);
            } else if (perc >= 0.3 && perc < 0.8) {
                llp.leftMargin = (int) (windowwidth * perc);
            } else {
                llp.leftMargin = (int) (windowwidth * perc) + Utils.dp2px(_context, 50);
            }
            average_text.setLayoutParams(llp);
            // The score and the average fill the resource's two format arguments, in that order.
            tv_score.setText(getString(R.string.evaluation_score, resultvo.getScore(), resultvo.getAvgScore()));
        }
    }

    private void getMyResult() {
        // The progress dialog shown here is dismissed in onFinish, after either success or error.
        ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
        final CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                ExamTestProviceResultVo resultvo = (ExamTestProviceResultVo) JsonUtils.jsonToObject(json.toString(),
                        ExamTestProviceResultVo.class);
                if (resultvo != null) {
                    setdata(resultvo);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ViewInject.toast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtils.dismissProgressDialog();
            }
        };
        HttpUtils.getMyExamResult("" + examid, callBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.restart_evaluation:
                // Restarts the same exam using the exam id from the intent. This screen is then
                // closed, so going back does not return to the old result.
                Intent intent = new Intent(this, ZdExamDoingActivity.class);
                intent.putExtra("_id", examid);
                intent.putExtra("examType", 6);
                intent.putExtra("fromWhere", 3);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

}
