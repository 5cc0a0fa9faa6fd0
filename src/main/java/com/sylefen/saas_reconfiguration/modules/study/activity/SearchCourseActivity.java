/*
 * Runs a course search screen. Typing a keyword calls doSearch, which stores currentKeyword and
 * resets page; loadCourses then asks the server for 20 courses at a time, filtered by
 * currentColumnId from the column picker, and appends them to searchResultList, which the adapter
 * displays. Startup first loads the columns. If the showAllCourse extra and the "V4M018"
 * preference are both set, it opens an all-course panel. That panel loads competency classes into
 * a flexbox grid and a horizontal type picker, and renders each selected class's sub-items two per
 * row. In pick mode, checkList holds the selected courses, shares them with the adapter, and is
 * returned as the activity result.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.Competency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewColumnVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.SubCompetency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;
import com.sylefen.saas_reconfiguration.view.V4_SearchHeader;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;
import com.sylefen.saas_reconfiguration.modules.course.adapter.CourseAdapter;

import app.base.common.analytics.EventTracker;
import app.base.common.util.StringUtils;
import app.api.endpoints.HttpClient;
import app.api.endpoints.RequestListener;
import app.base.common.view.listener.OnItemClickListener;
import app.base.common.widget.color.helper.ColorHelper;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 搜索课程
 */
public class SearchCourseActivity extends BaseActivity
{

    /**
     * 热搜词
     */
    public String hotKeyword;
    /**
     * 直接显示所有课程类型
     */
    public boolean showAllCourse;

    /**
     * 搜索课程Header
     */
    @BindView(id = R.id.mSearchHeader)
    public V4_SearchHeader mHeader;

    /**
     * 筛选控件
     */
    @BindView(id = R.id.mLayoutFilter)
    public View mLayoutFilter;
    /**
     * 筛选头部分割线
     */
    @BindView(id = R.id.mViewDividerForDivider)
    public View mViewDividerForDivider;

    /**
     * 全部课程控件
     */
    @BindView(id = R.id.mLayoutAllCourse)
    public View mLayoutAllCourse;
    /**
     * 全部课程按钮
     */
    @BindView(id = R.id.mIvShowAllType)
    public ImageView mIvShowAllType;
    /**
     * 全部课程类型列表
     */
    @BindView(id = R.id.mLayoutAllType)
    public LinearLayout mLayoutAllType;

    /**
     * 顶部专栏选项
     */
    @BindView(id = R.id.mV4_HorizontalPickerView_First)
    public V4_HorizontalPickerView_First mPickerViewForColumn;
    /**
     * 顶部专栏下面的分割线
     */
    @BindView(id = R.id.mViewDivider)
    public View mViewDivider;
    /**
     * 搜索结果列表
     */
    @BindView(id = R.id.mListView)
    public RefreshListView mListView;
    /**
     * 选课控件
     */
    @BindView(id = R.id.mLayoutPicker)
    public View mLayoutPicker;
    /**
     * 已经选择的课程数
     */
    @BindView(id = R.id.mTvCheckedCount)
    public TextView mTvCheckedCount;
    /**
     * 完成按钮
     */
    @BindView(id = R.id.mTvDone)
    public ColorTextView mTvDone;
    /**
     * 课程列表ADAPTER
     */
    public CourseAdapter courseAdapter;
    /**
     * 搜索结果列表
     */
    public ArrayList<CourseItemBean> searchResultList = new ArrayList<CourseItemBean>();
    /**
     * 是否选课模式
     */
    public boolean pickMode = false;
    /**
     * 已选中的课程列表
     */
    public List<CourseItemBean> checkList = new ArrayList<CourseItemBean>();
    /**
     * 专栏
     */
    public List<NewColumnVo> columnList;
    /**
     * 当前选中的专栏ID
     */
    public long currentColumnId;
    /**
     * 搜索结果
     */
    public View mLayoutSearchResult;
    /**
     * 搜索结果个数
     */
    public TextView mTvSearchResultSize;
    /**
     * 当前搜索关键字
     */
    public String currentKeyword;
    /**
     * 页码
     */
    public int page = 1;

