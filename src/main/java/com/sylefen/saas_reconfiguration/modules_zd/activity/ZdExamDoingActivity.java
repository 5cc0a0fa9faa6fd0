/*
 * Runs one exam paper a question at a time: it loads the paper from the server, shows each
 * question by its type, collects one answer per question and sends the answers to the server. When
 * the load succeeds, mHandler flattens the groups in mList into questionList, sizes submitList
 * with one slot per question, and calls refreshData, which draws the question at currentPos and
 * restores any answer already stored in its slot. Answers reach submitList from option clicks,
 * from the text watcher and, for fill-in questions, from dbsave. Picking an option calls next(),
 * which checks the answer, uploads that single slot and moves forward. Next on the last question
 * calls submit(), which uploads the final slot, reports completion based on fromWhere and
 * examType, and then opens a result screen.
 */
package com.sylefen.saas_reconfiguration.modules_zd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SystemTools;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.activitys.utils.ActivityUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.MyFlowLayout;
import com.sylefen.saas_reconfiguration.modules.base.view.MyListView;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleImageViewerActivity;
import com.sylefen.saas_reconfiguration.modules.examination.ExamUtils;
import com.sylefen.saas_reconfiguration.modules.examination.Player;
import com.sylefen.saas_reconfiguration.modules.examination.SeekBarEvent;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.VoteAnalysisActivity;
import com.sylefen.saas_reconfiguration.modules.examination.adapter.ExamOptionAdapter;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamBaseBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.activity.EvaluationResultActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;

public class ZdExamDoingActivity extends SchoActivity {

    /**
     * Bound to submit() in widgetClick, not to next(). changeButtonText shows it only on the last
     * question, labelled as the submit button.
     */
    @BindView(click = true, id = R.id.btn_next)
    private Button btnNext;
    @BindView(click = true, id = R.id.btn_previous)
    private Button btnPrevious;
    /**
     * Shows the 1-based position as "n/total". refreshData rewrites it every time it draws a
     * question.
     */
    @BindView(click = true, id = R.id.tv_progress)
    private TextView tv_progress;
    @BindView(id = R.id.progress)
    private RoundCornerProgressBar progressBar;
    // 头布局
    @BindView(id = R.id.normal_head)
    private NormalHeader header;

    @BindView(id = R.id.start_exam_title)
    private TextView tv_examTitle;
    @BindView(id = R.id.start_exam_type)
    private TextView tv_examType;
    @BindView(id = R.id.et_question_answer)
    private EditText et_questionAnswer;

    @BindView(id = R.id.lv_options)
    private MyListView lv_options;
    @BindView(id = R.id.voice_seekbar)
    private SeekBar seekBar;
    @BindView(id = R.id.course_has_play_tv)
    private TextView hastime;
    @BindView(id = R.id.course_all_play_tv)
    private TextView alltime;
    @BindView(click = true, id = R.id.voice_course_play)
    private ImageView iv_start;
    @BindView(id = R.id.btn_video_play)
    private ImageView btnVideoPlay;
    @BindView(id = R.id.image_content)
    private ImageView imageContent;
    @BindView(id = R.id.ll_voice_course)
    private LinearLayout ll_voice;

    @BindView(id = R.id.ll_check_answer)
    private LinearLayout ll_answerArea;
    @BindView(id = R.id.tv_stander_answer)
    private TextView tv_standerAnswer;
    @BindView(id = R.id.tv_answer_analysis)
    private TextView tv_answerAnalysis;

    @BindView(id = R.id.fill_blank_layout)
    private MyFlowLayout mfl;
    /**
     * Holds one EditText per $spaces$ marker of the fill-in question on screen, in the order they
     * appear. It is cleared and rebuilt each time refreshData draws a type-6 question. dbsave
     * joins the texts in this order, and fillTheFillBlank reads them back in the same order.
     */
    private List<EditText> fillBlankList = new ArrayList<EditText>();

    @BindView(id = R.id.foot_bar)
    private RelativeLayout footBar;
    /**
     * Stays null until an audio question (quesType "5") is drawn. refreshData builds a new one for
     * every audio question it draws, and stopvioce sets it back to null.
     */
    private Player player;
    // 播放
    private int duration;// 持续时间
    /**
     * Read from the intent. 6 selects paper type 2 and the evaluation result screen, 4 and 5 open
     * the vote analysis screen, and 2 to 6 choose the header title and the exit dialog text.
     */
    private int examType;
    private String examTitle;// 模块任务名称，或考试名称
    /**
     * After the final submit, this value chooses what gets reported: 0 finishes a to-do task, 2
     * finishes a class course item, 4 reports to an activity, and any other value goes straight to
     * the result screen.
     */
    private int fromWhere;// 来自何处
    private long examid;

