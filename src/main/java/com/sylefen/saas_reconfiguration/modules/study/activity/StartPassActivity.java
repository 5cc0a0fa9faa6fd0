/*
 * Runs one round of a paged challenge. It fetches the round's content list through
 * HttpUtils.startPass and builds one PassFragment per entry in a pager, and the user moves through
 * the pages with previous, next and submit buttons. Entries whose content type is 1 are play-only
 * pages and advance at once. Other pages hold exam questions: their answers are copied from the
 * visible fragment, validated by checkAnswer, posted in one batch, then scored locally and posted
 * again before the pager moves on. Each scored page appends a PassAnalysVo to userAnswer, and
 * leaving the last page opens PassResultActivity with that list. The activity also keeps a binding
 * to DownloadService and tracks the remaining read time of courses returned through
 * onActivityResult.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CustomViewPager;
import com.sylefen.saas_reconfiguration.modules.base.view.Dialog.SchoProgress;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules.course.utils.CourseUtils;
import com.sylefen.saas_reconfiguration.modules.download.DownloadService;
import com.sylefen.saas_reconfiguration.modules.examination.ExamUtils;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.study.adapter.QuestionPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.PassAnalysVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.PassPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.PassTwoVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.SavePassResultVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.StartPassInfoVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.StartPassVo;
import com.sylefen.saas_reconfiguration.modules.study.fragment.PassFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class StartPassActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader    ll_header;
    @BindView(id = R.id.exam_content_progress)
    private TextView         exam_content_progress;
    @BindView(id = R.id.rl_progress)
    private RelativeLayout   rl_progress;
	/**上一题 */
    @BindView(click = true, id = R.id.task_lesson_first_btn)
	private Button task_lesson_first_btn;
	/**上一题 */
	@BindView(click = true, id = R.id.task_lesson_first_btn1)
	private Button task_lesson_first_btn1;
	/**下一题*/
	@BindView(click = true, id = R.id.task_lesson_next_btn)
	private Button task_lesson_next_btn;
	/** 交卷 */
	@BindView(click = true, id = R.id.task_lesson_submit)
	private Button task_lesson_submit;
	/**
	 * Pager whose current item is the only record of position; every button handler,
	 * refeshBtnState and isPassThisGetRes read getCurrentItem rather than a stored index.
	 */
	@BindView(id = R.id.image_slide_page)
	private CustomViewPager image_slide_page;
	private  QuestionPagerAdapter adapter;
    /**
     * Target index for the previous button, clamped so that page 0 stays at 0.
     */
    int newPage = 0;
    /**
     * Index of the page on which next or submit was pressed; postPassExamScore reads it after the
     * network round trip to advance to page + 1, so a later tap that rewrites it changes where
     * that advance lands.
     */
    int page = 0;
    /**
     * Backing list for the pager adapter, one PassFragment per entry of startPassList in the same
     * order, so a pager position indexes both lists.
     */
    private ArrayList<Fragment> fragmentPass = new ArrayList<>();
    /**
     * Round content from the server; an entry's getContentType, parsed as an int, decides whether
     * a page is a play page (1) or a question page.
     */
    private ArrayList<StartPassInfoVo> startPassList = new ArrayList<>();
    /**
     * Whole round response; it also supplies the questInstId given to each fragment and the
     * questInstId and gameInstId passed to the result screen.
     */
    private StartPassVo startPass;
    private ArrayList<String> probResults = new ArrayList<String>();
    private HashMap<Integer, ArrayList<String>> optionIds;

    private HashMap<Integer, String> itemTitlesMap = new HashMap<Integer, String>();

    private String questContentInstId;
    private PassTwoVo pass;

    private String[] suitIds;

    private String[] probIds;
	/**
	 * Counter consulted by exit: confirming the exit dialog raises it, cancelling resets it to 1,
	 * and any value above 1 makes exit finish at once.
	 */
	private int value = 1;
	private boolean isRefresh = false;
    /**
     * Stays false until isCanGetNextExamProcess has built the fragments; onClick ignores every
     * button until then, so no handler reads an empty adapter.
     */
    private boolean isLoad = false;
	// 课程剩余阅读时间
	private Map<String, String> intervalTimes = new HashMap<>();
	/**
	 * Progress dialog shared by postPassExam and postPassExamScore: it opens before the batch
	 * submit and stays up through the score post, whose onFinish closes it.
	 */
	private SchoProgress schoDialog;
	private boolean startsubmitCourseHistory = false;
    /**
     * Per-question answers taken from the current fragment and indexed like questionList; a null
     * slot means that question has no answer yet.
     */
    private ExamSubmitBean[] submitList;
    /**
     * Paper data from the current fragment, used here only to derive the exam result id through
     * ExamUtils.getExamResultId.
     */
    private List<ExamPaperQuestionsVo> examQuestList = new ArrayList<>();
    /** 当前试卷题目列表 */
    private List<ExamQuestionVo> questionList = new ArrayList<>();
    /** 用户的答案 */
    private List<PassAnalysVo> userAnswer = new ArrayList<PassAnalysVo>();
    /**
     * Current paper from the fragment; it supplies the total score, the exam name and the
     * questContentInstId for the score post.
     */
    private PassPaperQuestionsVo exam;
    private long examResultId;
    private String nextBtn;
    /**
     * Fill-in fields per question index, taken from the fragment; checkAnswer and fillBlanks look
     * them up by the same index as questionList.
     */
    public Map<Integer, List<EditText>> edtMap = new HashMap<Integer, List<EditText>>();//填空
    private boolean isFirstGet = true;
    /**
     * Messenger to DownloadService, set in onServiceConnected and cleared on disconnect; it is
     * null until the bind completes.
     */
    public Messenger mService;				//获得Messenger对象
    @BindView(id = R.id.tv_show_jindu)
    private TextView tv_show_jindu;		//显示闯关进度
    private int currentPage = 0;

    /**
     * Sets a translucent pixel format for the window, then inflates the round layout that the
     * BindView fields refer to.
     */
    @Override
    public void setRootView() {
        //背景透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.act_start_pass_info);

    }

    /**是否已绑定下载服务*/
    boolean isBind = false;
    /**
     * Binds DownloadService with BIND_AUTO_CREATE, recording in isBind whether the bind call
     * succeeded so that onDestroy knows to unbind. It then reads the PassTwoVo extra that getGame
     * needs for the game and quest ids.
     */
    @Override
    public void initData() {
        super.initData();
        Intent intent = new Intent(this, DownloadService.class);
        isBind = bindService(intent, sc, BIND_AUTO_CREATE);
        pass = (PassTwoVo) getIntent().getSerializableExtra("passTwo");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    /**
     * Dispatches the pager buttons. Each handler first pauses the current fragment's main player
     * and any question audio still playing, so sound does not carry over to another page.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(isLoad){			//fragment是否加载
            switch (v.getId()){
                case R.id.task_lesson_first_btn1:		//上一题
                    page = image_slide_page.getCurrentItem();
                    // Example: on page 3 newPage becomes 2; on page 0 it stays 0 and the pager
                    // does not move.
                    newPage = page == 0 ? 0 : page - 1;
                    PassFragment fp = (PassFragment) adapter.getItem(page);
                    if(fp.player != null)
                        fp.player.pause();
                    if(fp.quesPlayers != null){					//暂停题目音频
                        for(int i = 0; i < fp.quesPlayers.length; i++){
                            if(fp.quesPlayers[i] != null){
                                if(fp.quesPlayers[i].player.isPlaying()){
                                    fp.quesPlayers[i].pause();
                                    fp.quesPlayers[i].onStateStopPlayChange();
                                }
                            }
                        }
                    }
                    image_slide_page.setCurrentItem(newPage);
                    // Moving back onto a question page drops the most recent entry of userAnswer,
                    // so the entry is added again by postPassExamScore when that page is passed
                    // anew.
                    if(Integer.parseInt(startPassList.get(newPage).getContentType())!= 1){
                        if(!Utils.listIsNullOrEmpty(userAnswer)){	//当页面非播放页时，删除最后一个作答
                            userAnswer.remove(userAnswer.size() -1);
                        }
                    }
                    refeshBtnState();
                    break;
                case R.id.task_lesson_next_btn:			//下一题

                    page = image_slide_page.getCurrentItem();
                    fp = (PassFragment) adapter.getItem(page);
                    if(fp != null) {
                        if (fp.player != null)
                            fp.player.pause();
                    }
                    if(fp.quesPlayers != null){
                        for(int i = 0; i < fp.quesPlayers.length; i++){
                            if(fp.quesPlayers[i] != null){
                                if(fp.quesPlayers[i].player.isPlaying()){
                                    fp.quesPlayers[i].pause();
                                    fp.quesPlayers[i].onStateStopPlayChange();
                                }
                            }
                        }
                    }

                    // Question pages copy the fragment's paper state into the activity fields,
                    // because fillBlanks, checkAnswer, saveUserAnswer and both posts read those
                    // fields rather than the fragment. The pager does not move here; it advances
                    // only in postPassExamScore after both requests succeed.
                    if(Integer.parseInt(startPassList.get(page).getContentType())!= 1){
                        examQuestList = fp.examQuestList;
                        questionList = fp.questionList;
                        submitList = fp.submitList;
                        exam = fp.exam;
                        edtMap = fp.edtMap;
                        // An empty question list means the fragment has not loaded its paper yet,
                        // and the tap is ignored.
                        if(!Utils.listIsNullOrEmpty(questionList)){
                            // fillBlanks must run before checkAnswer: it writes the joined fill-in
                            // text into submitList, so a fill-in question never fails the
                            // null-slot check.
                            fillBlanks();
                            boolean isTrueAnswer = checkAnswer(questionList,submitList);
                            if(isTrueAnswer){
                                postPassExam();
                            }
                        }
                    }else{
                        //当当前实体为播放元素
                        image_slide_page.setCurrentItem(page+1);
                        // Play pages need no answers, so the pager moves straight to the next page
                        // and the buttons and progress text follow.
                        refeshBtnState();
                    }

                    break;
                case R.id.task_lesson_submit:	//交卷
                    // Ignores a second tap within the double-click window, so the batch submit or
                    // the result screen is not triggered twice.
                    if(Utils.isFastDoubleClick()){
                        break;
                    }
                    page = image_slide_page.getCurrentItem();
                    PassFragment fpt = (PassFragment) adapter.getItem(page);
                    if(fpt != null) {
                        if (fpt.player != null)
                            fpt.player.pause();
                    }
                    if(fpt.quesPlayers != null){
                        for(int i = 0; i < fpt.quesPlayers.length; i++){
                            if(fpt.quesPlayers[i] != null){
                                if(fpt.quesPlayers[i].player.isPlaying()){
                                    fpt.quesPlayers[i].pause();
                                    fpt.quesPlayers[i].onStateStopPlayChange();
                                }
                            }
                        }
                    }
                    if(Integer.parseInt(startPassList.get(page).getContentType()) != 1){
                        examQuestList = fpt.examQuestList;
                        questionList = fpt.questionList;
                        submitList = fpt.submitList;
                        exam = fpt.exam;
                        edtMap = fpt.edtMap;
                        // Unlike next, submit tells the user the paper is still loading instead of
                        // silently ignoring the tap.
                        if(Utils.listIsNullOrEmpty(questionList)){
                            showToast("加载中，请稍等...");
                            //当题目集合为空时，返回并加载。
                            return;
                        }
                        fillBlanks();

                        boolean isTrueAnswer = checkAnswer(questionList,submitList);
                        if(isTrueAnswer){
                            postPassExam();
                        }
                    }else{
                        // On a play page submit goes straight to the result screen;
                        // isPassThisGetRes acts only on the last page, which is where
                        // refeshBtnState shows the submit button.
                        isPassThisGetRes();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wires the header back arrow to the exit dialog, registers the four buttons and attaches the
     * adapter over the still-empty fragmentPass list, then starts the round request; pages appear
     * only once that request returns.
     */
    private void initView() {
        ll_header.initView(R.drawable.form_back, getString(R.string.pass_startPass_title), null, new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View view) {
                exit();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        exam_content_progress.setVisibility(View.GONE);
        task_lesson_first_btn.setOnClickListener(this);
        task_lesson_next_btn.setOnClickListener(this);
        task_lesson_first_btn1.setOnClickListener(this);
        task_lesson_submit.setOnClickListener(this);
        adapter = new QuestionPagerAdapter(getSupportFragmentManager(), fragmentPass);
        image_slide_page.setAdapter(adapter);
        //获得数据
        getGame();
    }


    /**
     * Requests the round for the game and quest ids of pass and shows a progress dialog until
     * onFinish. On success the content list is stored and the pages are built. A server error
     * shows its message and closes the activity, while a network failure leaves the activity open
     * with no pages and isLoad false.
     */
    private void getGame(){
        final SchoProgress progress = ToastUtils.getPrSchoProgress(_context);
        progress.setMessage("正在加载中");
        progress.show();
        String gameId = pass.getGameId();
        String getQusetId = pass.getQuestId();
        CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                if(json != null){
                    // The whole response is mapped to StartPassVo; its roundMinContentLs replaces
                    // the initial empty startPassList.
                    startPass = JsonUtils.jsonToObject(json.toString(), StartPassVo.class);
                    startPassList = startPass.getRoundMinContentLs();
                    isCanGetNextExamProcess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                showToast(msg);
                finish();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progress.dismiss();
            }
        };
        HttpUtils.startPass(gameId, getQusetId, callBack);

    }


    /**
     * Updates the progress text and chooses, from the current position, which of the two previous
     * buttons, next and submit are visible. task_lesson_first_btn is shown only on the first page
     * or in a single-page round and has no case in onClick, while task_lesson_first_btn1 is the
     * working previous button. Example with 5 pages: on item 0 the text reads 1/5 and next is
     * shown; on item 4 it reads 5/5 and submit is shown in the theme colour.
     */
    private void refeshBtnState() {
        tv_show_jindu.setText(image_slide_page.getCurrentItem() + 1 + "/"
                + startPassList.size());
        // A single-page round is checked first because its only page is both the first and the
        // last.
        if (startPassList.size() == 1) {
            task_lesson_first_btn.setVisibility(View.VISIBLE);
            task_lesson_next_btn.setVisibility(View.GONE);
            task_lesson_next_btn.setVisibility(View.GONE);
            task_lesson_submit.setVisibility(View.VISIBLE);
            setBtnBackground(task_lesson_submit,_context);
        } else if (image_slide_page.getCurrentItem() + 1 == startPassList.size()) {
            task_lesson_first_btn.setVisibility(View.GONE);
            task_lesson_first_btn1.setVisibility(View.VISIBLE);
            task_lesson_first_btn1.setTextColor(ThemeUtils.getThemeColor(getApplicationContext()));
            task_lesson_next_btn.setVisibility(View.GONE);
            task_lesson_submit.setVisibility(View.VISIBLE);
            setBtnBackground(task_lesson_submit,_context);
        } else if (image_slide_page.getCurrentItem() == 0) {
            task_lesson_first_btn.setVisibility(View.VISIBLE);
            task_lesson_first_btn1.setVisibility(View.GONE);
            task_lesson_submit.setVisibility(View.GONE);
            task_lesson_next_btn.setVisibility(View.VISIBLE);
            task_lesson_next_btn.setTextColor(ThemeUtils.getThemeColor(getApplicationContext()));
        } else {
            task_lesson_first_btn.setVisibility(View.GONE);
            task_lesson_first_btn1.setVisibility(View.VISIBLE);
            task_lesson_first_btn1.setTextColor(ThemeUtils.getThemeColor(getApplicationContext()));
            task_lesson_submit.setVisibility(View.GONE);
            task_lesson_next_btn.setVisibility(View.VISIBLE);
            task_lesson_next_btn.setTextColor(ThemeUtils.getThemeColor(getApplicationContext()));
        }
    }

    /***
     * 设置背景
     * @param button
     * @param context
     */
    private void setBtnBackground(Button button,Context context){
        // Builds a fresh rounded rectangle in the theme colour on each call, with a corner radius
        // of 9 pixels, and sets it as the button background.
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(ThemeUtils.getThemeColor(context));
        gd.setCornerRadius(9);
        button.setBackgroundDrawable(gd);
    }

    /**
     * 根据闯关内容创建各题目页面
     */
    private void isCanGetNextExamProcess() {
        // Creates one PassFragment per content entry, passing the entry and the round's
        // questInstId as arguments, in list order so that pager position i matches startPassList
        // index i.
        if (!Utils.listIsNullOrEmpty(startPassList)) {
            for (StartPassInfoVo passInfo : startPassList) {
                PassFragment fp = new PassFragment();	//创建fragment
                Bundle args = new Bundle();			//传递数据
                args.putSerializable("passInfo",passInfo);
                args.putString("questInstId", startPass.getQuestInstId());
                fp.setArguments(args);
                fragmentPass.add(fp);
            }
            adapter.notifyDataSetChanged();
            int count = fragmentPass.size();		//获取题目片段
            image_slide_page.setCurrentItem(0);
            // The offscreen limit equals the page count, so every page stays created and keeps its
            // answers, players and fill-in fields while the user moves between pages.
            image_slide_page.setOffscreenPageLimit(count);
            refeshBtnState();
            // Set last, so the buttons start responding only after the adapter holds the
            // fragments.
            isLoad = true;
        } else{
            // An empty or missing list ends the activity after a toast.
            ToastUtils.showToast(_context,"内容为空");
            finish();
        }
    }


    /**
     * Returns true and opens PassResultActivity only when the pager is on the last page; otherwise
     * it does nothing and returns false, which postPassExamScore uses to decide to advance
     * instead. The result screen receives pass, both instance ids and the userAnswer list cast to
     * Serializable.
     */
    private boolean isPassThisGetRes() {
        if (startPassList.size() - 1 == image_slide_page.getCurrentItem()) {
            PassFragment fp1 = (PassFragment) adapter.getItem(image_slide_page.getCurrentItem());
            if(fp1.player != null){
                fp1.player.stop();
            }
            Intent intent = new Intent(_context,PassResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("passTwo", pass);
            bundle.putString("questInstId", startPass.getQuestInstId());
            bundle.putString("gameInstId", startPass.getGameInstId());
            bundle.putSerializable("userAnswer", (Serializable) userAnswer);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }
    /**
     * Asks for confirmation before leaving. When value is already above 1, finish is requested
     * before the dialog is built. Confirming stops the current page's main player, raises value
     * and finishes; cancelling resets value to 1.
     */
    public void exit(){
        if (value > 1) {
            this.finish();
        }
        // 提示dialog
        final SchoDialog schoDialog = new SchoDialog(_context, getString(R.string.pass_startPass_sureExitPass));
        schoDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PassFragment fp1 = (PassFragment) adapter.getItem(image_slide_page.getCurrentItem());
                if(fp1 != null){
                    if(fp1.player != null){
                        fp1.player.stop();
                    }
                }
                value++;
                schoDialog.dismiss();
                finish();
            }
        });
        schoDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                schoDialog.dismiss();
                value = 1;
            }
        });
        schoDialog.show();
    }



    /**
     * Routes the back key through the same confirmation as the header arrow instead of closing
     * directly.
     */
    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isBind is set when bindService succeeds, so the binding is released even if no
        // connection arrived or the service disconnected.
        if(isBind){
            unbindService(sc);
            isBind = false;
        }
        // Closes the submit progress dialog if it was ever created, so it does not outlive the
        // window.
        if (schoDialog != null) {
            schoDialog.dismiss();
        }
        isRefresh = false;
    }

    /**
     * Stores the remaining read time for a course and, once it reaches zero or below, submits the
     * course's read history. Example: 10000 remaining minus a 12000 read gives -2000, which
     * submits and is stored; later returns skip the deduction because onActivityResult deducts
     * only while the value is positive.
     */
    private void checkReadTime(String courseId, long intervalTime) {
        if (intervalTime <= 0) {
            // 提交阅读记录
            submitReadHistory(courseId);
        }
        intervalTimes.put(courseId, String.valueOf(intervalTime));
    }

    /**
     * Skips an empty course id; otherwise sends the current time in milliseconds, as text, with
     * the course id through CourseUtils.submitHistory.
     */
    private void submitReadHistory(String courseId) {
        if (!Utils.isEmpty(courseId)) {

            CourseUtils.submitHistory("" + System.currentTimeMillis(), courseId, _context);
        }
    }

    /**
     * Handles request code 1 with RESULT_OK: the first return for a course seeds its read
     * allowance, and later returns deduct the reported read time.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Integer.parseInt("1") && resultCode == RESULT_OK) {
            //放回时 接受阅读的时间
            int time = (int)data.getIntExtra("video_time", 0);
            long intervalTime;
            String courseId = data.getStringExtra("objectId");
            // The allowance is seeded only once per course id: half the returned video_time when
            // it is positive, otherwise 15000 ms. Example: a video_time of 60000 gives 30000, and
            // a read_time of 20000 then leaves 10000.
            if (time != 0) {
                if (intervalTimes.get(courseId) == null) {
                    if (time > 0) {
                        // 可阅读时间为视频时长的一半(ms)
                        intervalTime = time / 2;
                    } else {
                        // 默认为15s
                        intervalTime = 15000L;
                    }
                    intervalTimes.put(courseId, String.valueOf(intervalTime));
                }
            } else {
                if (intervalTimes.get(courseId) == null) {
                    // 默认为15s
                    intervalTime = 15000L;
                    intervalTimes.put(courseId, String.valueOf(intervalTime));
                }
            }

            // 扣除已阅读时间
            intervalTime = Long.parseLong(intervalTimes.get(courseId));
            // Nothing is deducted once the allowance is used up, so this path submits a course's
            // history at most once.
            if (intervalTime > 0) {
                long readTime = data.getLongExtra("read_time",0);
                intervalTime = intervalTime - readTime;
                if (!Utils.isEmpty(courseId)) {
                    checkReadTime(courseId, intervalTime);
                }
            }
        }

    }

    /**
     * Validates every question in order and stops at the first incomplete one, showing a toast for
     * its type and returning false. Single choice and true-false need at least one selected
     * option, multi-choice at least two, type 4 a non-empty text, and fill-in at least one
     * non-empty field; other type ids pass unchecked.
     */
    private boolean checkAnswer(List<ExamQuestionVo> questionList, ExamSubmitBean[] submitList) {
        for (int i = 0; i < questionList.size(); i++) {
            // A null slot means nothing was recorded for that question; fillBlanks has already
            // filled the type 6 slots, so only other types reach this toast.
            if (submitList[i] == null) {
                showToast("还有未完成的题目");
                return false;
            }
            switch (submitList[i].getQuestionTypeId()) {
                case 1:			//选择题
                    if (submitList[i].getUserAnswer() == null || !(submitList[i].getUserAnswer().size() >= 1))
                    {
                        showToast("还有未完成的单选题");
                        return false;
                    }
                    break;
                case 2:		//多选
                    if(submitList[i].getUserAnswer() == null ||!(submitList[i].getUserAnswer().size() >= 2))
                    {
                        showToast("多选题至少要选择两个选项");
                        return false;
                    }
                    break;
                case 3:		//对错
                    if(submitList[i].getUserAnswer() == null ||!(submitList[i].getUserAnswer().size() >= 1))
                    {
                        showToast("还有未完成的判断题");
                        return false;
                    }
                    break;
                case 4:			//问答题
                    if(Utils.isEmpty(submitList[i].getProbResult()))
                    {
                        showToast("还有未完成的问答题");
                        return false;
                    }
                    break;
                case 6: // 填空
                    boolean flag = false;
                    // Looks up the question's fields by its list index, the same key fillBlanks
                    // uses.
                    for (EditText et : edtMap.get(i)) {
                        if (!TextUtils.isEmpty(et.getText().toString())) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        showToast("还有未完成的填空题");
                        return false;
                    }
                    break;
                default:
                    break;

            }
        }
        return true;
    }


    /**
     * 保存用户作答结果
     */
    private void saveUserAnswer(List<ExamQuestionVo> questionList, ExamSubmitBean[] submitList) {
        // Writes the user's choices back onto the question objects, which travel to the result
        // screen inside the PassAnalysVo. For single choice and true-false, the option whose id
        // equals the first answer gets that answer as its result. For multi-choice, each option
        // named in the answer set gets its own id. Type 4 copies the text answer; fill-in results
        // were already set by fillBlanks. The method then scores locally and posts the score.
        for (int i = 0; i < questionList.size(); i++) {
            switch (submitList[i].getQuestionTypeId()) {
                case 1:
                    for(int j =0 ; j < questionList.get(i).getExamQuestionOptionVos().size();j++)
                    {
                        ExamQuestionOptionVo optionVo = questionList.get(i).getExamQuestionOptionVos().get(j);
                        // Answers are held as objects whose text is parsed to long to compare with
                        // the option ids.
                        if(optionVo.getId() == Long.parseLong(submitList[i].getUserAnswer().iterator().next().toString())){
                            questionList.get(i).getExamQuestionOptionVos().get(j).setResult(submitList[i].getUserAnswer().iterator().next().toString());

                        }

                    }
                    break;
                case 2:
                    for(int j = 0;j < questionList.get(i).getExamQuestionOptionVos().size(); j++)
                    {
                        ExamQuestionOptionVo optionVo = questionList.get(i).getExamQuestionOptionVos().get(j);
                        Iterator iter = submitList[i].getUserAnswer().iterator();
                        while (iter.hasNext()){
                            if(optionVo.getId() == Long.parseLong(iter.next().toString())){
                                questionList.get(i).getExamQuestionOptionVos().get(j).setResult(String.valueOf(optionVo.getId()));
                            }
                        }
                    }
                    break;
                case 3:
                    for(int j =0 ; j <questionList.get(i).getExamQuestionOptionVos().size();j++)
                    {
                        ExamQuestionOptionVo optionVo = questionList.get(i).getExamQuestionOptionVos().get(j);
                        if(optionVo.getId() == Long.parseLong(submitList[i].getUserAnswer().iterator().next().toString())){
                            questionList.get(i).getExamQuestionOptionVos().get(j).setResult(submitList[i].getUserAnswer().iterator().next().toString());

                        }

                    }
                    break;
                case 4:
                    questionList.get(i).setResult(submitList[i].getProbResult());
                    break;
                default:
                    break;
            }
        }

        //本地用户做题得分
        int[] examResult = new int[2];
        // calculateResult fills examResult, and the code below reads slot 0 as the current score
        // and slot 1 as the correct count.
        ExamUtils.calculateResult(submitList, questionList,
                exam.getQuestExamInfo().getTotalScore(), examResult);
        SavePassResultVo ResultVo = new SavePassResultVo();
        ResultVo.setQuestId(pass.getQuestId());
        ResultVo.setExamResultId(ExamUtils.getExamResultId(examQuestList));
        ResultVo.setQuestContentInstId(exam.getQuestContentInstId());		//问卷试卷Id
        ResultVo.setCurrScore(examResult[0]);
        ResultVo.setCurrCorrectNum(examResult[1]);
        //每道题闯关解析结果
        PassAnalysVo passAnalysVo = new PassAnalysVo();
        // 得分题目详情
        passAnalysVo.setExamQuestionVos(questionList);
        // 试卷名字
        passAnalysVo.setExamName(exam.getQuestExamInfo().getExamName());
        // The score post runs only after the batch answer submit has succeeded, since this method
        // is called from that callback.
        postPassExamScore(ResultVo,passAnalysVo);
    }

    // 填充填空
    private void fillBlanks() {
        // For each fill-in question, joins the texts of its fields with the separator @sc$ho@ and
        // stores the result both as the submit entry's probResult and as the question's result.
        // Example: fields a, empty and c give a@sc$ho@@sc$ho@c. A missing entry is created with
        // the paper's result id, question id, group id and type, but it is kept only for fill-in
        // questions, so other unanswered slots stay null.
        if (!Utils.listIsNullOrEmpty(questionList)) {
            for (int i = 0; i < questionList.size(); i++) {
                ExamSubmitBean bean = submitList[i];
                if (bean == null) {
                    bean = new ExamSubmitBean(ExamUtils
                            .getExamResultId(examQuestList), 1);
                    bean.setProbId(questionList.get(i).getId());
                    bean.setGroupId(questionList.get(i).getSuitId());
                    bean.setQuestionTypeId(questionList.get(i)
                            .getQuestionTypeId());
                }
                if (bean != null && bean.getQuestionTypeId() == 6) { // 填空
                    List<EditText> fillBlankList = edtMap.get(i);
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < fillBlankList.size(); j++) {
                        if (j == fillBlankList.size() - 1) {
                            sb.append(fillBlankList.get(j).getText().toString());
                        } else {
                            sb.append(fillBlankList.get(j).getText().toString())
                                    .append("@sc$ho@");
                        }
                    }
                    bean.setProbResult(sb.toString());
                    // submitList refers to the same array object as the fragment's, so this write
                    // is visible to the fragment too.
                    submitList[i] = bean;
                    questionList.get(i).setResult(sb.toString());
                }
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog and submits all answers of the page in one batch
     * under the paper's result id. On success it continues into saveUserAnswer and leaves the
     * dialog up for the score post; on error or failure it shows a toast and closes the dialog,
     * leaving the user on the page to try again.
     */
    private void postPassExam()
    {
        schoDialog = SchoProgress.createDialog(_context);
        schoDialog.setCancelable(false);
        schoDialog.setCanceledOnTouchOutside(false);
        schoDialog.show();
        HttpUtils.submitExamBatch(ExamUtils.getExamResultId(examQuestList),submitList,new CommonCallback(){
            @Override
            public void onSuccessStr(String result) {
                super.onSuccessStr(result);
                saveUserAnswer(questionList, submitList);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                showToast(msg);
                schoDialog.dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                showToast(getString(R.string.netWork_error));
                schoDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        } );

    }

    /**
     * Posts the locally computed score. Only on success is the page's analysis appended to
     * userAnswer; then either the result screen opens on the last page, or the pager advances to
     * page + 1 and the buttons refresh. Errors only show a toast and leave the user on the same
     * page, and onFinish also closes the progress dialog.
     */
    private void postPassExamScore(SavePassResultVo ResultVo, final PassAnalysVo passAnalysVo){
       HttpUtils.commitPrbToInet(ResultVo,new CommonCallback(){
            @Override
            public void onSuccessStr(String result) {
                super.onSuccessStr(result);
                //记录用户作答
                userAnswer.add(passAnalysVo);
                //不是最后一题时
                if(!isPassThisGetRes()){
                    image_slide_page.setCurrentItem(page +1);
                    refeshBtnState();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                showToast(msg);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                showToast(getString(R.string.netWork_error));
                schoDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                schoDialog.dismiss();
            }
        });
    }

	//获得Messenger对象
	ServiceConnection sc = new ServiceConnection() {
		// Wraps the binder in a Messenger for sending messages to DownloadService and marks the
		// binding as active.
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = new Messenger(service);
			isBind = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clears the Messenger so that callers find no service while it is disconnected.
			mService = null;
		}
	};
}