    /**
     * Holds the sections built by renderContentSections, which clears it before each render so
     * only the selected class's content is shown.
     */
    @BindView(id = R.id.mLayoutContentContainer)
    public LinearLayout mLayoutContentContainer;

    /**
     * Created in buildTypeList, one view per competency class, in the same order as
     * competencyClassVos and the type picker items. That order lets an index found here select the
     * matching picker item and the matching highlight. It stays null until the classes have
     * loaded.
     */
    public List<ColorTextView> typeItemViewList;

    /**
     * 全部课程类型
     */
    public List<CompetencyClassVo> competencyClassVos;

    /**
     * 全部类型控件
     */
    @BindView(id = R.id.mFlexboxLayout)
    public FlexboxLayout mFlexboxLayout;

    /**
     * 类型总数
     */
    @BindView(id = R.id.mTvCourseCount)
    public TextView mTvCourseCount;
    /**
     * 全局筛选控件
     */
    @BindView(id = R.id.mHorizontalPickerView)
    public V4_HorizontalPickerView_First mHorizontalPickerView;

    /**
     * Puts both values into the launching intent, where initView reads them back under the same
     * keys.
     */
    public static void start(Context context, String hotKeyword, boolean showAllCourse) {
        context.startActivity(new Intent(context, SearchCourseActivity.class)
                .putExtra("showAllCourse", showAllCourse)
                .putExtra("hotKeyword", hotKeyword));
    }

    /**
     * Passes an empty keyword, so initView sets no hint and doSearch has no hot keyword to fall
     * back on.
     */
    public static void start(Context context, boolean showAllCourse) {
        start(context, "", showAllCourse);
    }

