/*
 * Shows one stage of a level-based study flow. On lazy load it requests the stage from the server
 * and parses it into a PassPaperQuestionsVo. It then renders either a course header or a list of
 * exam questions. The course path fills the title, tags, praise, favorite, share and download
 * controls, wires the thumbnail or an inline audio player, and posts a delayed study-history
 * submission through a Handler. The question path inflates one row per question and records
 * answers in the public submitList and edtMap, indexed by question position. Download progress
 * arrives as EventBus events, and players and pending history tasks are released when the view or
 * fragment is destroyed.
 */
package com.sylefen.saas_reconfiguration.modules.study.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SystemTools;
import com.sylefen.saas_reconfiguration.commonUtils.TextsUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.MyFlowLayout;
import com.sylefen.saas_reconfiguration.modules.base.view.MyListView;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleImageViewerActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.utils.CategoryUtils;
import com.sylefen.saas_reconfiguration.modules.course.utils.CourseUtils;
import com.sylefen.saas_reconfiguration.modules.course.utils.onekeyshare.OnekeyShare;
import com.sylefen.saas_reconfiguration.modules.download.DownloadEvent;
import com.sylefen.saas_reconfiguration.modules.download.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.download.DownloadService;
import com.sylefen.saas_reconfiguration.modules.download.DownloadUtils;
import com.sylefen.saas_reconfiguration.modules.examination.ExamUtils;
import com.sylefen.saas_reconfiguration.modules.examination.Player;
import com.sylefen.saas_reconfiguration.modules.examination.adapter.ExamOptionAdapter;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.study.activity.StartPassActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CompyVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.PackageItemVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.PassPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.StartPassInfoVo;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 闯关
 */
public class PassFragment extends SchoFragment implements View.OnClickListener {

    private BroadcastReceiver brDownload;
    private CourseVo course;
    private ImageView iv_collect;
    private ImageView down_btn;
    private TextView down_text;
    private TextView colect_text;
    private ImageView iv_video_play;
    private TextView tv_title;
    private TextView tv_title1;
    /**
     * File name of the JPEG written to the temp directory when sharing; the share handler writes
     * it and hands its path to the share dialog.
     */
    private final String SHARE_IMG_NAME = "image.jpg";
    private View layout_down, layout_colect, layout_zan, layout_share;
    private ImageView zan, share;
    /**
     * Keyed by question position, not question id. Free-text questions (types 4 and 5) get an
     * empty list here while the rows are built.
     */
    public HashMap<Integer, ArrayList<String>> optionIds = new HashMap<Integer, ArrayList<String>>();
    /**
     * Maps each free-text question's id, cast to int, to its answer EditText.
     */
    private SparseArray<EditText> editlist = new SparseArray<EditText>();

    private View layout_head_pass;

    private StartPassInfoVo passInfo;
    private List<PackageItemVo> list = new ArrayList<PackageItemVo>();
    /**
     * Parsed server response for this stage; every rendering method reads from it, so it must be
     * set before showPassInfo runs.
     */
    public PassPaperQuestionsVo exam;
    /**
     * Questions of the stage as returned by the server; addPassContent flattens them into
     * questionList, and the answer arrays are sized from this list.
     */
    public List<ExamPaperQuestionsVo> examQuestList = new ArrayList<ExamPaperQuestionsVo>();
    private TextView zan_num, share_num;
    private LinearLayout layout_list;
    private ImageView iv_image, iv_look;
    private TextView tv_content, tv_content_title, course_description, courseComment, iv_course_mark;
    private List<String> courseHaveDownList = new ArrayList<String>();
    private List<String> courseDownloadingList = new ArrayList<String>();
    private PopupWindow window;
    private EditText pop_editText;
    private View new_course_title;
    private View view1;
    private TextView public_time;
    private HashMap<Integer, ArrayList<String>> duoXuanIds = new HashMap<Integer, ArrayList<String>>();
    /**
     * Allocated with one slot per entry of examQuestList when the question list is built.
     */
    public String[] probIds;
    public ArrayList<String> probResults;
    /**
     * One answer bean per question position, created lazily on the first selection or keystroke; a
     * null slot means the question is still unanswered.
     */
    public ExamSubmitBean[] submitList;
    public String[] suitIds;
    /**
     * Audio player for a course whose resource type is "9"; it is created only in that case, so it
     * stays null for every other course.
     */
    public Player player;
    /**
     * Toggle state of the course audio button: true while the last tap started playback, false
     * after a pause.
     */
    private boolean isPlay = false;
    private boolean isShow;

    /**
     * Copied from the parsed stage when the question list is built.
     */
    public String questContentInstId;

    /**
     * Stays true until the course audio is first started or paused, so the first play loads the
     * URL and later plays resume.
     */
    private boolean isFirstPlay = true;
    private SeekBar seekBar;
    private TextView course_play_time;
    private TextView course_all_time;
    private RelativeLayout rlNormalThumb;
    private ImageView course_play;
    private LinearLayout ll_voice;
    private View progress_bar;
    private View course_comment_view, course_description_view;

    /**
     * Both are created by initSaveHistoryTask; submitCourseHistory posts the task on this handler,
     * and onDestroy removes it.
     */
    private Handler submitHistoryHandler;
    private Runnable submitHistoryTask;

    /**
     * Set once history tracking has begun so that later taps do not post the delayed history task
     * again.
     */
    private boolean startsubmitCourseHistory = false;

    /**
     * Long.MAX_VALUE marks "not set yet"; the first thumbnail tap on a non-video course replaces
     * it with 15000 ms.
     */
    public long intervalTime = Long.MAX_VALUE;

    private String resType;
    private String title;
    private String htmlUrl;
    private String resUrl;
    private String resName;
    private String pages;
    /**
     * Position of the free-text question whose field last gained or lost focus.
     */
    private int currentInddex;
    private ArrayList<String> editQuestionList = new ArrayList<String>();
    /**
     * Sized like examQuestList and filled only for questions with an audio URL, so unused slots
     * stay null.
     */
    public Player[] quesPlayers;
    /**
     * Position of the question whose audio button was tapped last; -1 means none yet, which is
     * also the value restored on view teardown.
     */
    public int currPlayPos = -1;
    /**
     * Question position to the blank EditTexts of an inline fill-in question (type "6"), in the
     * order the blanks appear in the text.
     */
    public Map<Integer, List<EditText>> edtMap = new HashMap<Integer, List<EditText>>();

