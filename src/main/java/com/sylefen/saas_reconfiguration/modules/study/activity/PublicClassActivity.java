/*
 * Lists public courses grouped into columns that appear as horizontally scrolling tabs. On start,
 * getColumnLs fetches the columns. On success, addSelection builds one TextView tab per column,
 * selects the first tab and loads its courses through getColumnCourseLs. Tapping another tab,
 * pulling to refresh, or loading more all go back through getColumnCourseLs using the shared page
 * and columnId fields, and the results fill courseList behind CourseAdapter. isRefresh makes sure
 * only one progress dialog is shown across the column and course requests. A back-to-top button
 * fades in once the list is scrolled away from its first row and fades out when the list returns
 * to the top.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView.IXListViewListener;
import com.sylefen.saas_reconfiguration.modules.course.adapter.CourseAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;
import com.sylefen.saas_reconfiguration.modules.study.view.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 公开课列表
 */
public class PublicClassActivity extends SchoActivity{
    /**
     * 滚动显示和隐藏的菜单
     */
    @BindView(id = R.id.mColumnHorizontalScrollView)
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    @BindView(id = R.id.mRadioGroup_content)
    private LinearLayout mRadioGroup_content;
    @BindView(id = R.id.ll_header)
    private NormalHeader ll_header;

    @BindView(id = R.id.rl_column)
    private RelativeLayout rl_column;
    @BindView(id = R.id.shade_left)
    public ImageView shade_left;
    @BindView(id = R.id.shade_right)
    public ImageView shade_right;
    /**
     * 屏幕宽度
     */
    private int mScreenWidth = 0;

    @BindView(id = R.id.top_btn)
    private Button top_btn;

    @BindView(id = R.id.list_my_hadlearn)
    private XListView list_my_hadlearn;

    /**
     * Data behind CourseAdapter. It is cleared when a page 1 response arrives and appended to for
     * later pages.
     */
    private ArrayList<CourseItemBean> courseList = new ArrayList<>();
    private CourseAdapter adapter;
    /**
     * True while a progress dialog opened by this activity is showing. Each show checks it so no
     * second dialog opens, and whichever callback finishes first dismisses the dialog and clears
     * the flag.
     */
    private boolean isRefresh = false;
    private int pageSize = 10;
    /**
     * Page numbers start at 1. A response with fewer than pageSize items turns load-more off.
     */
    private int page = 1;
    private int columnSelectIndex = 0;
    /**
     * Set the first time tabs are built, so a later column response cannot add duplicate tabs.
     */
    boolean addTag1 = false;
    /**
     * Stays "-1" until the first column arrives. onRefresh also falls back to "-1" if the value
     * has become empty.
     */
    private String columnId = "-1";

    private ObjectAnimator animation_fade_in,animation_fade_out;
    private View selectedView;
    /**
     * First visible row recorded at the last idle scroll, or when the fade-out ends. A value of 0
     * means the button is currently faded out, so comparing against it detects the move away from
     * the top and the move back.
     */
    private int lastVisibleItemPosition = 0;
    private String title="公开课";

    @Override
    public void setRootView() {
        setContentView(R.layout.act_public_class);
    }

