/*
 * Shows a learning-map search screen: a text box that starts a course-title search, a horizontal
 * row of category tabs, and below them a grid of competencies for the chosen tab. Startup reads
 * picker options from the launching Intent, then initView requests the tab list. A successful
 * reply builds the tabs once and at once requests the first tab's competencies, and each later tab
 * change repeats that second request. Both requests share the isRefresh flag, so one progress
 * dialog stays open from the tab request until the competency request finishes. Every route to the
 * result screen goes through jumpToResultActivity, which in picker mode waits for a picked course
 * and passes it back to this screen's own caller.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.Competency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.SubCompetency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;
import com.sylefen.saas_reconfiguration.modules.study.view.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.DensityUtils;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 描述：学习地图搜索界面
 */
public class StudySearchActivity extends SchoActivity {
    @BindView(id = R.id.studymap_edit)
    private EditText studymap_edit;
    @BindView(id = R.id.search_layout_consulting)
    private View search_layout_consulting;
    @BindView(id = R.id.mColumnHorizontalScrollView)
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    @BindView(id = R.id.rl_column)
    private RelativeLayout rl_column;
    @BindView(id = R.id.shade_left)
    private ImageView shade_left;
    @BindView(id = R.id.shade_right)
    private ImageView shade_right;
    @BindView(id = R.id.mRadioGroup_content)
    private LinearLayout mRadioGroup_content;
    @BindView(click = true, id = R.id.btn_search)
    private Button btn_search;
    @BindView(click = true, id = R.id.back)
    private LinearLayout back;

    /**
     * Set by the first addSelection(List) call so the tab row is built only once; later calls are
     * ignored whatever list they carry.
     */
    boolean addTag1 = false;
    /**
     * Filled from the tab request; here only its first element's id is read, as the starting
     * columnId.
     */
    private List<CompetencyClassVo> competencyList;//标签tab

    /**
     * Scratch fields that addView rewrites for each parent and each child; their values are copied
     * into view tags at that moment, so click handlers read the tags and not these fields.
     */
    private String competencyName;
    private String competencyId;
    private int pageSize = 10;
    private int page = 1;
    /**
     * Id of the tab whose competencies were last requested; it comes from the first tab on load
     * and from each clicked tab after that.
     */
    private String columnId = null;
    private int stateFlag = 0;
    /**
     * True while a progress dialog opened by getColumnLs or getColumnTabs is showing. Each request
     * opens the dialog only when this is false, and each end path clears it, so chained requests
     * share one dialog.
     */
    private boolean isRefresh;
    private LinearLayout channellayout = null;
    private LinearLayout layout = null;
    private View selectedView;// 当前选中标签类型View
    private int columnSelectIndex = 0;// 当前选中标签类型索引
    private int mScreenWidth = 0;
    private String smallIcon;

    private String requsetCode;
    private boolean isPickerMode = false;// 是否为选择模式
    private CoursePickUtilsVo mCoursePickUtilsVo;// 选择课程数据