    @Override
    public void initView() {
        super.initView();
        // Defaults to false, so a plain launch skips the all-course panel.
        showAllCourse = getIntent().getBooleanExtra("showAllCourse", false);
        hotKeyword = getIntent().getStringExtra("hotKeyword");
        // The hot keyword is only shown as a hint here. doSearch copies it into the field when the
        // user searches with empty input.
        if (!TextUtils.isEmpty(hotKeyword)) {
            mHeader.editText.setHint(hotKeyword);
        }
        mTvDone.setOnClickListener(this);
        // Submitting the search runs doSearch. The header's back action goes through
        // finishPicking, like the system back key, so both return the current selection in pick
        // mode.
        mHeader.setListener(new V4_SearchHeader.OnSearchListener() {

            @Override
            public void onSearch(String keyword) {
                doSearch(keyword);
            }

            @Override
            public void onBack() {
                finishPicking();
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // 判断是否选课模式
            pickMode = extras.getBoolean("pick_mode", false);
            // Restores the selection passed in by the caller before the adapter is built, so the
            // count and the Done colour match it from the start.
            if (extras.containsKey("pick_course_vo")) {
                CoursePickUtilsVo pickVo = (CoursePickUtilsVo) extras.getSerializable("pick_course_vo");
                if (pickVo != null && pickVo.getCheckedCourseList() != null) {
                    checkList.addAll(pickVo.getCheckedCourseList());
                    updateCheckedCount();
                }
            }
        }
        // The adapter receives the same checkList object, so courses restored above show as
        // checked.
        courseAdapter = new CourseAdapter(this, searchResultList, 0, pickMode, checkList);
        if (pickMode) {
            mTvDone.setVisibility(View.VISIBLE);
            // Only pick mode listens for check changes.
            courseAdapter.setOnCheckChangedListener(new CourseAdapter.OnCheckChangedListener() {
                @Override
                public void onCheckChanged(List<CourseItemBean> checkList) {
                    // 更新Check列表
                    SearchCourseActivity.this.checkList.clear();
                    // Clears and refills the list rather than replacing it, so the object handed
                    // to the adapter remains the one this activity reads and returns.
                    SearchCourseActivity.this.checkList.addAll(checkList);
                    updateCheckedCount();
                }
            });
        }
        StringUtils.setVisible(mLayoutPicker, pickMode);
        // The result-count header is added as a non-selectable list header. Its count row stays
        // hidden until loadCourses gets its first response.
        View headerView = getLayoutInflater().inflate(R.layout.search_result_head_big, null);
        mLayoutSearchResult = headerView.findViewById(R.id.mLayoutSearchResult);
        mTvSearchResultSize = (TextView) headerView.findViewById(R.id.mTvSearchResultSize);
        mListView.addHeaderView(headerView, null, false);
        mListView.setAdapter(courseAdapter);
        mListView.setEmptyView(7);
        // Load-more stays off until a response returns a full page of 20.
        mListView.setLoadMoreAble(false);
        // Pull-to-refresh reloads from page 1 for the current keyword. Load-more requests the page
        // that loadCourses last advanced to.
        mListView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onLoadMore() {
                loadCourses();
            }

            @Override
            public void onRefresh() {
                // Before any search there is nothing to refresh, so only the refresh indicator is
                // stopped.
                if (TextUtils.isEmpty(currentKeyword)) {
                    mListView.stopRefresh();
                } else {
                    page = 1;
                    loadCourses();
                }
            }
        });
        // Shows the divider under the column picker only once the first row has scrolled out of
        // view.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                StringUtils.setVisible(mViewDivider, firstVisibleItem > 0);
            }
        });
        // The loading indicator shown here is dismissed by loadColumns, or later by
        // loadCompetencyClasses when the all-course panel opens.
        showLoading();
        loadColumns();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.search_course_activity);
    }

    /**
     * Routes the system back key through finishPicking, so the selection is handed back in pick
     * mode.
     */
    @Override
    public void onBackPressed() {
        finishPicking();
    }

    /**
     * 返回时结束选课
     */
    public final void finishPicking() {
        // Outside pick mode no result is set.
        if (!pickMode) {
            finish();
            return;
        }
        // Returns RESULT_CANCELED, but the extra still carries checkList, so the caller receives
        // the selection as it stood when the user left.
        setResult(RESULT_CANCELED, new Intent().putExtra("pick_course_vo", new CoursePickUtilsVo(checkList)));
        finish();
    }

    /**
     * All type grid items share the id mTvItem, so onTypeClicked tells them apart by object
     * identity, not by id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mTvDone:
                // DONE按钮
                submitPick();
                break;
            case R.id.mTvItem:
                // 全部类型列表项
                onTypeClicked(v);
                break;
            case R.id.mIvShowAllType: {
                // 全部课程
                EventTracker.onEvent(this, "全部课程_查看全部分类");
                showTypeLayout();
                break;
            }
            case R.id.mIvClose: {
                // 全部课程关闭按钮
                hideTypeLayout();
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StringUtils.hideKeyboard(mHeader.editText);
    }

    /**
     * Redraws rows on return, so state changed elsewhere can show. The call is skipped if the
     * adapter has not been created yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != courseAdapter) {
            courseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the screen only after the server's competency check succeeds. On failure the server's
     * message is shown as a toast and nothing opens.
     */
    public final void openIntentAfterCheck(long cid, Intent intent) {
        showLoading();
        HttpClient.checkCompetency(String.valueOf(cid), new RequestListener() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String responseBody, int totalCount, String msg) {
                dismissLoading();
                startActivity(intent);
            }
        });
    }

    public final void onTypeClicked(View v) {
        // Returns -1 for any view not built by buildTypeList, and that case is ignored.
        int index = typeItemViewList.indexOf(v);
        if (index == -1) {
            return;
        }
        // Selecting the same index in the type picker keeps the grid and the picker in step, then
        // the grid is closed.
        mHorizontalPickerView.selectItem(index, true);
        hideTypeLayout();
    }

    /**
     * 直接执行搜索
     */
    public final void doSearch(String keyword) {
        // For an empty query, the hot keyword is used if one was given, and it is written into the
        // field so the user sees what was searched. For example, hint "java" plus empty input
        // searches "java". With no hot keyword, a prompt toast is shown and no request is sent.
        if (TextUtils.isEmpty(keyword)) {
            // 执行热搜
            if (!TextUtils.isEmpty(hotKeyword)) {
                mHeader.editText.setText(hotKeyword);
                StringUtils.moveCursorToEnd(mHeader.editText);
                keyword = hotKeyword;
            } else {
                showToast(getString(R.string.scho_search_input_hint));
                return;
            }
        }
        // Search results replace the all-course panel, so it is hidden.
        mLayoutAllCourse.setVisibility(View.GONE);
        currentKeyword = keyword;
        StringUtils.hideKeyboard(mHeader.editText);
        showLoading();
        // A new query always restarts at page 1, which makes loadCourses clear the previous
        // results.
        page = 1;
        loadCourses();
    }

    /**
     * 加载课程分类列表
     */
    public final void loadCompetencyClasses() {
        HttpClient.getCompetencyClasses(new RequestListener() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String responseBody, int totalCount, String msg) {
                dismissLoading();
                // buildTypeList returns early if this parse yields null or an empty list.
                competencyClassVos = JsonUtils.json2List(responseBody, CompetencyClassVo[].class);
                // 显示全局类型筛选控件
                mLayoutFilter.setVisibility(View.VISIBLE);
                mViewDividerForDivider.setVisibility(View.VISIBLE);
                // The grid is built before the picker, so typeItemViewList exists when the
                // picker's selection triggers updateTypeHighlight.
                buildTypeList();
                //默认选中第一个
                setupTypePicker(0);
                // 弹出输入法弹框
                mHeader.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHeader.editText.requestFocus();
                        StringUtils.showKeyboard(mHeader.editText);
                    }
                }, 600L);
            }
        });
    }

    /**
     * 隐藏全部课程类型
     */
    public final void hideTypeLayout() {
        mLayoutAllType.setVisibility(View.GONE);
    }

    /**
     * 显示全部课程
     */
    public final void showAllCoursePanel() {
        // Reached only from loadColumns when both the extra and the preference are set. The class
        // request it starts is what dismisses the loading indicator.
        mLayoutAllCourse.setVisibility(View.VISIBLE);
        loadCompetencyClasses();
        mIvShowAllType.setOnClickListener(this);
        findViewById(R.id.mIvClose).setOnClickListener(this);
        // 触摸内容区域时收起全部类型列表
        findViewById(R.id.mScrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideTypeLayout();
                return false;
            }
        });
    }

    /**
     * 创建全部类型列表
     */
    public final void buildTypeList() {
        // With no classes, no grid is built and typeItemViewList stays null.
        if (null == competencyClassVos || competencyClassVos.isEmpty()) {
            return;
        }
        int n = competencyClassVos.size();
        // 处理全部分类
        if (n > 5) {
            mIvShowAllType.setVisibility(View.VISIBLE);
        }
        mTvCourseCount.setText(getString(R.string.all_course_activity_002, n));
        typeItemViewList = new ArrayList<ColorTextView>();
        for (int i = 0; i < n; i++) {
            View itemView = getLayoutInflater().inflate(R.layout.all_course_activity_item, null);
            TextView mTvItem = (ColorTextView) itemView.findViewById(R.id.mTvItem);
            mTvItem.setText(competencyClassVos.get(i).getName());
            // Items are appended to the flexbox in list order, which matches the index order used
            // by onTypeClicked.
            mFlexboxLayout.addView(itemView);
            typeItemViewList.add((ColorTextView) mTvItem);
            mTvItem.setOnClickListener(this);
        }
    }

    /**
     * 初始化专栏筛选
     */
    public final void setupColumnPicker() {
        // Choosing a column restarts at page 1 with that column's id and reruns the query with
        // whatever currentKeyword holds.
        mPickerViewForColumn.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showLoading();
                page = 1;
                currentColumnId = columnList.get(position).getColumnId();
                loadCourses();
            }
        });
        int n = columnList.size();
        for (int i = 0; i < n; i++) {
            mPickerViewForColumn.addItem(columnList.get(i).getColumnName());
        }
        // Assigns the first column's id directly, so the first search is filtered by it. With no
        // columns, currentColumnId keeps its default of 0.
        if (n > 0) {
            mPickerViewForColumn.selectItem(0, false);
            currentColumnId = columnList.get(0).getColumnId();
        }
    }

    /**
     * 初始化类型筛选
     */
    public final void setupTypePicker(int index) {
        // The listener is installed before the items are added and the first one selected. Each
        // pick fetches that class's detail and recolours the grid to match.
        mHorizontalPickerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showLoading();
                loadCompetencyDetail(competencyClassVos.get(position));
                updateTypeHighlight();
            }
        });
        int n = competencyClassVos.size();
        for (int i = 0; i < n; i++) {
            mHorizontalPickerView.addItem(competencyClassVos.get(i).getName());
        }
        // Skips the selection when there are no classes. index must be below the number of
        // classes.
        if (!competencyClassVos.isEmpty()) {
            mHorizontalPickerView.selectItem(index, true);
        }
    }

    /**
     * 加载专栏列表
     */
    public final void loadColumns() {
        // On failure the column picker stays empty and currentColumnId stays 0. Later searches
        // still run with that value.
        HttpClient.getColumns("", new RequestListener() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String responseBody, int totalCount, String msg) {
                columnList = JsonUtils.json2List(responseBody, NewColumnVo[].class);
                setupColumnPicker();
                // The all-course panel opens only when both the launch extra and the stored
                // "V4M018" flag are true. Otherwise loading is dismissed and the keyboard opens
                // after 300 ms.
                if (showAllCourse && SPUtils.getBoolean("V4M018", false)) {
                    showAllCoursePanel();
                } else {
                    dismissLoading();
                    mHeader.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHeader.editText.requestFocus();
                            StringUtils.showKeyboard(mHeader.editText);
                        }
                    }, 300L);
                }
            }
        });
    }

    /**
     * 加载课程
     */
    public final void loadCourses() {
        // Requests up to 20 courses for page page. The same 20 is the full-page size tested below.
        HttpClient.searchCourses(currentKeyword, currentColumnId, page, 20, new RequestListener() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
                finishRefresh();
            }

            @Override
            public void onSuccess(String responseBody, int totalCount, String msg) {
                List<CourseItemBean> list = JsonUtils.json2List(responseBody, CourseItemBean[].class);
                // 显示搜索结果个数控件
                mLayoutSearchResult.setVisibility(View.VISIBLE);
                mTvSearchResultSize.setText(" " + totalCount + " ");
                // The page check runs before page is advanced, so only a first-page response
                // replaces the old results.
                if (page == 1) {
                    searchResultList.clear();
                }
                // A full page means more may follow. For example, 20 rows on page 1 move page to 2
                // and enable load-more, while 7 rows leave page unchanged and disable it.
                if (list.size() >= 20) {
                    page++;
                    mListView.setLoadMoreAble(true);
                } else {
                    mListView.setLoadMoreAble(false);
                }
                // The column picker and its divider appear after the first successful search.
                if (mPickerViewForColumn.getVisibility() != View.VISIBLE) {
                    mPickerViewForColumn.setVisibility(View.VISIBLE);
                    mViewDivider.setVisibility(View.VISIBLE);
                }
                searchResultList.addAll(list);
                courseAdapter.notifyDataSetChanged();
                mListView.setVisibility(View.VISIBLE);
                finishRefresh();
            }
        });
    }

    /**
     * Called on both success and failure, so the loading dialog, refresh, load-more and list
     * loading states all end together.
     */
    public final void finishRefresh() {
        dismissLoading();
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.finishLoading();
    }

    /**
     * 加载能力详情
     */
    public void loadCompetencyDetail(CompetencyClassVo competencyVo) {
        // Sends the class id as a string, with 0 as the second value.
        HttpClient.getCompetencyDetail(String.valueOf(competencyVo.getId()), 0L, new RequestListener() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String responseBody, int totalCount, String msg) {
                dismissLoading();
                List<Competency4SearchLsVo> competencyList = JsonUtils.json2List(responseBody, Competency4SearchLsVo[].class);
                // Each response rebuilds the content area for the class that was picked.
                renderContentSections(competencyVo.getId(), competencyList);
            }
        });
    }

    /**
     * 选课提交方法
     */
    public final void submitPick() {
        // An empty selection shows a toast and keeps the screen open.
        if (checkList.isEmpty()) {
            showToast(getString(R.string.course_list_in_type_activity_013));
            return;
        }
        // Only this path returns RESULT_OK, with the same extra key that finishPicking uses.
        setResult(RESULT_OK, new Intent().putExtra("pick_course_vo", new CoursePickUtilsVo(checkList)));
        finish();
    }

    /**
     * 更新类型列表高亮
     */
    public final void updateTypeHighlight() {
        // Returns early when the picker reports no selection (-1).
        int curIndex = mHorizontalPickerView.getCurrentCheckIndex();
        if (curIndex == -1) {
            return;
        }
        // Applies the theme colour to the text and border of the selected index, and the grey text
        // and border colours to every other item.
        int n = typeItemViewList.size();
        for (int i = 0; i < n; i++) {
            ColorTextView colorTextView = typeItemViewList.get(i);
            if (i == curIndex) {
                ColorHelper.setTextColor(colorTextView, ThemeUtils.getThemeColor(context), true);
                ColorHelper.setBorderColor(colorTextView, ThemeUtils.getThemeColor(context), true);
            } else {
                ColorHelper.setTextColor(colorTextView, ContextCompat.getColor(getApplicationContext(), R.color.v4_text_666666), true);
                ColorHelper.setBorderColor(colorTextView, ContextCompat.getColor(context, R.color.v4_sup_ced1d7), true);
            }
        }
    }

    /**
     * 渲染能力分类内容
     */
    public final void renderContentSections(final String parentModelId, List<Competency4SearchLsVo> competencyList) {
        // Clears old sections first, so an empty or null response leaves the area blank.
        mLayoutContentContainer.removeAllViews();
        if (null == competencyList || competencyList.isEmpty()) {
            return;
        }
        for (final Competency4SearchLsVo competencyVo : competencyList) {
            // Copies the sub-items, so a null sub-list is treated as empty.
            List<SubCompetency4SearchLsVo> subCompetencyList = new ArrayList<SubCompetency4SearchLsVo>();
            if (null != competencyVo.getSubCompetency4SearchLs()) {
                subCompetencyList.addAll(competencyVo.getSubCompetency4SearchLs());
            }
            View sectionView = getLayoutInflater().inflate(R.layout.all_course_activity_content_item, null);
            // 标题
            TextView mTvTitle = (TextView) sectionView.findViewById(R.id.mTvTitle);
            mTvTitle.setText(competencyVo.getCompetencyName());
            mTvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 标题跳转
                    Intent intent = competencyIntent(competencyVo.getCompetencyId(), competencyVo.getCompetencyName());
                    openIntentAfterCheck(competencyVo.getCompetencyId(), intent);
                }
            });
            LinearLayout mLayoutContainer = (LinearLayout) sectionView.findViewById(R.id.mLayoutContainer);
            // 生成2个一组的子列表
            int size = subCompetencyList.size();
            int subItemIndex = 0;
            // Fills rows two at a time: each loop consumes one left item and, if any remain, one
            // right item. For example, 5 sub-items give the rows (0,1), (2,3) and (4), and the
            // last row's right half keeps its inflated state.
            while (subItemIndex < size) {
                View subItemView = getLayoutInflater().inflate(R.layout.all_course_activity_content_item_label, null);
                View mLayoutItemLeft = subItemView.findViewById(R.id.mLayoutItemLeft);
                final SubCompetency4SearchLsVo itemLeftVo;
                {
                    ImageView mIvLeft = (ImageView) subItemView.findViewById(R.id.mIvLeft);
                    TextView mTvLeft = (TextView) subItemView.findViewById(R.id.mTvLeft);
                    // left
                    itemLeftVo = subCompetencyList.get(subItemIndex++);
                    mLayoutItemLeft.setVisibility(View.VISIBLE);
                    ImageUtils.LoadImg(mIvLeft, itemLeftVo.getSmallIcon());
                    mTvLeft.setText(itemLeftVo.getCompetencyName());
                    mLayoutItemLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // left跳转
                            Intent intent = competencyIntent(itemLeftVo.getCompetencyId(), itemLeftVo.getCompetencyName());
                            openIntentAfterCheck(itemLeftVo.getCompetencyId(), intent);
                        }
                    });
                }
                // right
                {
                    View mLayoutItemRight = subItemView.findViewById(R.id.mLayoutItemRight);
                    // The right half is made visible and clickable only when an item remains for
                    // it.
                    if (subItemIndex < size) {
                        ImageView mIvRight = (ImageView) subItemView.findViewById(R.id.mIvRight);
                        TextView mTvRight = (TextView) subItemView.findViewById(R.id.mTvRight);
                        final SubCompetency4SearchLsVo itemRightVo = subCompetencyList.get(subItemIndex++);
                        mLayoutItemRight.setVisibility(View.VISIBLE);
                        ImageUtils.LoadImg(mIvRight, itemRightVo.getSmallIcon());
                        mTvRight.setText(itemRightVo.getCompetencyName());
                        mLayoutItemRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // right跳转
                                Intent intent = competencyIntent(itemRightVo.getCompetencyId(), itemRightVo.getCompetencyName());
                                openIntentAfterCheck(itemRightVo.getCompetencyId(), intent);
                            }
                        });
                    }
                }
                // Each pair row goes into the section's own container, and each finished section
                // goes into mLayoutContentContainer.
                mLayoutContainer.addView(subItemView);
            }
            mLayoutContentContainer.addView(sectionView);
        }
    }

    /**
     * 能力下的课程列表 (StudySearchResultActivity's findCompetency mode)
     */
    public final Intent competencyIntent(long competencyId, String title) {
        // The title, the section headers and every sub-item all open StudySearchResultActivity in
        // "findCompetency" mode with the competency id as a string.
        return new Intent(context, StudySearchResultActivity.class)
                .putExtra("method", "findCompetency")
                .putExtra("competencyId", String.valueOf(competencyId))
                .putExtra("title", title);
    }

    /**
     * 更新选中的Check个数
     */
    public final void updateCheckedCount() {
        // The format string receives the selected count and the fixed value 3. The Done button
        // uses the theme colour when at least one course is selected, and a grey colour otherwise.
        mTvCheckedCount.setText(getString(R.string.course_list_in_type_activity_012, checkList.size(), 3));
        if (!checkList.isEmpty()) {
            ColorHelper.setBackgroundColor(mTvDone, ThemeUtils.getThemeColor(context), true);
        } else {
            ColorHelper.setBackgroundColor(mTvDone, ContextCompat.getColor(context, R.color.v4_sup_bdc3d3), true);
        }
    }

    /**
     * 显示全部课程类型列表
     */
    public final void showTypeLayout() {
        // Only changes visibility when the grid is hidden, so repeated taps on the expand button
        // have no further effect.
        if (mLayoutAllType.getVisibility() != View.VISIBLE) {
            mLayoutAllType.setVisibility(View.VISIBLE);
        }
    }

}