    /**
     * Paper type sent to getExamPager: 2 when examType is 6, otherwise 1.
     */
    private int _type = -1;
    /**
     * Set once, when the loaded paper is first shown, and never reset per question. Each answer's
     * used time is therefore the number of seconds since the paper appeared.
     */
    long beginTime = 0;
    long usedTime = 0;
    int maxTime = 0;
    int costTime = 0;
    /**
     * Index of the question on screen, used for both questionList and submitList. Only next() and
     * the Previous button change it.
     */
    int currentPos = 0;
    /**
     * Question count from ExamUtils.getQuestionNum. It sets the progress bar maximum and the
     * length of submitList, and it decides which question counts as the last.
     */
    int totalNum = 0;
    /**
     * Raw question groups returned by the server. Every new ExamSubmitBean takes its result id
     * from this list through ExamUtils.getExamResultId.
     */
    List<ExamPaperQuestionsVo> mList;
    // 模块任务需要
    private long taskItemId;
    /**
     * Defaults to 1 when the extra is missing. It is sent together with examid to finishClassTask.
     */
    private long courseItemId;// 保存用户的点击那个课程id

    private int activitiesStatus;
    /**
     * enterObjType, enterObjId and activitiesId are passed unchanged to
     * ActivityUtils.postFinishActivity when fromWhere is 4.
     */
    private String enterObjType;
    private String enterObjId;
    private String activitiesId;

    ExamOptionAdapter adapter;

    // 独用
    private String resUrl;
    /**
     * Flat list of questions built from mList. Its indexes match those of submitList.
     */
    List<ExamQuestionVo> questionList;// 所有题目
    /**
     * Stays null at an index until that question gets an answer. The bean is created lazily,
     * carrying the result id, the question id and the group id.
     */
    ExamSubmitBean[] submitList;// 答案
    /**
     * Set by refreshData. The option click listener, the text watcher, dbsave and the image viewer
     * all read it.
     */
    ExamQuestionVo currQuestion;// 当前题目
    Runnable timerRunnable;
    private static final int SUCCESS = 1;

    /**
     * Receives the single message that getExamInfo sends after a non-empty paper loads. It does
     * the first render and starts the clock.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    // totalNum has to be set before submitList is sized and before refreshData
                    // runs, because the progress text and changeButtonText both read it.
                    totalNum = ExamUtils.getQuestionNum(mList);

                    progressBar.setMax(totalNum);
                    questionList = ExamUtils.getQuestionList(mList);
                    submitList = new ExamSubmitBean[totalNum];
                    // currentPos is still 0 here, so the first question is drawn.
                    refreshData(currentPos);
                    if (examType == 2) {
                        // TODO 暂无倒计时功能
                    }
                    beginTime = System.currentTimeMillis();// 计时开始
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.act_exam_doing_zd);
    }

    @Override
    public void initData() {
        super.initData();
        // The extras read here, examType above all, are what initHeader and showDialog switch on.
        getParamster();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initHeader();
        initbar();
        // The adapter and the listeners must exist before getExamInfo leads to the first
        // refreshData call.
        initView();
        // get exam info
        getExamInfo();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // Next submits the whole exam and does not advance; the only way forward is picking an
            // option, which calls next().
            case R.id.btn_next:
            	submit();
                break;
            case R.id.voice_course_play://电子讲义、音频的
                // If audio is playing, this pauses it and clears isFirstPlay so the next tap
                // resumes instead of reloading. The first tap on a fresh question loads resUrl,
                // and later taps resume.
                if (player.player.isPlaying()) {
                    player.isFirstPlay = false;
                    iv_start.setImageResource(R.drawable.course_play);
                    player.pause();
                } else {
                    iv_start.setImageResource(R.drawable.loading_play);
                    if (player.isFirstPlay) {
                        player.isFirstPlay = false;
                        player.playUrl(resUrl);
                    } else {
                        player.play();
                    }
                }
                break;
            case R.id.btn_previous:
                // Going back hides the answer panel and moves one question back without checking
                // or uploading anything. On the first question it only shows a tip.
                ll_answerArea.setVisibility(View.GONE);
                if (currentPos > 0) {
                    currentPos--;
                    refreshData(currentPos);// 更新视图
                } else {
                    showToast(_context.getResources().getString(R.string.exam_isfirst_tips));
                }
                break;
            case R.id.btn_show_answer:// 显示答案与解析
                // Toggles the answer panel. Each time it opens, the panel is filled from
                // currQuestion, so it always shows the answer for the question currently on
                // screen.
                int isVisable = ll_answerArea.getVisibility();
                if (isVisable == View.GONE) {
                    ll_answerArea.setVisibility(View.VISIBLE);
                    tv_answerAnalysis.setText(currQuestion.getDescription());
                    tv_standerAnswer.setText(ExamUtils.getStandAnswersStr(currQuestion));
                } else {
                    ll_answerArea.setVisibility(View.GONE);

                }
                break;
            default:
                break;
        }
    }

    private void getParamster() {
        duration = getIntent().getIntExtra("duration", 0);
        examType = getIntent().getIntExtra("examType", 0);
        examTitle = getIntent().getStringExtra("examTitle");// 必须
        fromWhere = getIntent().getIntExtra("fromWhere", -1);
        // 本页面所需的参数
        examid = getIntent().getLongExtra("_id", -1);
        // For example, examType 6 gives _type 2, while examType 3 or a missing extra (0) gives
        // _type 1.
        _type = examType == 6 ? 2 : 1;
        // 任务专用
        taskItemId = getIntent().getLongExtra("taskItemId", 0);
        courseItemId = getIntent().getLongExtra("courseItemId", 1);
        activitiesStatus = getIntent().getIntExtra("activitiesStatus", -1);
        enterObjType = getIntent().getStringExtra("enterObjType");
        enterObjId = getIntent().getStringExtra("enterObjId");
        activitiesId = getIntent().getStringExtra("activityId_gqbt");
    }

    /**
     * 进度条样式
     */
    private void initbar() {
        // Green for the progress and near-white for the track; the colours are parsed at runtime
        // from hex strings.
        progressBar.setProgressColor(Color.parseColor("#15bf8d"));
        progressBar.setProgressBackgroundColor(Color.parseColor("#fafafa"));
    }