    /**
     * The tab currently chosen; set on first load and on each tab change.
     */
    private CompetencyClassVo competencyClassVo;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_study_search);
    }

    @Override
    public void initData() {
        // Screen width in pixels; selectTab uses it to center the chosen tab.
        mScreenWidth = DensityUtils.getScreenW(StudySearchActivity.this);
        requsetCode = getIntent().getStringExtra("requsetCode");
        Bundle extras = getIntent().getExtras();
        // Picker options are read only when the Intent carries extras; otherwise picker mode stays
        // off and no course data is kept.
        if (extras != null) {
            isPickerMode = getIntent().getBooleanExtra("pick_mode", false);
            if (extras.containsKey("pick_course_vo")) {
                mCoursePickUtilsVo = (CoursePickUtilsVo) getIntent().getSerializableExtra("pick_course_vo");
            }
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    private void initView() {
        // The header shows the theme's background drawable when one is configured, and a flat
        // theme color otherwise.
        if (ThemeUtils.checkIsHaveThemeBackground(_context)) {
            search_layout_consulting.setBackgroundDrawable(ThemeUtils.getThemeBackground(_context));
        } else {
            search_layout_consulting.setBackgroundColor(ThemeUtils.getThemeColor(_context));
        }
        back.setOnClickListener(StudySearchActivity.this);
        btn_search.setTextColor(ThemeUtils.getThemeColor(StudySearchActivity.this));
        mColumnHorizontalScrollView.setParam(StudySearchActivity.this, mScreenWidth, mRadioGroup_content, shade_left, shade_right, rl_column);
        //点击搜索监听
        studymap_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or an Enter key event starts a search, on key
                // down only. Returning true consumes the event, even when the box is empty and only
                // the toast is shown.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // An empty box only shows a hint toast. Text made only of spaces is not empty
                    // here and is sent as the search term.
                    if (studymap_edit.getText().toString().equals("")) {
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.study_studyMap_search));
                    } else {
                        Intent intent = new Intent(StudySearchActivity.this, StudySearchResultActivity.class);
                        intent.putExtra("titleLike", studymap_edit.getText().toString());
                        intent.putExtra("method", "searchCourseLs");
                        jumpToResultActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });

        // Starts the load chain: first the tab list, then the first tab's competencies.
        getColumnLs();//获取知识图谱标签
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
            //点击搜索
            case R.id.btn_search:
                // Same check and extras as the keyboard search path, so both routes open the
                // result screen the same way.
                if (studymap_edit.getText().toString().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.study_studyMap_search));
                } else {
                    Intent intent = new Intent(StudySearchActivity.this, StudySearchResultActivity.class);
                    intent.putExtra("titleLike", studymap_edit.getText().toString());
                    intent.putExtra("method", "searchCourseLs");
                    jumpToResultActivity(intent);
                }
                break;
            //点击标签header查看更多课程
            case R.id.recommend_sub_title:
                // A header click opens the whole parent competency. It sends index 0 together with
                // the parent's id, name and child list, all read from the tags addView set on the
                // header.
                Intent intent = new Intent(StudySearchActivity.this, StudySearchResultActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("subCompetency4SearchLs", (ArrayList<SubCompetency4SearchLsVo>) v.getTag(R.id.competency_list));
                intent.putExtra("competencyId", (String) v.getTag(R.id.competency_id));
                intent.putExtra("method", "findCompetency");
                intent.putExtra("title", (String) v.getTag(R.id.competency_name));
                jumpToResultActivity(intent);
                break;
        }
    }

    /**
     * 获取知识图谱标签
     */
    private void getColumnLs() {
        // Opens the progress dialog unless one is already showing. On a successful non-empty reply
        // this method leaves the dialog open, and the getColumnTabs call made through addSelection
        // closes it in its onFinish.
        if (!isRefresh) {
            ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
            isRefresh = true;
        }
        CommonCallback callBack = new CommonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(JSONArray t) {
                super.onSuccess(t);
                // An empty or missing array closes the dialog here, since no second request
                // follows.
                if (t != null && t.length() > 0) {
                    competencyList = JsonUtils.json2List(t.toString(),
                            new TypeToken<List<CompetencyClassVo>>() {
                            }.getType());
                    int size = competencyList.size();
                    if (size > 0) {
                        // The first tab's id becomes the starting columnId.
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
            public void onError(int retCode, String retMsg) {
                super.onError(retCode, retMsg);
                showToast(retMsg);
                // Error and failure replies close the dialog and reset the flag so a later request
                // can open it again; only onError also shows the server's message.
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
        };
        HttpUtils.getPublicColumnLs(callBack);
    }

    /**
     * 获取标签下知识图谱
     *
     * @param parentId
     */
    private void getColumnTabs(String parentId) {
        // Reuses a dialog that getColumnLs left open while isRefresh is still true; otherwise it
        // opens its own.
        if (!isRefresh) {
            ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
            isRefresh = true;
        }
        HttpCallBack callBack = new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The reply is read as a JSON object whose result field holds the competency
                // array, and only that field decides whether anything is drawn. An empty result
                // leaves the previous tab's grid on screen.
                if (!StringUtils.isEmpty(t)) {
                    JSONObject response = JsonUtils.getObject(t);
                    response.optString("retCode");
                    response.optString("retMsg");
                    String result = response.optString("result");
                    if (!Utils.isEmpty(result)) {
                        List<Competency4SearchLsVo> list = JsonUtils.json2List(result,
                                new TypeToken<List<Competency4SearchLsVo>>() {
                                }.getType());

                        addView(list);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failure only shows a toast; onFinish below still closes the dialog.
                showToast(getString(R.string.netWork_error));
            }

            @Override
            public void onFinish() {
                // onFinish closes the dialog on every outcome, including a dialog left open by
                // getColumnLs.
                super.onFinish();
                if (isRefresh) {
                    ToastUtils.dismissProgressDialog();
                    isRefresh = false;
                }
            }
        };
        HttpUtils.getPublicColumnLabel(parentId, callBack);
    }


    /**
     * 获取到数据之后立刻展示
     *
     * @param competency4SearchLsList
     */
    private void addView(final List<Competency4SearchLsVo> competency4SearchLsList) {
        // The grid is rebuilt from scratch. The container is cleared first, so switching tabs
        // replaces the previous tab's content instead of adding to it.
        LinearLayout scroll_linearlayout = (LinearLayout) findViewById(R.id.scroll_linearlayout);

        scroll_linearlayout.removeAllViews();
        channellayout = new LinearLayout(StudySearchActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 25;
        layout = new LinearLayout(StudySearchActivity.this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(params);

        //无内容时显示空背景
        if (Utils.listIsNullOrEmpty(competency4SearchLsList)) {
            // A null or empty list shows the no-content background; otherwise the background is
            // cleared.
            scroll_linearlayout.setBackgroundResource(R.drawable.no_content_bg);
        } else {
            scroll_linearlayout.setBackgroundResource(R.drawable.none);
        }
        // For each parent, a header row is added, followed by its children in rows of two.
        for (int j = 0; j < competency4SearchLsList.size(); j++) {
            getLayoutInflater();
            LayoutInflater li = LayoutInflater.from(StudySearchActivity.this);

            /**父条目*/
            competencyId = competency4SearchLsList.get(j).getCompetencyId() + "";
            competencyName = competency4SearchLsList.get(j).getCompetencyName();
            String abilityName = competency4SearchLsList.get(j).getCompetencyName();
            int parentID = Integer.parseInt(competency4SearchLsList.get(j).getCompetencyId() + "");

            /**子条目*/
            ArrayList<SubCompetency4SearchLsVo> subCompetency4SearchLs = competency4SearchLsList.get(j).getSubCompetency4SearchLs();
            int count = 0;

            // The header's tags are set before the child loop because that loop overwrites the
            // competencyId field with child ids; set in this order, the header carries the
            // parent's id.
            LinearLayout header = (LinearLayout) li.inflate(R.layout.header_study_search, scroll_linearlayout, false);
            RelativeLayout recommend_sub_title = (RelativeLayout) header.findViewById(R.id.recommend_sub_title);
            recommend_sub_title.setTag(R.id.competency_id, competencyId);
            recommend_sub_title.setTag(R.id.competency_name, competencyName);
            recommend_sub_title.setTag(R.id.competency_list, subCompetency4SearchLs);
            recommend_sub_title.setOnClickListener(StudySearchActivity.this);
            View view = header.findViewById(R.id.view1);
            view.setBackgroundColor(ThemeUtils.getThemeColor(StudySearchActivity.this));
            TextView tv = (TextView) header.findViewById(R.id.study_map_header_text);
            tv.setText(abilityName);
            layout.addView(header);

            LinearLayout content = null;
            // Children fill rows of two. An even index inflates a new row and resets count, so
            // count 0 fills the left cell and 1 the right. For example, five children give rows
            // (0,1), (2,3) and (4); this code never fills or shows the last row's right cell.
            for (int l = 0; l < subCompetency4SearchLs.size(); l++) {
                /**子条目*/
                competencyId = subCompetency4SearchLs.get(l).getCompetencyId() + "";
                String cName = subCompetency4SearchLs.get(l).getCompetencyName();
                smallIcon = subCompetency4SearchLs.get(l).getSmallIcon();
                // The index tag starts at 1: the header sends index 0 and child l sends l + 1, so
                // child 0 is sent as 1.
                int id = l + 1;//整型的标签id

                TextView btn = null;
                View colmn_view = null;
                ImageView imageView = null;
                //每两个子条目新起一行
                if (l % 2 == 0) {
                    content = (LinearLayout) li.inflate(R.layout.study_search_content, null);
                    layout.addView(content);
                    count = 0;//count从0开始
                }

                if (count == 0) {
                    colmn_view = (View) content.findViewById(R.id.view0);
                    imageView = (ImageView) content.findViewById(R.id.study_map_content_view0);
                    btn = (TextView) content.findViewById(R.id.study_map_content_btn0);
                } else if (count == 1) {
                    colmn_view = (View) content.findViewById(R.id.view1);
                    imageView = (ImageView) content.findViewById(R.id.study_map_content_view1);
                    btn = (TextView) content.findViewById(R.id.study_map_content_btn1);
                }
                colmn_view.setVisibility(View.VISIBLE);
                ImageUtils.LoadImgWithErr(imageView, smallIcon, R.drawable.default_icon);
                btn.setText(cName);

                // Each cell's tags carry the child's id but the parent's name, since
                // competencyName is set only once per parent, plus the whole sibling list. The
                // click listener reads only these tags.
                colmn_view.setTag(R.id.competency_index, id);
                colmn_view.setTag(R.id.competency_id, competencyId);
                colmn_view.setTag(R.id.competency_name, competencyName);
                colmn_view.setTag(R.id.competency_list, subCompetency4SearchLs);
                colmn_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(StudySearchActivity.this, StudySearchResultActivity.class);
                        intent.putExtra("index", (int) v.getTag(R.id.competency_index));
                        intent.putExtra("subCompetency4SearchLs", (ArrayList<SubCompetency4SearchLsVo>) v.getTag(R.id.competency_list));
                        intent.putExtra("competencyId", (String) v.getTag(R.id.competency_id));
                        intent.putExtra("method", "findCompetency");
                        intent.putExtra("title", (String) v.getTag(R.id.competency_name));
                        jumpToResultActivity(intent);
                    }
                });
                count++;
            }
        }
        // The vertical layout is wrapped in channellayout and attached to the screen only after
        // every row is built.
        channellayout.addView(layout);
        scroll_linearlayout.addView(channellayout);
    }

    /**
     * 添加标签栏
     */
    private void addSelection(List<CompetencyClassVo> tags) {
        // Runs only on the first call with a non-null list. It adds one tab per element, requests
        // the first tab's competencies and selects tab 0. With an empty list no request is made,
        // and selectTab finds no tabs to act on.
        if (tags != null && !addTag1) {
            addTag1 = true;
            for (int i = 0; i < tags.size(); i++) {
                CompetencyClassVo tag = tags.get(i);
                addSelection(tag, i);
            }

            if (tags.size() > 0) {
                getColumnTabs(tags.get(0).getId() + "");
                competencyClassVo = tags.get(0);
            }
            selectTab(0);
        }
    }

    /**
     * 添加一个标签TAB
     *
     * @param tag   标签TAG
     * @param index 索引
     */
    private void addSelection(CompetencyClassVo tag, final int index) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = 8 * 1;
        params.rightMargin = 8 * 1;
        TextView columnTextView = new TextView(this);
        columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
        columnTextView.setGravity(Gravity.CENTER);
        columnTextView.setPadding(8 * 1, 5, 8 * 1, 5);
        // The view id equals the tab's index, and the tab's data object is stored as its tag,
        // which the click handler passes to onSelectCourseTag.
        columnTextView.setId(index);
        columnTextView.setText(tag.getName());
        columnTextView.setTag(tag);//设置标签的tag的数据内容
        columnTextView.setTextColor(getResources().getColorStateList(R.color.column_text_color));

        // Only the tab matching columnSelectIndex starts selected; the color state list gives the
        // selected tab its distinct text color.
        if (columnSelectIndex == index) {
            columnTextView.setSelected(true);
        }
        columnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click marks only the clicked child as selected and scrolls it to the center
                // through selectTab.
                for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                    View localView = mRadioGroup_content.getChildAt(i);
                    if (localView != v) {
                        localView.setSelected(false);
                    } else {
                        localView.setSelected(true);
                        selectTab(i);
                    }
                }
                // Data reloads only when the clicked tab differs from selectedView, so tapping the
                // current tab again scrolls but sends no request.
                if (selectedView != v) {
                    selectedView = v;// 记录当前选择View
                    onSelectCourseTag((CompetencyClassVo) v.getTag());
                }
            }
        });
        // Tab 0 starts as selectedView to match the first load, so tapping it first does not
        // reload its data.
        if (index == 0) {
            selectedView = columnTextView;
        }

        // Each tab is inserted at its own index, so the tabs appear in list order.
        mRadioGroup_content.addView(columnTextView, index, params);
    }


    /**
     * 标签点击事件
     *
     * @param tag
     */
    protected void onSelectCourseTag(CompetencyClassVo tag) {
        // The page, chosen tab and columnId are reset before the competencies for the new tab are
        // requested.
        page = 1;
        columnId = tag.getId() + "";
        competencyClassVo = tag;
        getColumnTabs(columnId);
    }


    /**
     * 不同的跳转
     */
    private void jumpToResultActivity(Intent intent) {
        // 跳转详情页
        if (!isPickerMode) {
            // Outside picker mode the result screen simply opens, and nothing comes back.
            startActivity(intent);
        } else {
            // 跳转选择
            intent.putExtra("pick_mode", isPickerMode);
            // In picker mode the pick flag and the current course data go along, and the pick
            // returns through onActivityResult.
            intent.putExtra("pick_course_vo", mCoursePickUtilsVo);
            startActivityForResult(intent, REQUEST_CODE_TAKE_COURSE);
        }
    }

    /**
     * Request code that onActivityResult matches to recognise a return from the result screen.
     */
    private static final int REQUEST_CODE_TAKE_COURSE = 0x01;// 知识图谱请求码;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On an OK result for this request, the picked course is copied into a new result Intent
        // for this screen's caller and this screen finishes, so the pick travels back through both
        // screens. Any other result goes to the superclass.
        if (requestCode == REQUEST_CODE_TAKE_COURSE && resultCode == Activity.RESULT_OK) {
            CoursePickUtilsVo mCoursePickUtilsVo = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");
            setResult(Activity.RESULT_OK, new Intent().putExtra("pick_course_vo", mCoursePickUtilsVo));
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 标签横向滚动
     *
     * @param tab_postion
     */
    private void selectTab(int tab_postion) {
        // The index is recorded so that addSelection(tag, index) preselects the matching tab.
        columnSelectIndex = tab_postion;
        // The scroll target centers the chosen tab: left + width/2 − screenWidth/2. For example,
        // left 600, width 120 and screen 1080 give 600 + 60 − 540 = 120. Every pass computes the
        // same target from tab_postion; with no tabs the loop does nothing.
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(tab_postion);
            int k = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            int i2 = l + k / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(i2, 0);
        }
        //判断是否选中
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
}
