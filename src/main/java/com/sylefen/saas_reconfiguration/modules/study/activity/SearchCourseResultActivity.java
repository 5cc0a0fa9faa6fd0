/*
 * Shows course search results for a keyword, filtered by a column the user picks in a horizontal
 * strip, and can act as a picker that returns the chosen courses. initData reads the extras,
 * builds the header and list, and then fetches the columns. Picking a column resets to page 1 and
 * issues a search whose CourseListCallback fills courseList and moves pageNo. Pull-to-refresh and
 * load-more repeat that search with the current keyword, columnId and pageNo, so those fields are
 * the state shared by the picker, the list and the callback.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.network.CourseApi;
import com.sylefen.saas_reconfiguration.commonUtils.network.ApiCallback2;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.HorizontalPickerView;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.course.adapter.CourseAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewColumnVo;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class SearchCourseResultActivity extends BaseActivity {
    @BindView(id = R.id.mNormalHeader) private NormalHeader normalHeader;
    @BindView(id = R.id.mHorizontalPickerView) HorizontalPickerView pickerView;
    @BindView(id = R.id.mListView) XListView listView;
    /**
     * Fields without private are read and written by CourseListCallback in the same package.
     */
    CourseAdapter adapter;
    String keyword;
    long columnId;
    List<NewColumnVo> columns;
    ArrayList<CourseItemBean> courseList = new ArrayList<CourseItemBean>();
    private boolean pickMode = false;
    /**
     * Seeded from the incoming pick_course_vo extra and handed to the adapter; replaced by the
     * adapter's checked list when the user confirms.
     */
    private List<CourseItemBean> checkedCourses = new ArrayList<CourseItemBean>();

    @Override
    public void initLayout() {
        this.setContentView(R.layout.search_course_result_activity);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = this.getIntent().getExtras();
        // Without extras, keyword stays null, pick mode stays off and no courses are pre-checked.
        if (extras != null) {
            keyword = extras.getString("keyword", "");
            pickMode = extras.getBoolean("pick_mode", false);
            if (extras.containsKey("pick_course_vo")) {
                CoursePickUtilsVo pickVo = (CoursePickUtilsVo) extras.getSerializable("pick_course_vo");
                if (pickVo != null && pickVo.getCheckedCourseList() != null) {
                    checkedCourses.addAll(pickVo.getCheckedCourseList());
                }
            }
        }
        normalHeader.initView(keyword, pickMode ? "确定" : null, new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                // Rebuilds the selection from the adapter, then returns it as RESULT_OK wrapped in
                // a CoursePickUtilsVo under the same key it arrived with.
                checkedCourses.clear();
                checkedCourses.addAll(adapter.getCheckedCourseList());

                setResult(Activity.RESULT_OK, new Intent().putExtra("pick_course_vo",
                        new CoursePickUtilsVo(checkedCourses)));
                finish();
            }
        });
        adapter = new CourseAdapter(this, courseList, 0, pickMode, checkedCourses);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so the callback clears courseList before adding the
                // response. Load-more keeps pageNo, which the callback already advanced after the
                // last full page.
                pageNo = 1;
                CourseApi.searchCourses(keyword, columnId, pageNo, new CourseListCallback(SearchCourseResultActivity.this));
            }

            @Override
            public void onLoadMore() {
                CourseApi.searchCourses(keyword, columnId, pageNo, new CourseListCallback(SearchCourseResultActivity.this));
            }
        });
        showLoading();
        // The picker is filled in the same order as columns, so a picked position indexes columns
        // directly.
        CourseApi.getColumns("", new ApiCallback2() {
            @Override
            public void onSuccess(String result, int id) {
                dismissLoading();
                columns = JsonUtils.json2List(result, NewColumnVo[].class);
                int size = columns.size();
                for (int i = 0; i < size; i++) {
                    pickerView.addItem(columns.get(i).getColumnName());

                }
                pickerView.setHighlightColor(ThemeUtils.getThemeColor(context));
                pickerView.setOnItemClickListener(new HorizontalPickerView.OnItemClickListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // 课程列表接口
                        showLoading();
                        pageNo = 1;
                        // Switching column resets to page 1, so the callback replaces the previous
                        // column's results instead of appending to them.
                        columnId = columns.get(position).getColumnId();
                        CourseApi.searchCourses(keyword, columnId, pageNo, new CourseListCallback(SearchCourseResultActivity.this));
                    }
                });
                // Index 0 is selected only when at least one column came back, since otherwise it
                // would not exist.
                if (size > 0) pickerView.selectItem(0, true);
            }

            @Override
            public void onFailure(int id, String err) {
                ToastUtils.showToast(SearchCourseResultActivity.this, err);
                dismissLoading();
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setBackgroundResource(courseList.isEmpty() ? R.drawable.no_content_bg : R.drawable.none);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return; the null check covers the case where the adapter has not
        // been created yet.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Next page to request; the value 1 means the next response replaces courseList.
     */
    int pageNo = 1;
}