    private void initHeader() {
        // For any examType outside 2 to 6 the header title stays empty.
        String titleStr = "";
        switch (examType) {
            case 2:
                titleStr = getString(R.string.enterprise_startExam_title1_detail);
                break;
            case 3:
                titleStr = getString(R.string.enterprise_startExam_title2_detail);
                break;
            case 4:
                titleStr = getString(R.string.enterprise_startExam_title3_detail);
                break;
            case 5:
                titleStr = getString(R.string.enterprise_startExam_title4_detail);
                break;
            case 6:
                titleStr = getString(R.string.enterprise_startExam_title5_detail);
                break;
            default:
                break;
        }
        // The header's back arrow opens the same exit confirmation as the hardware back key.
        header.initView(R.drawable.form_back, titleStr, 0, new NormalHeader.HeaderListener() {

            @Override
            public void onRightClick(View view) {
            }

            @Override
            public void onLeftClick(View view) {
                showDialog();
            }
        });

    }

    /**
     * 获取试题
     */
    private void getExamInfo() {
        // The loading dialog is dismissed in both onSuccess and onFailure.
        ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
        HttpUtils.getExamPager(examid, _type, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ToastUtils.dismissProgressDialog();


                ExamBaseBean bean = JsonUtils.jsonToObject(t, ExamBaseBean.class);

                // If the server flags a failure, audio is stopped, the server's message is shown
                // and the screen closes.
                if (bean.isFlag()) {
                    mList = bean.getResult();
                    // A successful reply with no questions shows a dialog, and the screen closes
                    // when the user presses OK.
                    if (Utils.listIsNullOrEmpty(mList)) {
                        final SchoDialog dialogs = new SchoDialog(_context, 1, "题目为空");
                        dialogs.setOkListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialogs.dismiss();
                                stopvioce();
                                finish();
                            }
                        });

                        dialogs.show();
                    } else {
                        // Rendering is handed to mHandler instead of running here.
                        mHandler.sendEmptyMessage(SUCCESS);
                    }

                } else {
                    stopvioce();
                    showToast(bean.getMsg());
                    finish();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // On a network failure only the dialog is dismissed, so the screen stays open with
                // no question drawn.
                ToastUtils.dismissProgressDialog();
            }
        });
    }

    public void initView() {
        adapter = new ExamOptionAdapter(_context);
        lv_options.setAdapter(adapter);
        lv_options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reuses the bean in the current slot, or creates one with this question's id and
                // group id.
                ExamSubmitBean bean = submitList[currentPos];
                if (bean == null) {
                    bean = new ExamSubmitBean(ExamUtils.getExamResultId(mList), costTime);
                    bean.setProbId(currQuestion.getId());
                    bean.setGroupId(currQuestion.getSuitId());
                }

                // The list's choice mode, set by refreshData from the question type, decides the
                // flag passed to addUserAnswer: true for single-choice and true/false questions,
                // false for multiple-choice.
                switch (lv_options.getChoiceMode()) {
                    case ListView.CHOICE_MODE_SINGLE:
                        bean.addUserAnswer(id,true);// single
                        break;
                    case ListView.CHOICE_MODE_MULTIPLE:
                        bean.addUserAnswer(id,false);// multiple
                        break;
                    default:
                        break;
                }

                // 答题时间
                usedTime = (System.currentTimeMillis() - beginTime) / 1000;
                // 只能选大于0的时间
                bean.setUsedTime((int) (usedTime > 0 ? usedTime : 1));
                submitList[currentPos] = bean;

                // check and next
                adapter.setSelected(bean.getUserAnswer());
                next();
            }
        });

        // Copies every edit of the answer box into the current slot. setText calls such as the
        // ones in fillTheblank reach this watcher as well, so drawing a short-answer question also
        // writes its slot.
        et_questionAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same lazy creation as in the option click listener: the bean is keyed to
                // currentPos and currQuestion, which refreshData has already moved to the question
                // on screen.
                ExamSubmitBean bean = submitList[currentPos];
                if (bean == null) {
                    bean = new ExamSubmitBean(ExamUtils.getExamResultId(mList), costTime);
                    bean.setProbId(currQuestion.getId());
                    bean.setGroupId(currQuestion.getSuitId());
                }
                bean.setProbResult(s.toString());

                // 答题时间
                usedTime = (System.currentTimeMillis() - beginTime) / 1000;
                // 只能选大于0的时间
                bean.setUsedTime((int) (usedTime > 0 ? usedTime : 1));
                submitList[currentPos] = bean;
            }
        });
    }

    /**
     * Needs a network connection. It advances only after dbsave accepts the current answer, and it
     * does nothing on the last question, which submit() sends instead.
     */
    public void next() {
        if (!SystemTools.checkNetworkAvailable()) {
            showToast(getString(R.string.no_network));
        } else {
            if (currentPos != totalNum - 1) {// 最后一题不往下走
                if (dbsave(currentPos)) {
                	// Uploads only this question's answer. The result is only logged, and moving
                	// forward does not wait for the reply.
                	HttpUtils.submitExam2(submitList[currentPos], new HttpCallBack() {
                		@Override
                		public void onSuccess(String t) {
                			super.onSuccess(t);
                			HttpUtils.Log("exam＝＝＝＝＝＝＝＝＝＝＝＝＝",  "ok");
                		};
                		@Override
                		public void onFailure(int errorNo, String strMsg) {
                			super.onFailure(errorNo, strMsg);
                			HttpUtils.Log("exam",  errorNo+":"+strMsg);
                		}
					});
                    // Advances straight away, whether or not the upload above succeeds.
                    currentPos++;
                    refreshData(currentPos);// 更新视图
                }
            }
        }
    }

    //总提交接口
    public void submit(){
    	// Checks and sends only the slot at currentPos; earlier answers were sent one at a time by
    	// next().
    	if (!SystemTools.checkNetworkAvailable()) {
    		showToast(getString(R.string.no_network));
    	} else {
    		if (dbsave(currentPos)) {
    			ToastUtils.showProgressDialog(_context, getString(R.string.submiting_answer));
    			HttpUtils.submitExam(submitList[currentPos], new CommonCallback() {
    				@Override
    				public void onNetworkError(int code, String msg) {
    					super.onNetworkError(code, msg);
    				}
    				
    				@Override
    				public void onError(int code, String msg) {
    					super.onError(code, msg);
    					HttpUtils.Log("exam==========", code+"~~~"+msg);
    					showToast(getString(R.string.submit_fail));
    				}
    				
    				@Override
    				public void onSuccess(JSONObject json) {
    					// The result's id is passed to the result screen, and for activities its
    					// passed flag is passed as well.
    					ExamResultVo bean = JsonUtils.jsonToObject(json.toString(), ExamResultVo.class);
    					// 任务、班级课程（测评除外，finishTask 不管）和活动里的考试先上报完成，再进结果页
    					if (fromWhere == 4 || examType != 6 && (fromWhere == 0 || fromWhere == 2)) {
    						finishTask(bean);
    					} else {
    						toResult(bean.getId());
    					}
    				}
    				
    				@Override
    				public void onFinish() {
    					// Closes the "submitting" dialog once the request ends, whatever the
    					// outcome.
    					ToastUtils.dismissProgressDialog();
    				}
    			});
    		}
    	}
    }
    
    /**
     * 根据位置刷新视图
     *
     * @param currPos
     */
    public void refreshData(int currPos) {
        // changeButtonText reads the currentPos field, not the parameter, so callers must update
        // currentPos before calling this method. Every caller does.
        changeButtonText();

        // 题目序号
        tv_progress.setText((currPos + 1) + "/" + totalNum);
        // The bar's maximum is totalNum, so the last question fills it completely.
        progressBar.setProgress(currPos + 1);
        Log.d("why", "" + (currentPos + 1));
        currQuestion = questionList.get(currPos);
        // A null entry at this index leaves the rest of the view as it was, drawn for the previous
        // question.
        if (currQuestion == null) {
            showToast("考试数据为空");
            return;
        }

        // Resets the views that only type 6 changes, so a fill-in question does not leave the
        // title hidden and the flow layout showing on the next question.
        tv_examTitle.setVisibility(View.VISIBLE);
        mfl.setVisibility(View.GONE);
        switch (currQuestion.getQuestionTypeId()) {
            case 1:// 单选题
                tv_examType.setText(getString(R.string.single_question));
                tv_examType.setBackgroundResource(R.drawable.single_shape);
                tv_examTitle.setText(currQuestion.getContent());
                lv_options.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // Passes the stored answers, or null when the question has none yet, so the
                // adapter can re-mark the earlier choice when the user comes back.
                adapter.setData(currQuestion.getExamQuestionOptionVos(),
                        submitList[currPos] == null ? null : submitList[currPos].getUserAnswer());
                // other
                et_questionAnswer.setVisibility(View.GONE);
                lv_options.setVisibility(View.VISIBLE);

                break;
            case 2:// 多选题
                tv_examType.setText(getString(R.string.multiple_question));
                tv_examType.setBackgroundResource(R.drawable.multiple_shape);
                tv_examTitle.setText(currQuestion.getContent());
                lv_options.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                adapter.setData(currQuestion.getExamQuestionOptionVos(),
                        submitList[currPos] == null ? null : submitList[currPos].getUserAnswer());
                // other
                et_questionAnswer.setVisibility(View.GONE);
                lv_options.setVisibility(View.VISIBLE);
                break;
            case 3:// 判断
                tv_examType.setText(getString(R.string.ture_or_false_question));
                tv_examType.setBackgroundResource(R.drawable.true_or_false_shape);
                tv_examTitle.setText(currQuestion.getContent());
                lv_options.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                adapter.setData(currQuestion.getExamQuestionOptionVos(),
                        submitList[currPos] == null ? null : submitList[currPos].getUserAnswer());
                // other
                et_questionAnswer.setVisibility(View.GONE);
                lv_options.setVisibility(View.VISIBLE);
                break;
            // Types 4 and 5 share the free-text box, and fillTheblank puts back any text already
            // stored.
            case 4:// 简答题
                tv_examType.setText(getString(R.string.short_question));
                tv_examType.setBackgroundResource(R.drawable.hybrid_shape);
                tv_examTitle.setText(currQuestion.getContent());
                // other
                et_questionAnswer.setVisibility(View.VISIBLE);
                lv_options.setVisibility(View.GONE);
                fillTheblank(currPos);

                break;
            case 5:// 阅读理解题
                tv_examType.setText(getString(R.string.reading_comprehension_question));
                tv_examType.setBackgroundResource(R.drawable.hybrid_shape);
                tv_examTitle.setText(currQuestion.getContent());
                // other
                et_questionAnswer.setVisibility(View.VISIBLE);
                lv_options.setVisibility(View.GONE);
                fillTheblank(currPos);
                break;
            case 6://填空题
                tv_examType.setText(getString(R.string.fill_question));
                tv_examType.setBackgroundResource(R.drawable.fill_shape);
                tv_examTitle.setVisibility(View.GONE);
                et_questionAnswer.setVisibility(View.GONE);
                lv_options.setVisibility(View.GONE);
                mfl.setVisibility(View.VISIBLE);
                //动态加载控件
                mfl.removeAllViews();
                fillBlankList.clear();
                String title = currQuestion.getContent();
                //匹配$spaces$
                Pattern p = Pattern.compile("\\$spaces\\$");
                Matcher m = p.matcher(title);
                int blankSize = 0;
                while (m.find()) {
                    ++blankSize;
                }
                //读取题目
                String[] temp = title.split("\\$spaces\\$");
                for(String c : temp){
                    for(int i=0;i<c.length();++i){
                        // Each character gets its own TextView, which lets the flow layout wrap
                        // the sentence at any character.
                        TextView tv=new TextView(ZdExamDoingActivity.this);
                        tv.setTextSize(16);
                        tv.setTextColor(_context.getResources().getColor(R.color.integral_color));
                        MyFlowLayout.LayoutParams ll_lp = new MyFlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        tv.setLayoutParams(ll_lp);
                        tv.setText(String.valueOf(c.charAt(i)));
                        mfl.addView(tv);
                    }
                    // Adds a box after each piece until every marker has one. When the text ends
                    // in text, its last piece gets no box.
                    if (blankSize>0) {
                        EditText ed = new EditText(ZdExamDoingActivity.this);
                        ed.setTextColor(_context.getResources().getColor(R.color.integral_color));
                        ed.setTextSize(16);
                        ed.setSingleLine();
                        ed.setMinEms(3);
                        ed.setGravity(Gravity.CENTER);
                        ed.setBackgroundResource(R.drawable.fill_blank_bg);
                        ed.setPadding(0, 0, 0, 0);
                        fillBlankList.add(ed);
                        mfl.addView(ed, new MyFlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        --blankSize;
                    }
                }
                //填写选项
                fillTheFillBlank(currPos);
                break;

        }

        // Any audio left from the previous question is stopped, and the seek bar and elapsed time
        // are reset, before this question's audio is set up.
        String audioTime = currQuestion.getAudioTime();
        if (player != null && player.player!=null) {
            player.isFirstPlay = true;
            seekBar.setProgress(0);
            player.stop();
            hastime.setText("00:00");
        }
        if (!TextUtils.isEmpty(audioTime)) {
            // The duration is in seconds and shown without zero-padding; for example, 125 becomes
            // "/2:5". A value that is not a number makes parseInt throw.
            int audioTimeInt = Integer.parseInt(audioTime);
            alltime.setText("/" + audioTimeInt / 60 + ":" + audioTimeInt % 60);
        } else {
            alltime.setText("/00:00");
        }


        String s;
        // A null type is treated as "1". A switch on a null String would throw
        // NullPointerException.
        if (currQuestion.getQuesType() == null) {
            s = "1";
        } else {
            s = currQuestion.getQuesType();
        }
        switch (s) {
            case "1":
                ll_voice.setVisibility(View.GONE);
                imageContent.setVisibility(View.GONE);
                btnVideoPlay.setVisibility(View.GONE);
                break;
            case "2"://图片题
                ll_voice.setVisibility(View.GONE);
                imageContent.setVisibility(View.VISIBLE);
                btnVideoPlay.setVisibility(View.GONE);
                ImageUtils.LoadImgWithErr(imageContent, currQuestion.getUrl(), R.drawable.default_img);
                break;
            case "3"://视频题
                ll_voice.setVisibility(View.GONE);
                imageContent.setVisibility(View.VISIBLE);
                btnVideoPlay.setVisibility(View.VISIBLE);
                ImageUtils.LoadImgWithErr(imageContent, currQuestion.getUrl(), R.drawable.default_img);
                break;
            case "4":
                ll_voice.setVisibility(View.GONE);
                imageContent.setVisibility(View.GONE);
                btnVideoPlay.setVisibility(View.GONE);
                break;
            case "5"://音频题
                ll_voice.setVisibility(View.VISIBLE);
                imageContent.setVisibility(View.GONE);
                btnVideoPlay.setVisibility(View.GONE);
                resUrl = currQuestion.getUrl();
                // The player is built fresh here. resUrl keeps the URL that the first tap on play
                // will load.
                player = new Player(seekBar, alltime, hastime, iv_start);
                seekBar.setOnSeekBarChangeListener(new SeekBarEvent(player));
                break;
            default:
                break;

        }
        // The listener is set again on every render. It reads currQuestion when tapped, so the
        // viewer always opens the image of the question on screen.
        imageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(_context, SimpleImageViewerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("imageurl", currQuestion.getUrl());
                startActivity(intent);
            }
        });
    }

    /**
     * format count down
     *
     * @param duration seconds; return String like 00:00:00 or 00:00
     */
    public String formatCountDown(int duration) {
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, so "01:02:05". 125
        // seconds has hour 0, so the hour is dropped: "02:05".
        long delta = duration;
        long hour = delta / 3600;
        delta = delta % 3600;
        long minute = delta / 60;
        delta = delta % 60;
        long second = delta;
        // 输出结果
        DecimalFormat df = new DecimalFormat("00");
        String time;
        if (hour == 0) {
            time = df.format(minute) + ":" + df.format(second);
        } else {
            time = df.format(hour) + ":" + df.format(minute) + ":" + df.format(second);
        }
        return time;
    }

    /**
     * change the button text when refresh the ui
     */
    public void changeButtonText() {
        // On the first question, both buttons are hidden, so the user moves forward only by
        // picking an option. On the last question, Next becomes the submit button. In between,
        // only Previous is shown. A one-question paper shows the submit button at once.
        if (currentPos == 0 && totalNum > 1) {
            btnPrevious.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
        } else {
            if (currentPos == totalNum - 1) {// 最后一题
                btnNext.setText(_context.getResources().getString(R.string.exam_submit_btn));
                btnNext.setVisibility(View.VISIBLE);
            } else {
                btnNext.setVisibility(View.GONE);
            }


            btnPrevious.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both press and release, so the screen never closes on the default
        // back action. The dialog opens only on the first ACTION_DOWN, which stops a held key from
        // stacking dialogs.
        boolean ret = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 这是返回键
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                showDialog();
            }
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }

        return ret;
    }

    private void showDialog() {
        // The message stays empty for any examType outside 2 to 6.
        String msg = "";
        if (examType == 2) {
            msg = getString(R.string.enterprise_startExam_exitDialogTitle);
        } else if (examType == 3) {
            msg = getString(R.string.enterprise_startExam_exitDialogTitle1);
        } else if (examType == 4) {
            msg = getString(R.string.enterprise_startExam_exitDialogTitle2);
        } else if (examType == 5) {
            msg = getString(R.string.enterprise_startExam_exitDialogTitle3);
        } else if (examType == 6) {
            msg = getString(R.string.enterprise_startExam_exitDialogTitle4);
        }
        final SchoDialog dialog = new SchoDialog(this, getString(R.string.study_start_evaluation_exit_tips), msg, getString(R.string.study_start_evaluation_exit_ok), getString(R.string.study_start_evaluation_exit_cancel));
        // Confirming stops audio and closes the screen. Cancelling only closes the dialog.
        dialog.setOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                stopvioce();
                finish();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 停止语音播放
     */
    private void stopvioce() {
        // Also sets player to null, so later checks in refreshData and onDestroy skip the old
        // instance.
        if (player != null && player.player!=null) {
            player.stop();
            player = null;
        }
    }

    public void fillTheblank(int pos) {
        // Text is restored only when the slot holds a non-empty result; otherwise the box is
        // cleared.
        if (submitList[pos] == null) {
            et_questionAnswer.setText("");
        } else if (!TextUtils.isEmpty(submitList[pos].getProbResult())) {
            et_questionAnswer.setText(submitList[pos].getProbResult());
        } else {
            et_questionAnswer.setText("");
        }
    }

    public void fillTheFillBlank(int pos) {
        if (submitList[pos] == null) {
            for (int i = 0; i < fillBlankList.size(); ++i) {
                fillBlankList.get(i).setText("");
            }
        } else if (!TextUtils.isEmpty(submitList[pos].getProbResult())) {
            // The regex escapes $, so it matches the literal "@sc$ho@" that dbsave joins with.
            // Trailing empty answers are dropped, so for 3 boxes the stored "x@sc$ho@y@sc$ho@"
            // gives ["x","y"] and the third box keeps its fresh empty text.
            String[] answers = submitList[pos].getProbResult().split("@sc\\$ho@");
            for (int i = 0; i < answers.length; ++i) {
                fillBlankList.get(i).setText(answers[i]);
            }
        } else {
            for (int i = 0; i < fillBlankList.size(); ++i) {
                fillBlankList.get(i).setText("");
            }
        }
    }

    /**
     * 作答检查
     *
     * @param currPos
     * @return
     */
    public boolean dbsave(int currPos) {
        // Returns false with a toast when the current question is unanswered. For fill-in
        // questions it also builds and stores the answer, because no listener does that. Callers
        // always pass currentPos.
        switch (currQuestion.getQuestionTypeId()) {
            case 1:// 单选题
            case 3:// 判断
                // Single-choice and true/false questions need at least one selection.
                if (submitList[currentPos] == null
                        || submitList[currPos].getUserAnswer().isEmpty()) {
                    showToast(getString(R.string.exam_choose_one));
                    return false;
                }
                break;
            case 2:
                // Multiple-choice questions need at least two selections; a single one is
                // rejected.
                if (submitList[currentPos] == null
                        || submitList[currPos].getUserAnswer().isEmpty()
                        || submitList[currPos].getUserAnswer().size() < 2) {
                    showToast(getString(R.string.exam_choose_two));
                    return false;
                }
                break;
            case 4:
            case 5:
                // The text is already in the slot through the watcher, so this only checks that
                // the box is not empty.
                if (TextUtils.isEmpty(et_questionAnswer.getText().toString())) {
                    showToast(getString(R.string.exam_input_answer));
                    return false;
                }
                break;

            case 6:
                // 所有空都未填写时提示
                boolean flag = true;
                for (EditText c : fillBlankList) {
                    if (!TextUtils.isEmpty(c.getText().toString())) {
                        flag = false;
                        break;
                    }
                }
                if (flag == true) {
                    showToast(getString(R.string.exam_input_answer));
                    return false;
                }
                else {
                    // Joins the boxes in order, empty ones included. For example, "a", "" and "c"
                    // become "a@sc$ho@@sc$ho@c", which keeps the position of each answer.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < fillBlankList.size(); ++i) {
                        if (i == fillBlankList.size() - 1) {
                            sb.append(fillBlankList.get(i).getText().toString());
                        } else {
                            sb.append(fillBlankList.get(i).getText().toString()).append("@sc$ho@");
                        }
                    }
                    ExamSubmitBean bean = submitList[currPos];
                    if (bean == null) {
                        bean = new ExamSubmitBean(ExamUtils.getExamResultId(mList), costTime);
                        bean.setProbId(currQuestion.getId());
                        bean.setGroupId(currQuestion.getSuitId());
                    }

                    bean.setProbResult(sb.toString());

                    // 答题时间
                    usedTime = (System.currentTimeMillis() - beginTime) / 1000;
                    // 只能选大于0的时间
                    bean.setUsedTime((int) (usedTime > 0 ? usedTime : 1));
                    submitList[currPos] = bean;
                    break;
                }

        }
        return true;
    }

    //-------------------task protocol
    public void finishTask(final ExamResultVo bean) {
        // fromWhere 2 finishes the class course item, and fromWhere 0 finishes the to-do task, in
        // both cases only for examType 2 to 5; other types get no call and no result screen.
        // fromWhere 3 goes to the result screen with id 0. fromWhere 4 reports to the activity and
        // opens the result screen with the real id once that succeeds.
        switch (fromWhere) {
            case 2:
                switch (examType) {
                    case 2:
                    case 3:
                        finishClassTask(2);
                        break;
                    case 4:
                    case 5:
                        finishClassTask(2);
                        break;
                }
                break;
            case 0:
                switch (examType) {
                    case 2:
                    case 3:
                        finishUndoTask();
                        break;
                    case 4:
                    case 5:
                        finishUndoTask();
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                ToastUtils.dismissProgressDialog();
                toResult();
                break;
            case 4:
                // The result id is sent as a string together with the pass flag.
                ActivityUtils.postFinishActivity(_context, enterObjType, enterObjId, activitiesId, bean.getId() + "", bean.isPassed(), new ActivityUtils.innerCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.dismissProgressDialog();
                        toResult(bean.getId());
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.dismissProgressDialog();
                    }
                });
                break;

        }
    }

    //开始任务
    private void startTask() {
        HttpUtils.startTask(taskItemId, finishTaskCallback);
    }

    //完成任务
    public void finishUndoTask() {
        HttpUtils.finishUndoTask(taskItemId, finishTaskCallback);
    }

    //完成课程下的包括作业，考试，作业
    public void finishClassTask(int finishStates) {
        // Sends the course item, the exam id and the given finish state; every shown caller passes
        // 2.
        HttpUtils.finishClassTask(courseItemId, examid, finishStates, finishTaskCallback);
    }

    /**
     * examType 6 opens the evaluation result screen with the result id. examType 4 and 5 open vote
     * analysis, and every other type opens the exam result screen with its type, id and title.
     * Each path stops audio and closes this screen.
     */
    private void toResult(long resultId) {
        if (examType == 6) {
            Intent intent = new Intent(this, EvaluationResultActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("examid", examid);
            intent.putExtra("resultid", resultId);
            startActivity(intent);
            stopvioce();
            finish();
        } else {
            final Intent intent;
            if (examType == 4 || examType == 5) {
                intent = new Intent(this, VoteAnalysisActivity.class);
            } else {
                intent = new Intent(this, ExamResultActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", examType);
            bundle.putLong("id", examid);
            bundle.putString("examTitle", examTitle);
            intent.putExtras(bundle);
            startActivity(intent);
            stopvioce();
            finish();
        }
    }

    private void toResult() {
        // Result id 0, used on paths that have no result id at hand.
        toResult(0L);
    }


    /**
     * Shared by the to-do task and class task completion calls (and startTask). Only a successful
     * reply moves on to the result screen; on an error the screen stays open once the dialog is
     * dismissed.
     */
    CommonCallback finishTaskCallback = new CommonCallback() {
        @Override
        public void onSuccessStr(String result, String msg) {
            super.onSuccessStr(result, msg);
            toResult();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onNetworkError(int code, String msg) {
            super.onNetworkError(code, msg);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            ToastUtils.dismissProgressDialog();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback that is still running when the screen is destroyed by any route other
        // than stopvioce.
        if (player != null
                && player.player.isPlaying()) {
            player.stop();
        }
    }
}