    public long examResultId;
    /**
     * Flat question list produced by ExamUtils from examQuestList; rows are built from it in
     * order, and its index is the answer index used everywhere else.
     */
    public List<ExamQuestionVo> questionList;

    /**
     * Stage-instance id taken from the fragment arguments and forwarded with the stage request.
     */
    private String questInstId;

    /**
     * Saved in onCreateView because addPassContent inflates question rows later, after the network
     * reply.
     */
    private LayoutInflater inflater;

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_pass;
    }

    @Override
    protected void initView() {
        // Registration lets onEventMainThread receive DownloadEvent posts; onDestroyView
        // unregisters, so these two calls must stay paired.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        // Without arguments passInfo stays null, and onLazyLoadData would then fail on its first
        // getter.
        if (args != null) {
            passInfo = (StartPassInfoVo) args.getSerializable("passInfo");
            questInstId = args.getString("questInstId");
        }
    }

    @Override
    protected void onLazyLoadData() {
        // The three ids and questInstId come from the launch arguments and identify which stage
        // content the server returns.
        String questContentId = passInfo.getQuestContentId();
        String contentType = passInfo.getContentType();
        String contentId = passInfo.getContentId();
        getGameInfo(questContentId, contentType, contentId, questInstId);
    }


    /**
     * Shows a progress dialog and requests the stage. On success the JSON is parsed into exam and
     * rendered. Every other outcome (null body, error, failure, finish) dismisses the dialog, so
     * it cannot stay on screen.
     */
    private void getGameInfo(String questContentId, String contentType, String contentId, String questInstId) {
        ToastUtils.showProgressDialog(mContext, "正在加载中");
        CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                if (json != null) {
                    // Round-trips the JSON object through its string form to map it onto
                    // PassPaperQuestionsVo.
                    exam = JsonUtils.jsonToObject(json.toString(), PassPaperQuestionsVo.class);
                    // showPassInfo does not dismiss the dialog itself; onFinish does.
                    showPassInfo();
                } else {
                    ToastUtils.dismissProgressDialog();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.showToast(mContext, msg);
                ToastUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtils.dismissProgressDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtils.dismissProgressDialog();
            }
        };
        // The callback runs after the reply, so the views touched in showPassInfo must already
        // exist, which holds because the content view is built before lazy load.
        HttpUtils.getGameInfo(questContentId, contentType, contentId, questInstId, callBack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so addPassContent can inflate rows with the same inflater the fragment was created
        // with.
        this.inflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Chooses one of three outcomes. A non-empty package list only shows an "unsupported content
     * package" toast. Otherwise a course renders the header, and only when there is no course does
     * a non-empty question list render the question rows, so a stage with both shows just the
     * course.
     */
    private void showPassInfo() {
        layout_list = (LinearLayout) getViewById(R.id.layout_list);
        layout_head_pass = getViewById(R.id.layout_head_pass);
        ArrayList<PackageItemVo> packgeList = exam.getPackageItemLs();
        course = exam.getCourse();
        if (!Utils.listIsNullOrEmpty(packgeList)) {
            ToastUtils.showToast(mContext, "暂不支持内容包类型");
        } else {
            examQuestList = exam.getExamPaperQuestionsVos();
            // The header layout is made visible here and again by displayHeadView inside initData.
            if (course != null) {
                layout_head_pass.setVisibility(View.VISIBLE);
                initHeaderView();
            } else if (!Utils.listIsNullOrEmpty(examQuestList)) {
                addPassContent();
            }

        }

    }

    private void initHeaderView() {
        // Looks up every header view before initData touches them; the click listeners for
        // favorite, download, praise and share all route to onClick.
        new_course_title = mContentView.findViewById(R.id.new_course_title);
        new_course_title.setVisibility(View.GONE);
        iv_collect = (ImageView) mContentView.findViewById(R.id.iv_collect);
        colect_text = (TextView) mContentView.findViewById(R.id.colect_text);
        courseComment = (TextView) mContentView.findViewById(R.id.course_comment);
        public_time = (TextView) mContentView.findViewById(R.id.public_time);
        view1 = (View) mContentView.findViewById(R.id.view1);
        iv_collect.setOnClickListener(this);
        down_btn = (ImageView) mContentView.findViewById(R.id.down_btn);
        down_text = (TextView) mContentView.findViewById(R.id.down_text);
        layout_down = (View) mContentView.findViewById(R.id.layout_down);
        down_btn.setOnClickListener(this);
        layout_colect = (View) mContentView.findViewById(R.id.layout_colect);
        layout_zan = (View) mContentView.findViewById(R.id.layout_zan);
        zan = (ImageView) mContentView.findViewById(R.id.zan);
        share = (ImageView) mContentView.findViewById(R.id.share);
        layout_share = (View) mContentView.findViewById(R.id.layout_share);
        zan_num = (TextView) mContentView.findViewById(R.id.zan_num);
        share_num = (TextView) mContentView.findViewById(R.id.share_num);
        view1.setBackgroundColor(ThemeUtils.getThemeColor(getActivity()));
        zan.setOnClickListener(this);
        share.setOnClickListener(this);
        tv_content_title = (TextView) mContentView.findViewById(R.id.tv_content_title);
        course_comment_view = (View) mContentView.findViewById(R.id.course_comment_view);
        course_description_view = (View) mContentView.findViewById(R.id.course_description_view);
        course_description = (TextView) mContentView.findViewById(R.id.course_description);
        tv_content = (TextView) mContentView.findViewById(R.id.tv_content);
        iv_course_mark = (TextView) mContentView.findViewById(R.id.iv_course_mark);
        iv_image = (ImageView) mContentView.findViewById(R.id.iv_image);
        iv_look = (ImageView) mContentView.findViewById(R.id.iv_look);
        iv_video_play = (ImageView) mContentView.findViewById(R.id.iv_video_play);
        tv_title1 = (TextView) mContentView.findViewById(R.id.tv_title1);
        rlNormalThumb = (RelativeLayout) mContentView.findViewById(R.id.rl_normal_thumb);
        progress_bar = mContentView.findViewById(R.id.progress_bar);
        ll_voice = (LinearLayout) mContentView.findViewById(R.id.voice_course_ll);
        course_play = (ImageView) mContentView.findViewById(R.id.voice_course_play);
        course_play_time = (TextView) mContentView.findViewById(R.id.course_has_play_tv);
        course_all_time = (TextView) mContentView.findViewById(R.id.course_all_play_tv);
        seekBar = (SeekBar) mContentView.findViewById(R.id.voice_seekbar);
        // Applies the user's stored extra font size to the title, body and description views.
        TextsUtils.setSizeAp(SPUtils.getInt("addFontSize"));
        TextsUtils.changeTextViewSize(tv_content_title);
        TextsUtils.changeTextViewSize(tv_content);
        TextsUtils.changeTextViewSize(course_description);
        // Must run after all lookups above, since initData writes to these fields without null
        // checks.
        initData();
    }

    private void initData() {
        // When package items exist, the first item's course replaces the current course before the
        // header is filled.
        if (!Utils.listIsNullOrEmpty(exam.getPackageItemLs())) {
            course = exam.getPackageItemLs().get(0).getCourse();
        }
        // Shows the header when a course exists and hides it otherwise; the rest of the method
        // runs only for a non-null course.
        displayHeadView(course);
        if (course != null) {
            public_time.setText(Utils.format(course.getPubTime()));

            // Empty or null comment and description text hide their whole sections instead of
            // showing a blank block.
            if (course.getCourseComment() != null && !course.getCourseComment().equals("")) {
                course_comment_view.setVisibility(View.VISIBLE);
                courseComment.setText(course.getCourseComment());
            } else {
                course_comment_view.setVisibility(View.GONE);
            }

            if (course.getDescription() != null && !course.getDescription().equals("")) {
                course_description_view.setVisibility(View.VISIBLE);
                course_description.setText(course.getDescription());
            } else {
                course_description_view.setVisibility(View.GONE);
            }

            tv_content_title.setText(course.getTitle());

            // Body text is shown only when present and the resource type is not "8".
            if (course.getContents() != null && !course.getResTypeId().equals("8")) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(course.getContents());
            } else {
                tv_content.setVisibility(View.GONE);
            }

            ImageUtils.LoadImg(iv_image, course.getMiddleIcon());
            ArrayList<CompyVo> tagList = course.getCompyVoLs();
            // Only the first competency tag is displayed, even when the course has several.
            if (tagList != null && tagList.size() > 0) {
                tv_title1.setVisibility(View.VISIBLE);
                tv_title1.setText(tagList.get(0).getCompetencyName());
            } else {
                tv_title1.setVisibility(View.GONE);
            }
            // The download control is shown only when the stored flag allows it (default true) and
            // the course has a download URL.
            if (SPUtils.getBoolean("study_course_download_visible", true)) {
                if (!Utils.isEmpty(course.getDownloadUrl())) {
                    layout_down.setVisibility(View.VISIBLE);
                    String userId = SPUtils.getString("userid");
                    String orgId = SPUtils.getString("orgId");
                    List<DownloadInfo> diflist = new ArrayList<DownloadInfo>();
                    try {
                        // Looks up a stored download record for this course, organization and
                        // user; on a database error the list stays empty and the course shows as
                        // not downloaded.
                        diflist = DBUtil
                                .getDB()
                                .findAll(
                                        Selector.from(DownloadInfo.class)
                                                .where("courseId", "=", course.getCourseId())
                                                .and("orgId", "=", orgId).and("userId", "=", userId)
                        );
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // The first matching record decides the label: status 1 is downloaded, 0
                    // downloading, 2 paused. With any record the button is disabled so the same
                    // course is not queued twice.
                    if (diflist != null && diflist.size() > 0) {
                        DownloadInfo dif = diflist.get(0);
                        if (dif.getStatus() == 1) {
                            down_text.setText(getString(R.string.study_courseDownload_downloaded));
                        } else if (dif.getStatus() == 0) {
                            down_text.setText(getString(R.string.study_courseDownload_downloading));
                        } else if (dif.getStatus() == 2) {
                            down_text.setText(getString(R.string.study_courseDownload_pause));
                        }
                        down_btn.setImageResource(R.drawable.course_detail_16);
                        down_btn.setClickable(false);
                    } else {
                        down_text.setText(getString(R.string.study_courseDownload_undownload));
                    }
                } else {
                    layout_down.setVisibility(View.GONE);
                }
            } else {
                layout_down.setVisibility(View.GONE);
            }

            // Praise count is shown as "label(count)"; an already-praised course marks both the
            // icon and the count as selected.
            if (SPUtils.getBoolean("study_course_appraise_visible", true)) {
                layout_zan.setVisibility(View.VISIBLE);
                zan_num.setText(getString(R.string.study_courseInfo_praise) + "(" + course.getAppraiseNum() + ")");
                if (course.isHasAppraised()) {
                    zan.setSelected(true);
                    zan_num.setSelected(true);
                } else {
                    zan_num.setSelected(false);
                }
            } else {
                layout_zan.setVisibility(View.GONE);
            }

            // Selection state of the favorite icon mirrors hasFavrited, and the label switches
            // between "collected" and "collect".
            if (SPUtils.getBoolean("study_course_collect_visible", true)) {
                layout_colect.setVisibility(View.VISIBLE);
                if (course.isHasFavrited()) {
                    iv_collect.setSelected(true);
                    colect_text.setText(getString(R.string.study_courseinfo_collected));
                } else {
                    iv_collect.setSelected(false);
                    colect_text.setText(getString(R.string.study_courseinfo_collect));
                }
            } else {
                layout_colect.setVisibility(View.GONE);
            }
            // A share flag of 2 hides sharing; any other value shows it.
            if (course.getShareFlag() == 2) {
                layout_share.setVisibility(View.GONE);
            } else {
                layout_share.setVisibility(View.VISIBLE);
            }

            /** 课件分类标签显示 */
            String columnName = course.getColumnName();
            // The category badge is set from the column name only when that name is non-empty.
            if (!TextUtils.isEmpty(columnName)) {
                iv_course_mark.setVisibility(View.VISIBLE);
                CategoryUtils.setCategory(mContext, iv_course_mark, columnName);
            } else {
                iv_course_mark.setVisibility(View.GONE);
            }
            // The video play overlay is shown for resource type "1"; setCourseDetailDataToView may
            // hide it again.
            if (course.getResTypeId().equals("1")) {
                iv_video_play.setVisibility(View.VISIBLE);
            }
            // Wires the thumbnail or audio controls last, after all visibility has been decided.
            setCourseDetailDataToView();
        }
    }

    /**
     * Caches the course's resource fields, then branches on the resource type. Single-character
     * types 3 through 9 are matched against the comma list as a substring. Those types get the
     * document/audio handling; every other type gets the image/video handling.
     */
    private void setCourseDetailDataToView() {
        resType = course.getResTypeId();
        title = course.getTitle();
        resUrl = course.getResUrl();
        resName = course.getResName();
        pages = course.getPages();

        if (!TextUtils.isEmpty(resType) && ("3,4,5,6,7,8,9".contains(resType))) {
            rlNormalThumb.setVisibility(View.VISIBLE);
            iv_look.setVisibility(View.VISIBLE);
            iv_video_play.setVisibility(View.GONE);
            // Type "7" shows no look icon and its thumbnail is made non-clickable.
            if (resType.equals("7")) {
                iv_look.setVisibility(View.GONE);
                rlNormalThumb.setClickable(false);
            }

            // Type "9" is inline audio: it builds a Player bound to the seek bar and time labels
            // and shows the voice controls instead of a thumbnail action.
            if (resType.equals("9")) {
                player = new Player(seekBar, course_all_time, course_play_time, course_play);
                seekBar.setOnSeekBarChangeListener(new SeekBarEvent(player));
                iv_video_play.setVisibility(View.GONE);
                rlNormalThumb.setClickable(false);
                iv_look.setVisibility(View.GONE);
                progress_bar.setVisibility(View.VISIBLE);
                ll_voice.setVisibility(View.VISIBLE);
                course_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first tap posts the history task once. With no audio time it waits
                        // 15000 ms. Otherwise the delay is half the audio time times 1000 ms,
                        // using integer division, so an audio time of 91 gives 45 * 1000 = 45000
                        // ms.
                        if (!startsubmitCourseHistory) {
                            if (course.getAudioTime() < 1) {
                                submitCourseHistory(15000);
                            } else {
                                submitCourseHistory(course.getAudioTime() / 2 * 1000);
                            }
                        }

                        // Tapping while playing pauses and marks the first play as done, so the
                        // next tap resumes instead of reloading.
                        if (isPlay) {
                            isPlay = !isPlay;
                            isFirstPlay = false;
                            course_play.setImageResource(R.drawable.course_play);
                            player.pause();
                        } else {
                            isPlay = !isPlay;
                            course_play.setImageResource(R.drawable.loading_play);
                            // The first start loads resUrl into the player; later starts call
                            // play() to resume from the paused position.
                            if (isFirstPlay) {
                                isFirstPlay = false;
                                player.playUrl(resUrl);
                            } else {
                                player.play();
                            }
                        }
                    }
                });
            } else {
                // For the other types in this branch, a tap opens the course through CourseUtils
                // with the resource fields and "fromwhere" set to "1"; contents are added only
                // when non-empty.
                rlNormalThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> dataMap = new HashMap<String, String>();
                        dataMap.put("resType", resType);
                        dataMap.put("courseId", course.getCourseId());
                        dataMap.put("coueseTitle", title);
                        dataMap.put("resUrl", resUrl);
                        dataMap.put("pages", pages);
                        dataMap.put("resName", course.getResName());
                        dataMap.put("fromwhere", "1");
                        if (!Utils.isEmpty(course.getContents())) {
                            dataMap.put("contents", course.getContents());
                        }
                        CourseUtils.courseThumbImageClick(getActivity(), dataMap);
                        // Type "1" cannot reach this listener, since it is outside this branch, so
                        // the check always passes. The first tap marks tracking started and sets
                        // intervalTime to 15000 if it is still unset, without posting the task.
                        if (!resType.equals("1") && !startsubmitCourseHistory) {
                            startsubmitCourseHistory = true;
                            if (intervalTime == Long.MAX_VALUE) {
                                intervalTime = 15000;
                            }
                        }
                    }
                });
            }
            // Creates the handler and task before the type "7" check below and before any audio
            // tap can call submitCourseHistory. submitCourseHistory does nothing while the handler
            // is null.
            initSaveHistoryTask();
            // Type "7" starts the 15-second history countdown as soon as it is displayed, with no
            // tap needed.
            if (course.getResTypeId().equals("7")) {
                if (!startsubmitCourseHistory) {
                    submitCourseHistory(15000);
                }
            }
        } else {
            // Remaining types: "2" shows the look icon, and any other type shows the video play
            // icon.
            rlNormalThumb.setVisibility(View.VISIBLE);
            if (resType.equals("2")) {
                iv_look.setVisibility(View.VISIBLE);
                iv_video_play.setVisibility(View.GONE);
            } else {
                iv_look.setVisibility(View.GONE);
                iv_video_play.setVisibility(View.VISIBLE);
            }

            // Tapping the image opens the course with an empty book intro and the htmlUrl field.
            iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> dataMap = new HashMap<String, String>();
                    dataMap.put("resType", resType);
                    dataMap.put("courseId", course.getCourseId());
                    dataMap.put("resUrl", course.getResUrl());
                    dataMap.put("bookIntro", "");
                    dataMap.put("htmlUrl", htmlUrl);
                    dataMap.put("fromwhere", "1");
                    CourseUtils.courseThumbImageClick(getActivity(), dataMap);
                    // For non-video types the first tap marks tracking started and sets
                    // intervalTime to 15000 if unset. For type "1" only the flag is set, so no
                    // timed task is posted from here.
                    if (!resType.equals("1")) {
                        if (!startsubmitCourseHistory) {
                            startsubmitCourseHistory = true;
                            if (intervalTime == Long.MAX_VALUE) {
                                intervalTime = 15000;
                            }
                        }
                    } else {
                        startsubmitCourseHistory = true;
                    }
                }
            });
        }
    }

    /**
     * Builds one inflated row per question in questionList and appends it to layout_list. Each row
     * is configured by question type (single, multiple, free text, inline blanks) and media type
     * (image or audio). Its listeners write answers into the per-position arrays and maps, so
     * position i in questionList is position i in submitList, edtMap and optionIds.
     */
    private void addPassContent() {
        if (!Utils.listIsNullOrEmpty(examQuestList)) {
            // The answer arrays are sized from examQuestList, while the loop below runs over
            // questionList.
            probIds = new String[examQuestList.size()];
            suitIds = new String[examQuestList.size()];
            submitList = new ExamSubmitBean[examQuestList.size()];
            questionList = ExamUtils.getQuestionList(examQuestList);
            questContentInstId = exam.getQuestContentInstId();
            probResults = new ArrayList<String>();

            // count is a final copy of i so the listeners created in this iteration keep their own
            // question position.
            for (int i = 0; i < questionList.size(); i++) {
                final int count = i;
                // Inflated without a parent; the row is attached only at the end of the iteration,
                // and only when its question is non-null.
                final View passContentView = inflater.inflate(R.layout.frg_pass_content, null);

                final ExamQuestionVo eq;
                final ImageView examimage;
                final MyFlowLayout mfl;
                final MyListView lv;
                final EditText et_question_answer;
                final ImageView view1 = (ImageView) passContentView.findViewById(R.id.iv_quest_1);//单选多选圆圈btn
                TextView tv_tag_single = (TextView) passContentView.findViewById(R.id.tv_tag_single);
                TextView tv_tag_multi = (TextView) passContentView.findViewById(R.id.tv_tag_muluti);
                TextView tv_tag_fill = (TextView) passContentView.findViewById(R.id.tv_tag_fill);
                TextView tvTitle = (TextView) passContentView.findViewById(R.id.tv_quest_title1);
                final LinearLayout ll_ques_voice = (LinearLayout) passContentView.findViewById(R.id.voice_course_ll);
                final ImageView playBtn = (ImageView) passContentView.findViewById(R.id.voice_course_play);
                final TextView tv_curPlayTime = (TextView) passContentView.findViewById(R.id.course_has_play_tv);
                final TextView tv_course_all_time = (TextView) passContentView.findViewById(R.id.course_all_play_tv);
                final SeekBar ques_seekBar = (SeekBar) passContentView.findViewById(R.id.voice_seekbar);


                examimage = (ImageView) passContentView.findViewById(R.id.exam_image);//图片
                mfl = (MyFlowLayout) passContentView.findViewById(R.id.fill_blank_layout);
                lv = (MyListView) passContentView.findViewById(R.id.lv_questions);//选择答案
                et_question_answer = (EditText) passContentView.findViewById(R.id.et_question_answer);
                eq = questionList.get(i);
                final List<EditText> fillBlankList = new ArrayList<EditText>();
                if (eq != null) {

                    /** 音视频 */
                    if (!TextUtils.isEmpty(eq.getQuesType())) {
                        // A media type of "5" with a URL gets its own audio player row. The player
                        // array is allocated on the first such question.
                        if ("5".equals(eq.getQuesType())) {
                            if (!TextUtils.isEmpty(eq.getUrl())) {
                                if (quesPlayers == null) {
                                    quesPlayers = new Player[examQuestList.size()];
                                }
                                ll_ques_voice.setVisibility(View.VISIBLE);
                                // An empty audio time leaves the total label at "/00:00".
                                // Otherwise minutes and seconds are printed without padding, so
                                // 125 becomes "/2:5".
                                Integer audioTime = TextUtils.isEmpty(eq.getAudioTime()) ? null
                                        : Integer.parseInt(eq.getAudioTime());
                                if (audioTime != null) {
                                    tv_course_all_time.setText("/" + audioTime / 60 + ":" + audioTime % 60);
                                } else {
                                    tv_course_all_time.setText("/00:00");
                                }

                                final Player ques_player = new Player(ques_seekBar, tv_course_all_time,
                                        tv_curPlayTime, playBtn);
                                // Stored by question position so another question's button can
                                // stop this player.
                                quesPlayers[count] = ques_player;
                                ques_seekBar.setOnSeekBarChangeListener(new SeekBarEvent(ques_player));
                                playBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Before toggling, a player started from a different
                                        // question is stopped and paused, so only one question's
                                        // audio plays at a time.
                                        if (currPlayPos > -1 && currPlayPos != count) {
                                            quesPlayers[currPlayPos].onStateStopPlayChange();
                                            quesPlayers[currPlayPos].pause();
                                        }
                                        // The player's isPlaying state decides between pause and
                                        // start; a first start shows the loading animation and
                                        // loads the question URL.
                                        if (ques_player.player.isPlaying()) {
                                            ques_player.onStateStopPlayChange();
                                            ques_player.pause();
                                        } else {
                                            if (ques_player.isFirstPlay) {
                                                ques_player.showLoadingAnim();
                                                ques_player.playUrl(eq.getUrl());
                                            } else {
                                                ques_player.play();
                                            }
                                        }
                                        // Recorded after every tap, pause included, so the next
                                        // tap on another question knows which player to stop.
                                        currPlayPos = count;
                                    }
                                });

                            }
                        }
                    }

                    /** 题目 */
                    if (!TextUtils.isEmpty(eq.getContent())) {
                        // Titles are numbered from 1 with a "、" separator; an empty content still
                        // gets its number.
                        tvTitle.setText((i + 1) + "、" + eq.getContent());
                    } else {
                        tvTitle.setText((i + 1) + "、");
                    }

                    /** 区分题型 */
                    String questionTypeId = "" + eq.getQuestionTypeId();
                    if ("1".equals(questionTypeId)) {
                        lv.setChoiceMode(MyListView.CHOICE_MODE_SINGLE);
                        tv_tag_single.setVisibility(View.VISIBLE);
                        mfl.setVisibility(View.GONE);
                    } else if ("2".equals(questionTypeId)) {
                        lv.setChoiceMode(MyListView.CHOICE_MODE_MULTIPLE);
                        tv_tag_multi.setVisibility(View.VISIBLE);
                        mfl.setVisibility(View.GONE);
                    } else if ("4,5".contains(questionTypeId)) {
                        editlist.put((int) eq.getId(), et_question_answer);
                        tv_tag_fill.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                        et_question_answer.setVisibility(View.VISIBLE);
                        mfl.setVisibility(View.GONE);

                        ArrayList<String> list = new ArrayList<String>();
                        optionIds.put(count, list);
                    } else if ("6".contains(questionTypeId)) {
                        mfl.setVisibility(View.VISIBLE);
                        tvTitle.setText((i + 1) + "、");

                        // Cleared first so a reused layout never keeps old characters or blanks.
                        mfl.removeAllViews();
                        String title = eq.getContent();
                        // Counts the $spaces$ markers; each one becomes one EditText.
                        Pattern p = Pattern.compile("\\$spaces\\$");    //匹配正则表达式$spaces$
                        Matcher m = p.matcher(title);
                        int blankSize = 0;
                        while (m.find()) {    //这一步使得blankSize变成了一共有多少空位
                            blankSize++;
                        }
                        // split drops trailing empty pieces but keeps a leading one. For
                        // "A$spaces$B$spaces$" the pieces are "A" and "B" with blankSize 2, giving
                        // A, blank, B, blank. For "$spaces$X" the pieces are "" and "X" with
                        // blankSize 1, giving blank, X.
                        String temp[] = title.split("\\$spaces\\$");
                        // Each character becomes its own TextView so the flow layout can wrap the
                        // text between any two characters.
                        for (String c : temp) {
                            //每个字符创建一个textView
                            for (int j = 0; j < c.length(); j++) {
                                TextView tv = new TextView(getActivity());
                                tv.setTextSize(16.0F);
                                tv.setTextColor(mContext.getResources().getColor(R.color.integral_color));

                                MyFlowLayout.LayoutParams ll_lp = new MyFlowLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                                tv.setLayoutParams(ll_lp);

                                tv.setText(String.valueOf(c.charAt(j)));
                                mfl.addView(tv);
                            }
                            // A blank follows each piece while markers remain, so the number of
                            // EditTexts equals the marker count.
                            if (blankSize > 0) {
                                EditText ed = new EditText(getActivity());
                                ed.setTextColor(mContext.getResources().getColor(R.color.integral_color));
                                ed.setTextSize(16.0F);
                                ed.setSingleLine();
                                ed.setMinEms(3);
                                ed.setGravity(Gravity.CENTER);
                                ed.setBackgroundResource(R.drawable.fill_blank_bg);
                                ed.setPadding(0, 0, 0, 0);
                                // Blanks are recorded in display order; edtMap stores this list
                                // for the question after the loop over pieces.
                                fillBlankList.add(ed);
                                mfl.addView(ed, new MyFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                blankSize--;
                            }
                        }
                    } else {
                        // Any other type id falls back to single choice.
                        lv.setChoiceMode(MyListView.CHOICE_MODE_SINGLE);
                        tv_tag_single.setVisibility(View.VISIBLE);
                        mfl.setVisibility(View.GONE);
                    }

                    /** 音视频 */
                    String quesType = eq.getQuesType();
                    // A missing media type counts as "1", plain text, which hides both the audio
                    // row and the image.
                    if (Utils.isEmpty(quesType)) {
                        quesType = "1";
                    }

                    // Types "2" and "3" load the question URL into the image view with a default
                    // picture on error. Type "5" keeps the audio row visible.
                    if (quesType.equals("1")) {
                        ll_ques_voice.setVisibility(View.GONE);
                        examimage.setVisibility(View.GONE);
                    } else if (quesType.equals("2")) {
                        ll_ques_voice.setVisibility(View.GONE);
                        ImageUtils.LoadImgWithErr(examimage, eq.getUrl(), R.drawable.default_img);
                        examimage.setVisibility(View.VISIBLE);
                    } else if (quesType.equals("3")) {
                        ll_ques_voice.setVisibility(View.GONE);
                        ImageUtils.LoadImgWithErr(examimage, eq.getUrl(), R.drawable.default_img);
                        examimage.setVisibility(View.VISIBLE);
                    } else if (quesType.equals("4")) {
                        ll_ques_voice.setVisibility(View.GONE);
                        examimage.setVisibility(View.GONE);
                    } else if (quesType.equals("5")) {
                        ll_ques_voice.setVisibility(View.VISIBLE);
                        examimage.setVisibility(View.GONE);
                    }
                    /** 点击图片放大 */
                    examimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), SimpleImageViewerActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.putExtra("imageurl", eq.getUrl());
                            getActivity().startActivity(intent);
                        }
                    });

                    /** 选择题选项 */
                    if ("1,2,3".contains(questionTypeId)) {
                        List<ExamQuestionOptionVo> questList = eq.getExamQuestionOptionVos();
                        final ExamOptionAdapter pcAdapter = new ExamOptionAdapter(mContext);
                        pcAdapter.setData(questList);
                        lv.setAdapter(pcAdapter);
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ExamSubmitBean bean = submitList[count];
                                if (bean == null) {
                                    bean = new ExamSubmitBean(ExamUtils.getExamResultId(examQuestList), 1);
                                    bean.setProbId(eq.getId());
                                    bean.setGroupId(eq.getSuitId());
                                    bean.setQuestionTypeId(eq.getQuestionTypeId());
                                }
                                // Single choice passes true to addUserAnswer; multiple choice
                                // passes the selection limit. When the bean rejects the option, a
                                // toast shows the limit, or 0 when the limit mode is not 2.
                                switch (lv.getChoiceMode()) {
                                    case MyListView.CHOICE_MODE_SINGLE:
                                        bean.addUserAnswer(id, true);
                                        break;
                                    case MyListView.CHOICE_MODE_MULTIPLE:
                                        if (!bean.addUserAnswer(id, false, eq.getLimitSelectCount())) {
                                            ToastUtils.showToast(mContext,
                                                    getString(R.string.exam_tips, eq.getLimitSelect() == 2 ? eq.getLimitSelectCount() : 0));
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // The bean is stored back even after a rejected selection, and the
                                // adapter highlight is refreshed from the bean's current answers.
                                submitList[count] = bean;
                                pcAdapter.setSelected(bean.getUserAnswer());
                            }
                        });
                    } else if ("4,5".contains(questionTypeId)) {
                        // Focus changes, gained or lost, record this question's position.
                        et_question_answer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                currentInddex = count;
                            }
                        });
                        et_question_answer.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                String ans = et_question_answer.getText().toString();
                                // Text longer than 500 characters only triggers a toast and is not
                                // saved. The bean keeps the last text of at most 500 characters.
                                if (ans.length() > 500) {
                                    ToastUtils.showToast(mContext, "字数超过500！");
                                } else {
                                    ExamSubmitBean bean = submitList[count];
                                    if (bean == null) {
                                        bean = new ExamSubmitBean(ExamUtils.getExamResultId(examQuestList), 1);
                                        bean.setProbId(eq.getId());
                                        bean.setGroupId(eq.getSuitId());
                                        bean.setQuestionTypeId(eq.getQuestionTypeId());
                                    }
                                    // Each accepted keystroke replaces the stored answer with the
                                    // full field text, creating the bean on first input.
                                    bean.setProbResult(ans);
                                    submitList[count] = bean;
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                    } else if ("6".contains(questionTypeId)) {
                        // For inline blanks, answers are not copied into submitList; they stay in
                        // the EditTexts stored in edtMap.
                        edtMap.put(count, fillBlankList);
                    }
                    layout_list.addView(passContentView);
                }
            }
        }
    }

    /**
     * Header visibility follows whether a course exists.
     */
    private void displayHeadView(CourseVo c) {
        if (c != null) {
            layout_head_pass.setVisibility(View.VISIBLE);
        } else {
            layout_head_pass.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a favorite request for the course and, on a non-empty reply, shows the server message
     * and marks the course as favorited.
     */
    private void collectCourse() {
        ToastUtils.showProgressDialog(mContext, getString(R.string.loading_tips));
        // The course id is parsed to int and turned back into a string for the request, so a
        // non-numeric id throws before any request is made.
        final int courseId = Integer.parseInt(course.getCourseId());
        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (!StringUtils.isEmpty(t)) {
                    JSONObject json = JsonUtils.getObject(t);
                    ToastUtils.showToast(mContext, json.optString("msg"));
                    // The flag is set just before the check below, so the "collected" branch is
                    // the one that runs.
                    course.setHasFavrited(true);
                    if (course.isHasFavrited()) {
                        iv_collect.setSelected(true);
                        colect_text.setText(getString(R.string.study_courseinfo_collected));
                    } else {
                        iv_collect.setSelected(false);
                        colect_text.setText(getString(R.string.study_courseinfo_collect));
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
                ToastUtils.dismissProgressDialog();
            }
        };
        // The progress dialog is dismissed in onFinish, so it also closes on failure.
        HttpUtils.collect(courseId + "", "3", callBack);
    }

    /**
     * Reverse of collectCourse: on a non-empty reply it clears the favorite flag, and the check
     * below then takes the "collect" branch.
     */
    private void cancelCollectCourse() {
        ToastUtils.showProgressDialog(mContext, getString(R.string.loading_tips));
        final int courseId = Integer.parseInt(course.getCourseId());
        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (!StringUtils.isEmpty(t)) {
                    JSONObject json = JsonUtils.getObject(t);
                    ToastUtils.showToast(getActivity(), json.optString("msg"));
                    course.setHasFavrited(false);
                    if (course.isHasFavrited()) {
                        iv_collect.setSelected(true);
                        colect_text.setText(getString(R.string.study_courseinfo_collected));
                    } else {
                        iv_collect.setSelected(false);
                        colect_text.setText(getString(R.string.study_courseinfo_collect));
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
                ToastUtils.dismissProgressDialog();
            }
        };
        HttpUtils.cancelCollect(courseId + "", "3", callBack);
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving in quick succession, as judged by Utils.isFastDoubleClick, are ignored
        // for all four buttons.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.zan:
                    // Praise is sent only once per course; an already-praised course shows a
                    // notice instead.
                    if (course != null) {
                        if (course.isHasAppraised()) {
                            ToastUtils.showToast(getActivity(), getString(R.string.study_courseInfo_reviewPraise));
                        } else {
                            courseAppraise();
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), getString(R.string.study_courseInfo_reviewEmpty));
                    }
                    break;
                case R.id.share:
                    // The share URL must be non-empty; course is not null-checked here, unlike the
                    // praise and favorite cases.
                    if (Utils.isEmpty(course.getShareUrl())) {
                        ToastUtils.showToast(mContext, "分享链接为空");
                    } else {
                        ShareSDK.initSDK(getActivity());
                        OnekeyShare oks = new OnekeyShare();
                        oks.disableSSOWhenAuthorize();
                        oks.setTitle(course.getTitle());
                        oks.setText(course.getDescription());

                        // The current course image is rendered from the view's drawing cache into
                        // a JPEG at quality 80 in the temp directory.
                        iv_image.setDrawingCacheEnabled(true);
                        Bitmap bitmap = iv_image.getDrawingCache();
                        File imageFile = new File(FileUtils.getTempDirectory() + File.separator + SHARE_IMG_NAME);
                        try {
                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                            bos.flush();
                            bos.close();
                            // The image path is attached only when writing succeeded; on an
                            // IOException the share goes out without an image.
                            oks.setImagePath(FileUtils.getTempDirectory() + File.separator + SHARE_IMG_NAME);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The drawing cache is turned off again once the bitmap has been written.
                        iv_image.setDrawingCacheEnabled(false);
                        oks.setUrl(course.getShareUrl());
                        oks.show(getActivity());
                    }
                    break;
                case R.id.iv_collect:
                    if (course != null) {
                        // The current favorite flag picks the request: favorited courses are
                        // unfavorited, others favorited.
                        if (course.isHasFavrited()) {
                            cancelCollectCourse();
                        } else {
                            collectCourse();
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), getString(R.string.study_courseInfo_reviewEmpty));
                    }

                    break;
                case R.id.down_btn:
                    // Only resource types 1, 2, 3, 4, 5 and 9 can be downloaded; the rest show an
                    // "unsupported" toast.
                    String resType = course.getResTypeId();
                    if (resType.equals("3") || resType.equals("4") || resType.equals("5") || resType.equals("1")
                            || resType.equals("2") || resType.equals("9")) {
                        // Without Wi-Fi a confirm dialog asks first, and the download starts only
                        // when the user agrees.
                        if (!SystemTools.checkWifiAvailable()) {
                            String title = getString(R.string.download_tips);
                            String content = getString(R.string.download_wifi_tips);
                            String btnOk = getString(R.string.download_agree);
                            String btnCancel = getString(R.string.download_disagree);
                            final SchoDialog sd = new SchoDialog(getActivity(), title, content, btnOk, btnCancel);
                            sd.setOkListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    doDownload(course);
                                    sd.dismiss();
                                }
                            });
                            sd.show();
                        } else {
                            doDownload(course);
                        }
                    } else {
                        ToastUtils.showToast(mContext, getString(R.string.study_courseInfo_unsuport_download));
                    }
                    break;
            }
        }
    }

    /**
     * Sends a praise request. The server message, or a default text, is toasted. A non-empty
     * result is taken as the new count, and the icon is marked as praised.
     */
    private void courseAppraise() {
        ToastUtils.showProgressDialog(mContext, getString(R.string.loading_tips));
        int courseId = Integer.parseInt(course.getCourseId());
        CommonCallback callback = new CommonCallback() {
            @Override
            public void onSuccessStr(String result, String msg) {
                super.onSuccessStr(result, msg);
                if (!Utils.isEmpty(msg)) {
                    ToastUtils.showToast(mContext, msg);
                } else {
                    ToastUtils.showToast(mContext, "点赞成功！");
                }
                // With an empty result neither the count nor the praised flag changes, so the user
                // can try again.
                if (!Utils.isEmpty(result)) {
                    zan_num.setText(getString(R.string.study_courseInfo_praise) + "(" + result + ")");
                    zan_num.setSelected(true);
                    course.setHasAppraised(true);
                    zan.setSelected(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtils.dismissProgressDialog();
            }
        };
        HttpUtils.courseAppraise(courseId, callback);
    }

    /**
     * Builds a DownloadInfo for the current user and organization and hands it to the download
     * service through the host activity's messenger.
     */
    public void doDownload(CourseVo course) {
        if (course != null) {
            DownloadInfo dInfo = new DownloadInfo();
            // Organization and user default to empty strings; they are the same keys initData uses
            // to find stored records.
            dInfo.setOrgId(SPUtils.getString("orgId", ""));
            dInfo.setUserId(SPUtils.getString("userid", ""));
            dInfo.setCourse(course);
            dInfo.setCourseId(course.getCourseId());
            // A missing download URL only shows a toast, and nothing is queued.
            if (TextUtils.isEmpty(course.getDownloadUrl())) {
                ToastUtils.showToast(mContext, "下载地址不存在或被移除了");
            } else {
                Log.d("download url", course.getDownloadUrl());
                dInfo.setUrl(course.getDownloadUrl());
                dInfo.setFileName(DownloadUtils.getFileName(course));
                dInfo.setSuffix(DownloadUtils.getSuffix(course));
                // Files are stored under downloadDir/courseId/fileName, and the folder is
                // downloadDir/courseId.
                dInfo.setStorePath(FileUtils.getDownloadDDirectory() + File.separator + course.getCourseId() + File.separator + dInfo.getFileName());
                dInfo.setFolder(FileUtils.getDownloadDDirectory() + File.separator + course.getCourseId());
                dInfo.setProgress(0);
                dInfo.setCreateTime(new Date());
                // The host activity must be StartPassActivity, since its mService messenger
                // receives an ADD_DOWNLOAD_TASK message with the info as payload.
                try {
                    ((StartPassActivity) getActivity()).mService.send(Message.obtain(null, DownloadService.ADD_DOWNLOAD_TASK, dInfo));
                } catch (RemoteException e) {
                    // When sending fails, the method returns before changing the button, so the
                    // user can tap again.
                    e.printStackTrace();
                    return;
                }
                // The label switches to downloading and the button is disabled until a
                // DownloadEvent reports the outcome.
                down_text.setText(getString(R.string.download_downloading));
                down_btn.setClickable(false);
                ToastUtils.showToast(mContext, getString(R.string.download_begin));
            }
        }
    }

    /**
     * EventBus calls this on the main thread for every DownloadEvent. Only events whose tag
     * matches the current course are handled.
     */
    public void onEventMainThread(DownloadEvent event) {
        if (event.getTag().equals(DownloadUtils.getTagFromCourse(course))) {
            // Type 0 means the download completed. Type 1 shows a failure toast, and then type 1
            // and every other type re-enable the button with the plain download label.
            if (event.getType() == 0) {
                down_text.setText(getString(R.string.download_downloaded));
                down_btn.setImageResource(R.drawable.course_detail_16);
            } else {
                if (event.getType() == 1) {
                    ToastUtils.showToast(mContext, getString(R.string.download_download_fail));
                }
                down_text.setText(getString(R.string.download_download));
                down_btn.setClickable(true);
            }
        }
    }

    /**
     * Runs before onDestroy, so the question players are released here and the array is nulled;
     * onDestroy then finds it null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so events stop reaching a fragment without views.
        EventBus.getDefault().unregister(this);
        // Stops any question audio that is still playing when the views go away, and cancels every
        // question player's timer and releases its media resources.
        if (quesPlayers != null) {
            for (Player c : quesPlayers) {
                if (c != null) {
                    c.release();
                }
            }
            quesPlayers = null;
        }
        // Reset so a rebuilt view does not try to stop a player at a stale position.
        currPlayPos = -1;
    }

    /**
     * Creates the handler on the calling thread, the main thread here, and a task that submits
     * course history stamped with the current time in milliseconds.
     */
    private void initSaveHistoryTask() {
        submitHistoryHandler = new Handler();

        submitHistoryTask = new Runnable() {
            @Override
            public void run() {
                // History is submitted only when the course id's string form is non-empty.
                if (!Utils.isEmpty(String.valueOf(course.getCourseId()))) {
                    CourseUtils.submitHistory(System.currentTimeMillis() + "", course, mContext, true);
                }
            }
        };

    }

    /**
     * Posts the history task after the given delay in milliseconds and marks tracking as started.
     * Before initSaveHistoryTask has run, the handler is null and nothing happens.
     */
    public void submitCourseHistory(int time) {
        if (submitHistoryHandler != null) {
            submitHistoryHandler.postDelayed(submitHistoryTask, time);
            startsubmitCourseHistory = true;
        }
    }


    /**
     * Removes a still-pending history task so it cannot run after the fragment is gone, then
     * releases the course player and any question players left over.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (submitHistoryHandler != null && submitHistoryTask != null) {
            submitHistoryHandler.removeCallbacks(submitHistoryTask);
        }
        if (player != null) {
            // The course player is released whether it is playing or paused.
            player.release();
        }
        // Normally already null after onDestroyView; kept for the case where that teardown did not
        // run.
        if (quesPlayers != null) {
            for (int i = 0; i < quesPlayers.length; i++) {
                if (quesPlayers[i] != null) {
                    quesPlayers[i].release();
                }
            }
            quesPlayers = null;
        }
    }

    /**
     * Bridges a SeekBar to a Player: dragging only computes the target time, and the seek happens
     * when the finger lifts.
     */
    public class SeekBarEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Target position in the player's duration units, recomputed on every progress change.
         */
        int progress;
        Player mPlayer;

        public SeekBarEvent(Player player) {
            this.mPlayer = player;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Scales the bar position to the media length. With a 120000 duration, a max of 100
            // and progress 25, the target is 120000 * 25 / 100 = 30000.
            this.progress = mPlayer.player.getDuration() * progress / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks once per drag, to the last computed target.
            mPlayer.player.seekTo(progress);
        }
    }
}