    @Override
    public void initData() {
        super.initData();
        mScreenWidth = DensityUtils.getScreenW(this);
        // Replaces the default title. getStringExtra returns null when the "title" extra is
        // missing.
        title=getIntent().getStringExtra("title");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_btn:
                list_my_hadlearn.setSelection(0);
                // Skips restarting the fade-out if it is already running from an earlier tap or
                // scroll.
                if (!animation_fade_out.isRunning()) animation_fade_out.start();
                break;

            default:
                break;
        }
    }

    private CompetencyClassVo competencyClassVo;
    private void initView() {
        ll_header.initView(R.drawable.form_back,
                title,
                getString(R.string.public_calss_select),new NormalHeader.HeaderListener() {
                    @Override
                    public void onLeftClick(View v) {
                        finish();
                    }
                    @Override
                    public void onRightClick(View v) {
                        // The label screen opens only after the column list has loaded. It
                        // receives the column whose tab is currently selected.
                        if (!Utils.listIsNullOrEmpty(competencyList)) {
                            Intent intent = new Intent(_context, PublicClassLabelActivity.class);
                            intent.putExtra("competencyClassVo", competencyClassVo);
                            _context.startActivity(intent);
                        }
                    }
                });
        top_btn.setOnClickListener(this);
        animation_fade_in = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.btn_top_fade_in);
        animation_fade_in.setTarget(top_btn);
        animation_fade_out = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.btn_top_fade_out);
        animation_fade_out.setTarget(top_btn);
        animation_fade_out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After setSelection(0) this records 0, so the next scroll away from the top fades
                // the button back in. Making the button unclickable stops taps on it while it is
                // faded out.
                lastVisibleItemPosition = list_my_hadlearn.getFirstVisiblePosition();
                top_btn.setClickable(false);
            }
        });
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, shade_left, shade_right, rl_column);
        adapter = new CourseAdapter(_context, courseList, pageSize);
        list_my_hadlearn.setAdapter(adapter);
        list_my_hadlearn.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads the current column from the first page.
                page = 1;
                if (TextUtils.isEmpty(columnId)) columnId = "-1";
                getColumnCourseLs(columnId);

            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the request, and the response is appended
                // because page is no longer 1.
                page++;
                getColumnCourseLs(columnId);
            }
        });

        list_my_hadlearn.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        // Example: idle at row 5 after leaving row 0 fades the button in and
                        // records 5. Moving from row 5 to row 8 plays no animation. Returning to
                        // row 0 from row 8 fades the button out.
                        if (list_my_hadlearn.getFirstVisiblePosition() == 0) {
                            if (lastVisibleItemPosition != 0) animation_fade_out.start();
                        } else {
                            top_btn.setVisibility(View.VISIBLE);
                            if (lastVisibleItemPosition == 0) {
                                top_btn.setClickable(true);
                                animation_fade_in.start();
                            }
                        }
                        lastVisibleItemPosition = list_my_hadlearn.getFirstVisiblePosition();
                        break;
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 滚动中...
                        break;
                    case OnScrollListener.SCROLL_STATE_FLING:// 被调后并即将离开屏幕
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Only the columns are requested here; courses follow from addSelection once the columns
        // arrive.
        getColumnLs();
    }

    /**
     * 获取对应栏目的课程列表
     */
    private void getColumnCourseLs(String columnId) {
        // The dialog is shown only for a first-page load, and only if none is already up.
        // getColumnLs leaves isRefresh true, so the first course load reuses its dialog.
        if (page == 1 && !isRefresh) {
            ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
            isRefresh = true;
        }

        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (!StringUtils.isEmpty(t)) {
                    JSONObject json = JsonUtils.getObject(t);
                    // A first-page response replaces the earlier column's or earlier refresh's
                    // items instead of appending to them.
                    if (page == 1) {
                        courseList.clear();
                    }
                    onLoad();
                    boolean flag = json.optBoolean("flag");
                    String result = null;
                    try {
                        // getString throws when "result" is absent, leaving result null, which
                        // falls through to the empty branch.
                        result = json.getString("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String msg = json.optString("errorMsg");
                    if (flag) {
                        if (!StringUtils.isEmpty(result)) {
                            List<CourseItemBean> list = JsonUtils.json2List(result, new TypeToken<List<CourseItemBean>>() {
                            }.getType());
                            int count = list.size();
                            // Example: with pageSize 10, a page of 7 items disables load-more
                            // because no further page can exist. A page of exactly 10 keeps it
                            // enabled.
                            if (count < pageSize) {
                                list_my_hadlearn.setPullLoadEnable(false);
                            } else if (count == pageSize) {
                                list_my_hadlearn.setPullLoadEnable(true);
                            }
                            courseList.addAll(list);
                            adapter.notifyDataSetChanged();

                        } else {
                            //没有课程 true,也要调用 必须调用
                            adapter.notifyDataSetChanged();
                            list_my_hadlearn.setPullLoadEnable(false);
                        }
                    } else {
                        ToastUtils.showToast(_context, msg);
                        list_my_hadlearn.setPullLoadEnable(false);
                    }
                } else {
                    list_my_hadlearn.setPullLoadEnable(false);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                showToast(getString(R.string.netWork_error));
                list_my_hadlearn.setPullLoadEnable(false);
            }

            @Override
            public void onFinish() {
                // 停止刷新
                super.onFinish();
                // Runs after both success and failure, so the dialog is closed whichever way the
                // request ended.
                if (isRefresh) {
                    ToastUtils.dismissProgressDialog();
                    isRefresh = false;
                }

                // An empty first page shows the no-content background; any other result clears it.
                if (page == 1 && Utils.listIsNullOrEmpty(courseList)) {
                    list_my_hadlearn.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    list_my_hadlearn.setBackgroundResource(R.drawable.none);
                }
                onLoad();
            }
        };
        HttpUtils.getPublicColumnCourseLs(columnId, page, pageSize, callBack);

    }

    private List<CompetencyClassVo> competencyList;

    /**
     * 获取栏目列表
     */
    private void getColumnLs() {
        if (!isRefresh) {
            ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
            isRefresh = true;
        }
        CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                // On a non-empty array the dialog stays up, because addSelection starts the course
                // request whose onFinish dismisses it. On an empty array no course request
                // follows, so the dialog is closed here.
                if (jsonArray != null && jsonArray.length() > 0) {
                    competencyList = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<CompetencyClassVo>>() {
                    }.getType());
                    int size = competencyList.size();
                    if (size > 0) {
                        // The first column becomes the current one for later refreshes and
                        // load-more requests.
                        columnId = competencyList.get(0).getId();
                    }
                    addSelection(competencyList);
                } else {
                    if (isRefresh) {
                        ToastUtils.dismissProgressDialog();
                        isRefresh = false;
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                showToast(msg);
                if (isRefresh) {
                    ToastUtils.dismissProgressDialog();
                    isRefresh = false;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (isRefresh) {
                    ToastUtils.dismissProgressDialog();
                    isRefresh = false;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        HttpUtils.getPublicColumnLs(callBack);
    }

    /**
     * 添加所有列标签
     */
    private void addSelection(List<CompetencyClassVo> classList) {
        // Runs at most once per activity, because addTag1 is set before any tabs are added.
        if (classList != null && !addTag1) {
            addTag1 = true;
            for (int i = 0; i < classList.size(); i++) {
                CompetencyClassVo classItem = classList.get(i);
                addSelection(classItem, i);
            }
            if (classList.size() > 0) {
                // Appending "" converts the id to the String that getColumnCourseLs takes.
                getColumnCourseLs(classList.get(0).getId() + "");
                competencyClassVo = classList.get(0);
            }
            // Marks the first tab as selected and scrolls the strip to it.
            selectTab(0);
        }
    }

    /**
     * 添加一个列标签
     */
    private void addSelection(final CompetencyClassVo classVo, int index) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = 8;
        params.rightMargin = 8;
        TextView columnTextView = new TextView(this);
        columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
        columnTextView.setGravity(Gravity.CENTER);
        columnTextView.setPadding(8, 5, 8, 5);
        // The view id equals the tab's position, which matches the child order set up by addView
        // below.
        columnTextView.setId(index);
        columnTextView.setText(classVo.getName());
        columnTextView.setTag(classVo);
        columnTextView.setTextColor(getResources().getColorStateList(R.color.column_text_color));
        // columnSelectIndex is still 0 when the tabs are first built, so the first tab starts
        // selected.
        if (columnSelectIndex == index) {
            columnTextView.setSelected(true);
        }
        columnTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                    View localView = mRadioGroup_content.getChildAt(i);
                    // Only the tapped tab stays selected. selectTab is called with its child
                    // position so it can be centred.
                    if (localView != v) localView.setSelected(false);
                    else {
                        localView.setSelected(true);
                        selectTab(i);
                    }
                }
                // A reload happens only when a different tab is tapped. The back-to-top button is
                // hidden because the list restarts from page 1.
                if (selectedView != v) {
                    selectedView = v;
                    top_btn.setVisibility(View.GONE);
                    onSelectCourseTag((CompetencyClassVo) v.getTag());
                }
            }

        });
        // The first tab starts as selectedView, so tapping it again does not reload what is
        // already shown.
        if (index == 0) selectedView = columnTextView;
        // Inserting at index keeps the children in the same order as the column list.
        mRadioGroup_content.addView(columnTextView, index, params);
    }

    protected void onSelectCourseTag(CompetencyClassVo classVo) {
        // Resets paging and records the column, so that refresh, load-more and the label screen
        // all use the newly chosen tab.
        page = 1;
        columnId = classVo.getId() + "";
        competencyClassVo = classVo;
        getColumnCourseLs(columnId);
    }


    /**
     * 选择的Column里面的Tab
     */
    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(tab_postion);
            int k = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            // Scroll offset that centres the tab. Example: left 400, width 100 and screen width
            // 720 give 400 + 50 - 360 = 90.
            int i2 = l + k / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(i2, 0);
        }
        // 判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            // Selected state is set from the position alone, so exactly one child ends up selected
            // when tab_postion is in range.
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

    private void onLoad() {
        // Both indicators are stopped because the same request serves both refresh and load-more.
        list_my_hadlearn.stopRefresh();
        list_my_hadlearn.stopLoadMore();
    }

    /**
     * 生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        // adapter stays null until initView has run, so the check guards any resume that happens
        // before that.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog still showing, for example when the screen is left while a
        // request is in flight.
        ToastUtils.dismissProgressDialog();
        super.onDestroy();
    }
}
