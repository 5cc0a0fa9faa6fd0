/*
 * Shows a paged course list in one of two modes chosen by the "method" extra: "findCompetency"
 * lists courses of a competency under a horizontal tab strip of its sub-competencies, and
 * "searchCourseLs" lists keyword search results. initData reads the intent, then initView builds
 * the header, the back-to-top animations, the adapter and the list listeners, and fires the first
 * request. Pull-to-refresh resets page to 1 and load-more advances it before re-calling
 * findCompetency or searchCourseLs, whose callbacks clear or append to courseList, which the
 * adapter shares. Each request takes a sequence number, so only the newest response of each kind
 * updates the list. In picker mode the header's right button returns the adapter's checked courses
 * to the caller.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.course.adapter.CourseAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.SubCompetency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.view.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.StringUtils;

public class StudySearchResultActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader ll_header;
    @BindView(id = R.id.mColumnHorizontalScrollView)
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    @BindView(id = R.id.mRadioGroup_content)
    private LinearLayout mRadioGroup_content;
    @BindView(id = R.id.rl_column)
    private RelativeLayout rl_column;
    @BindView(id = R.id.shade_left)
    public ImageView shade_left;
    @BindView(id = R.id.shade_right)
    public ImageView shade_right;
    @BindView(id = R.id.list_my_hadlearn)
    private XListView list_my_hadlearn;
    @BindView(id = R.id.competency_num)
    private TextView competency_num;
    @BindView(id = R.id.num_view)
    private View num_view;
    @BindView(id = R.id.top_btn, click = true)
    private Button toTopBtn;
    /**
     * Tab source from the intent; addSelection inserts a synthetic "全部" entry at position 0 of
     * this same list.
     */
    ArrayList<SubCompetency4SearchLsVo> subCompetency4SearchLs = null;
    /**
     * Holds "findCompetency" or "searchCourseLs" and decides which request refresh, load-more and
     * the initial load send.
     */
    private String method;
    private CourseAdapter courseAdapter;
    /**
     * Shared by reference with CourseAdapter, so changing it and calling notifyDataSetChanged
     * updates the list; page 1 responses clear it and later pages append.
     */
    private ArrayList<CourseItemBean> courseList = new ArrayList<CourseItemBean>();
    @BindView(id = R.id.tv_learn1)
    private TextView tv_learn1;
    /**
     * True while the page-1 progress dialog is showing; it stops a second dialog from opening, and
     * onFinish dismisses the dialog and clears the flag.
     */
    private boolean isRefresh = false;
    /**
     * A response with fewer items than this disables load-more; a response with exactly this many
     * enables it.
     */
    private int pageSize = 10;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;
    public int stateFlag = 0;
    /**
     * Index of the selected tab, where 0 is the "全部" tab once it has been inserted.
     */
    private int columnSelectIndex = 0;
    private int mScreenWidth = 0;
    private String columnId = null;
    private ObjectAnimator animation_fade_in;
    private ObjectAnimator animation_fade_out;
    /**
     * Set once the tab strip is built, so addSelection never adds the tabs twice.
     */
    boolean addTag1 = false;
    private View selectedView;
    /**
     * First visible row at the last idle scroll; comparing it with the current row decides whether
     * the back-to-top button fades in or out.
     */
    private int lastVisibleItemPosition = 0;
    private String title;
    private String competencyId;
    private String titleLike;
    private boolean isPickerMode = false;//是否是课程选择模式，默认不是
    private List<CourseItemBean> mCheckedCourseIdList = new ArrayList<CourseItemBean>();//已选中的课程列表
    /**
     * Counts findCompetency requests; a callback whose captured number no longer matches belongs
     * to an older request and is dropped.
     */
    private int competencyRequestSeq = 0;
    /**
     * The same counter for searchCourseLs, kept apart so the two request kinds never cancel each
     * other.
     */
    private int searchRequestSeq = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_study_search_result);
    }

    @Override
    public void initData() {
        super.initData();
        mScreenWidth = DensityUtils.getScreenW(this);
        // Null when the caller sent no tab list; initView checks this before building tabs.
        subCompetency4SearchLs = (ArrayList) getIntent().getSerializableExtra("subCompetency4SearchLs");
        method = getIntent().getStringExtra("method");
        // The tab to pre-select, counted with the "全部" tab at position 0.
        columnSelectIndex = getIntent().getIntExtra("index", columnSelectIndex);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Picker mode and pre-checked courses are read only when the intent carries extras.
            isPickerMode = getIntent().getBooleanExtra("pick_mode", false);
            if (bundle.containsKey("pick_course_vo")) {
                // Courses already checked by the caller are copied in, so the adapter shows them
                // as checked and pickComplete can return them.
                CoursePickUtilsVo coursePickUtilsVo = (CoursePickUtilsVo) getIntent().getSerializableExtra("pick_course_vo");
                if (coursePickUtilsVo.getCheckedCourseList() != null) {
                    mCheckedCourseIdList.addAll(coursePickUtilsVo.getCheckedCourseList());
                }
            }
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    private void initView() {

        NormalHeader.HeaderListener litener = new NormalHeader.HeaderListener() {

            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                pickComplete();
            }
        };

        // Only picker mode gets the "确定" right button, whose click goes to pickComplete.
        if (isPickerMode) {
            ll_header.initView("搜索结果", "确定", litener);
        } else {
            ll_header.initView("搜索结果", litener);
        }

        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content,
                shade_left, shade_right, rl_column);
        // Both animators target the back-to-top button; the scroll listener and onClick start
        // them.
        animation_fade_in = (ObjectAnimator) AnimatorInflater.loadAnimator(
                this, R.animator.btn_top_fade_in);
        animation_fade_in.setTarget(toTopBtn);
        animation_fade_out = (ObjectAnimator) AnimatorInflater
                .loadAnimator(this, R.animator.btn_top_fade_out);
        animation_fade_out.setTarget(toTopBtn);
        // After the fade-out ends, the position is recorded and the now invisible button stops
        // taking clicks.
        animation_fade_out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                lastVisibleItemPosition = list_my_hadlearn.getFirstVisiblePosition();
                toTopBtn.setClickable(false);
            }
        });

        // The adapter gets page while it is still 1, along with the picker flag and the shared
        // checked list.
        courseAdapter = new CourseAdapter(StudySearchResultActivity.this, courseList, page,
                isPickerMode, mCheckedCourseIdList);
        list_my_hadlearn.setAdapter(courseAdapter);
        // In competency mode the title is set again further down, once it has been read from the
        // intent.
        if ("findCompetency".equals(method)) {
            ll_header.setTitle(title);// 设置标题
            num_view.setVisibility(View.GONE);
        } else if ("searchCourseLs".equals(method)) {
            rl_column.setVisibility(View.GONE);
            titleLike = getIntent().getStringExtra("titleLike");
            ll_header.setTitle(titleLike);// 设置标题
            tv_learn1.setText(getString(R.string.study_searchResult_learn));// 设置文字
            // Search mode sends its first request here, using titleLike read just above.
            searchCourseLs();
        }

        list_my_hadlearn.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Going back to page 1 makes the response callback clear courseList before filling
                // it.
                page = 1;
                if (method.equals("findCompetency")) // 上部分的刷新
                {
                    findCompetency(competencyId);
                } else if (method.equals("searchCourseLs")) // 搜索结果的刷新
                {
                    searchCourseLs();
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more is throttled by isFastDoubleClick, so a quick second trigger doesn't
                // skip a page.
                if (!Utils.isFastDoubleClick()) {
                    page++;
                    if (method.equals("findCompetency")) // 上部分的加载更多
                    {
                        findCompetency(competencyId);
                    } else if (method.equals("searchCourseLs")) // 搜索结果的加载更多
                    {
                        searchCourseLs();
                    }
                }
            }
        });

        // The back-to-top button is updated only when scrolling stops, not on every scroll frame.
        list_my_hadlearn.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Back at the top: fade out only if the last stop was below the top, so a
                        // stop at row 0 after another stop at row 0 runs nothing.
                        if (list_my_hadlearn.getFirstVisiblePosition() == 0) {
                            if (lastVisibleItemPosition != 0) {
                                animation_fade_out.start();
                            }
                        } else {

                            // Below the top: fade in only when coming from the top. A stop at row
                            // 5 after row 0 fades in, but a later stop at row 8 runs nothing
                            // because the last stop was row 5.
                            toTopBtn.setVisibility(View.VISIBLE);
                            if (lastVisibleItemPosition == 0) {
                                toTopBtn.setClickable(true);
                                animation_fade_in.start();
                            }

                        }
                        lastVisibleItemPosition = list_my_hadlearn.getFirstVisiblePosition();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        // Competency mode reads its id and title, loads the first page, and then builds the tab
        // strip.
        if (method.equals("findCompetency")) // 上部分的查询
        {
            columnSelectIndex = getIntent().getIntExtra("index", columnSelectIndex);
            competencyId = getIntent().getStringExtra("competencyId");
            title = getIntent().getStringExtra("title");
            ll_header.setTitle(title);// 设置标题
            findCompetency(competencyId);
            if (subCompetency4SearchLs != null)
                addSelection(subCompetency4SearchLs);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_btn:
                // Jumps the list to row 0 and hides the button, unless a fade-out is already
                // running.
                list_my_hadlearn.setSelection(0);
                if (!animation_fade_out.isRunning())
                    animation_fade_out.start();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the tab strip only once. A synthetic "全部" tab goes in front, with the parent model id
     * of the first sub-competency as its id, or 0 when that id is empty.
     */
    private void addSelection(ArrayList<SubCompetency4SearchLsVo> subCompetency4SearchLsArrayList) {
        if (subCompetency4SearchLsArrayList != null && !addTag1) {
            addTag1 = true;
            SubCompetency4SearchLsVo allTagsSearchLs = new SubCompetency4SearchLsVo();
            // When the list is empty the "全部" tab gets no competency id and is the only tab.
            if (subCompetency4SearchLsArrayList.size() > 0) {
                String allTagId = subCompetency4SearchLsArrayList.get(0).getParentModelId();
                // Long.valueOf throws NumberFormatException if the parent id is not a decimal
                // number.
                allTagsSearchLs.setCompetencyId(Utils.isEmpty(allTagId) ? 0l : Long.valueOf(allTagId));
            }
            allTagsSearchLs.setCompetencyName("全部");
            subCompetency4SearchLsArrayList.add(0, allTagsSearchLs);
            // Indices are taken after the insertion, so tab i matches list position i, with "全部"
            // at 0.
            for (int i = 0; i < subCompetency4SearchLsArrayList.size(); i++) {
                SubCompetency4SearchLsVo subCompetency4SearchLs = subCompetency4SearchLsArrayList.get(i);
                addSelection(subCompetency4SearchLs, i);
            }
            // Scrolls to the pre-selected index from the intent and marks it selected.
            selectTab(columnSelectIndex);
        }
    }

    /**
     * Builds one tab TextView for the given sub-competency and adds it to the strip at the given
     * index.
     */
    private void addSelection(SubCompetency4SearchLsVo subCompetency4SearchLs, int index) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are raw pixel values, not density-scaled.
        params.leftMargin = 8;
        params.rightMargin = 8;
        TextView columnTextView = new TextView(this);
        columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
        columnTextView.setGravity(Gravity.CENTER);
        columnTextView.setPadding(8, 5, 8, 5);
        // The view id is set to the tab index.
        columnTextView.setId(index);
        columnTextView.setText(subCompetency4SearchLs.getCompetencyName());
        // The tag holds the sub-competency, which the click handler reads back to get the id to
        // load.
        columnTextView.setTag(subCompetency4SearchLs);
        columnTextView.setTextColor(getResources().getColorStateList(R.color.column_text_color));
        if (columnSelectIndex == index) {
            columnTextView.setSelected(true);
        }
        // Deselects every other tab. Clicking a tab that is already selected does nothing; any
        // other tab is selected, scrolled to, hides the back-to-top button and reloads page 1.
        columnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                    View localView = mRadioGroup_content.getChildAt(i);
                    if (localView != v)
                        localView.setSelected(false);
                    else {
                        if (columnSelectIndex != i) {
                            columnSelectIndex = i;
                            localView.setSelected(true);
                            selectTab(i);
                            selectedView = v;
                            toTopBtn.setVisibility(View.GONE);
                            onSelectCourseTag((SubCompetency4SearchLsVo) v.getTag());
                        }
                    }
                }
            }
        });
        if (index == 0)
            selectedView = columnTextView;
        mRadioGroup_content.addView(columnTextView, index, params);
    }

    /**
     * Resets paging and loads the tab's competency; findCompetency also saves this id, so later
     * refresh and load-more stay on the tab.
     */
    protected void onSelectCourseTag(SubCompetency4SearchLsVo subCompetency4SearchLs) {
        page = 1;
        stateFlag = 0;
        // The long id is turned into a string by concatenation, so the "全部" tab with id 0 sends
        // "0".
        columnId = subCompetency4SearchLs.getCompetencyId() + "";
        findCompetency(columnId);
    }

    /**
     * 滚动到选中的标签并更新各标签的选中状态
     */
    private void selectTab(int tab_postion) {
        // Centres the tab on screen. For a tab with left 300 and width 100 on a 720-pixel screen,
        // the target is 300 + 50 - 360 = -10.
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(tab_postion);
            int width = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            int scrollX = left + width / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
        }
        // 判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            View checkView = mRadioGroup_content.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
    }

    /**
     * 查询搜索结果
     */
    private void searchCourseLs() {
        // The dialog opens only for a first-page load when none is showing; load-more pages rely
        // on the list footer instead.
        if (page == 1 && !isRefresh) {
            ToastUtils.showProgressDialog(StudySearchResultActivity.this,
                    getString(R.string.loading_tips));
            isRefresh = true;
        }
        // The incremented counter is captured so the callbacks can tell whether a newer search has
        // started.
        final int requestSeq = ++searchRequestSeq;
        HttpCallBack callBack = new HttpCallBack() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // A stale response is dropped before it can mix with the current page.
                if (requestSeq != searchRequestSeq) {
                    return;
                }
                if (!StringUtils.isEmpty(response)) {
                    JSONObject json = JsonUtils.getObject(response);

                    boolean flag = json.optBoolean("flag");
                    String result = null;
                    try {
                        // If "result" is missing, getString throws, result stays null and the
                        // response counts as empty.
                        result = json.getString("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String msg = json.optString("msg");
                    int totalCount = json.optInt("totalCount");
                    // The total count is shown whether or not flag is true.
                    competency_num.setText(totalCount + "");
                    if (flag) {
                        if (!StringUtils.isEmpty(result)) {
                            // The list is cleared only when a page-1 response succeeds with data,
                            // so a failed refresh keeps the old rows.
                            if (page == 1) {
                                courseList.clear();
                            }
                            List<CourseItemBean> list = JsonUtils.json2List(result, new TypeToken<List<CourseItemBean>>() {
                            }.getType());
                            int size = list.size();
                            // A short page means no more data. An exactly full page enables
                            // load-more again, and a larger one leaves the setting unchanged.
                            if (size < pageSize) {
                                list_my_hadlearn.setPullLoadEnable(false);
                            } else if (size == pageSize) {
                                list_my_hadlearn.setPullLoadEnable(true);
                            }

                            courseList.addAll(list);
                            // The adapter is normally created in initView; this branch covers the
                            // case where it does not exist yet.
                            if (courseAdapter == null) {
                                courseAdapter = new CourseAdapter(StudySearchResultActivity.this, courseList, page,
                                        isPickerMode, mCheckedCourseIdList);
                                list_my_hadlearn.setAdapter(courseAdapter);
                            } else {
                                courseAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // A successful response with no result ends paging.
                            list_my_hadlearn.setPullLoadEnable(false);
                        }
                    } else {
                        list_my_hadlearn.setPullLoadEnable(false);
                        ToastUtils.showToast(_context, msg);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (requestSeq != searchRequestSeq) {
                    return;
                }
                list_my_hadlearn.setPullLoadEnable(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, and for stale callbacks too, so the dialog and
                // the list's loading indicators are always reset.
                if (isRefresh) {
                    ToastUtils.dismissProgressDialog();
                    isRefresh = false;
                }
                onLoad();

                // The empty-state background shows only when page 1 produced no rows.
                if (page == 1 && Utils.listIsNullOrEmpty(courseList)) {
                    list_my_hadlearn.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    list_my_hadlearn.setBackgroundResource(R.drawable.none);
                }
            }
        };
        HttpUtils.searchCourseLs(titleLike, page, pageSize, callBack);
    }

    /**
     * Loads one page of courses for a competency or tab id, following the same callback pattern as
     * searchCourseLs.
     */
    private void findCompetency(String competencyId) {
        if (page == 1 && !isRefresh) {
            ToastUtils.showProgressDialog(StudySearchResultActivity.this,
                    getString(R.string.loading_tips));
            isRefresh = true;
        }
        // Saving the id lets refresh and load-more repeat the request for the current tab.
        this.competencyId = competencyId;
        final int requestSeq = ++competencyRequestSeq;
        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (requestSeq != competencyRequestSeq) {
                    return;
                }
                if (!StringUtils.isEmpty(response)) {
                    JSONObject json = JsonUtils.getObject(response);

                    // Unlike searchCourseLs, page 1 clears the list before flag is checked, so a
                    // failed first page leaves the list empty.
                    if (page == 1) {
                        courseList.clear();
                    }
                    boolean flag = json.optBoolean("flag");

                    int totalCount = json.optInt("totalCount");
                    // 交叉的部分显示条数
                    if (!"findCompetency".equals(method)) {
                        competency_num.setText(totalCount + "");
                    }
                    String result = null;
                    try {
                        result = json.getString("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String msg = json.optString("msg");
                    if (flag) {
                        if (!StringUtils.isEmpty(result)) {
                            List<CourseItemBean> list = JsonUtils.json2List(result,
                                    new TypeToken<List<CourseItemBean>>() {
                                    }.getType());
                            int size = list.size();
                            if (size < pageSize) {
                                list_my_hadlearn.setPullLoadEnable(false);
                            } else if (size == pageSize) {
                                list_my_hadlearn.setPullLoadEnable(true);
                            }
                            courseList.addAll(list);
                            if (courseAdapter == null) {
                                courseAdapter = new CourseAdapter(StudySearchResultActivity.this, courseList, page,
                                        isPickerMode, mCheckedCourseIdList);
                                list_my_hadlearn.setAdapter(courseAdapter);
                            } else {
                                courseAdapter.notifyDataSetChanged();
                            }

                        } else {
                            list_my_hadlearn.setPullLoadEnable(false);
                        }
                    } else {
                        ToastUtils.showToast(_context, msg);
                        list_my_hadlearn.setPullLoadEnable(false);
                    }
                    // A second refresh also covers the cases where rows were cleared but nothing
                    // was added.
                    courseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Stale failures are ignored, so a failed old request can't disable paging for a
                // newer one.
                if (requestSeq != competencyRequestSeq) {
                    return;
                }
                // Failures show a network error and stop load-more until the next refresh enables
                // it.
                showToast(getString(R.string.netWork_error));
                list_my_hadlearn.setPullLoadEnable(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isRefresh) {
                    ToastUtils.dismissProgressDialog();
                    isRefresh = false;
                }
                onLoad();

                if (page == 1 && Utils.listIsNullOrEmpty(courseList)) {
                    list_my_hadlearn.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    list_my_hadlearn.setBackgroundResource(R.drawable.none);
                }
            }
        };
        HttpUtils.findCompetency(competencyId, page, pageSize, callBack);
    }

    /**
     * Ends both the pull-to-refresh header and the load-more footer, whichever one started the
     * request.
     */
    private void onLoad() {
        list_my_hadlearn.stopRefresh();
        list_my_hadlearn.stopLoadMore();
    }

    /**
     * 选课完成
     */
    private void pickComplete() {
        // The adapter's checked courses replace the list, which is wrapped under "pick_course_vo",
        // the same key initData reads, so the caller can pass the result back in.
        mCheckedCourseIdList.clear();
        mCheckedCourseIdList.addAll(courseAdapter.getCheckedCourseList());
        setResult(RESULT_OK, new Intent().putExtra("pick_course_vo", new CoursePickUtilsVo(mCheckedCourseIdList)));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws rows when the activity returns to the foreground, so changes made while it was
        // paused show up.
        if (courseAdapter != null)
            courseAdapter.notifyDataSetChanged();
    }

}
