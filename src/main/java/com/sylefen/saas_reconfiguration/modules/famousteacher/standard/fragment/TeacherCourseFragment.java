/*
 * Shows the course list of the teacher whose JSON is stored under the "teainfo" preference key, in
 * a pull-to-refresh XListView whose header shows the total course count. onCreateView starts the
 * first request and then builds the view. Pull-down resets page to 1 and sets isRefresh, pull-up
 * increments page, and both call getTeacherCourseList. The success callback appends each page to
 * teacherCourseVoList, the list instance the adapter also holds; it clears the list first when
 * isRefresh is set and decides whether load-more stays enabled. onFinish picks the list background
 * and stops both list indicators.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.standard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.course.adapter.CourseAdapter;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

public class TeacherCourseFragment extends Fragment {

        private Context context;
        private View teacherCourseView;
        private TextView tv_course_num;
        /**
         * Set only by pull-down refresh. It tells the next successful response to clear the
         * accumulated list before appending, and that response clears the flag again.
         */
        private boolean isRefresh;
        private CourseAdapter courseadapter;
        private TeacherVo teacherVo;

        /**
         * Holds every page loaded so far. The adapter receives this same instance, so clear,
         * addAll and notifyDataSetChanged are enough to update the list.
         */
        private ArrayList<CourseItemBean> teacherCourseVoList = new ArrayList<CourseItemBean>();

        private XListView xv_course_item;
        private LayoutInflater inflater;
        /**
         * 1-based page index sent with each request. Load-more increments it, refresh resets it to
         * 1, and onFinish reads it to pick the background.
         */
        private int page = 1;
        private int pageSize = 10;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            teacherCourseView = inflater.inflate(R.layout.frg_teacher_course_standard, null);

            context = teacherCourseView.getContext();

            this.inflater = inflater;
            // The request started here is asynchronous. Its callbacks use xv_course_item and
            // tv_course_num, which initView assigns right after.
            initData();
            initView();

            return teacherCourseView;

        }

        private void initData() {

            getTeacherCourseList();
        }

        private void initView() {
            View headView = inflater.inflate(R.layout.frg_teacher_course_standard_header, null);

            xv_course_item = (XListView) teacherCourseView.findViewById(R.id.xv_couse_item);
            // 头部
            tv_course_num = (TextView) headView.findViewById(R.id.tv_course_num);
            // The adapter gets the current page value, which is 1 at this point.
            courseadapter = new CourseAdapter(getContext(), teacherCourseVoList, page);

            // The header is added before setAdapter, so it sits above the course rows.
            xv_course_item.addHeaderView(headView);
            xv_course_item.setAdapter(courseadapter);

            // 设置下拉刷新，上拉加载更多的监听器
            xv_course_item.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    page = 1;
                    isRefresh = true;
                    getTeacherCourseList();

                }

                @Override
                public void onLoadMore() {
                    page++;
                    getTeacherCourseList();
                }

            });

        }

        private void getTeacherCourseList() {
            // The teacher JSON is read again on every request. When the key is missing, no request
            // is made and only a failure toast is shown.
            String teainfo = SPUtils.getString("teainfo", null);
            if (teainfo != null) {
                teacherVo = JsonUtils.jsonToObject(teainfo, TeacherVo.class);
                HttpUtils.getTeacherCourseList(teacherVo.getId().toString(), page, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        boolean flag = false;
                        String result = null;
                        String coursesize = null;
                        // Stops both refresh indicators as soon as a response arrives; onFinish
                        // stops them again.
                        onLoad();
                        JSONObject json = JsonUtils.getObject(t);
                        // If a field is missing, the fields after it keep their initial values.
                        // For example, when "size" is absent, flag and result are parsed, but
                        // coursesize stays null and the header shows "null".
                        try {
                            flag = json.getBoolean("flag");
                            result = json.getString("result");
                            coursesize = json.getString("size");// 课程总数
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The old items are cleared only once a refreshed response arrives, so the
                        // list keeps its content while the refresh is in progress.
                        if (isRefresh) {
                            teacherCourseVoList.clear();
                            isRefresh = false;
                        }
                        // 判断刷新
                        if ("[]".equals(result)) {
                            // An empty JSON array disables load-more, whatever flag says.
                            xv_course_item.setPullLoadEnable(false);
                        }
                        if (flag) {
                            if (!StringUtils.isEmpty(result)) {
                                List<CourseItemBean> list = JsonUtils.json2List(result,
                                        new TypeToken<List<CourseItemBean>>() {
                                        }.getType());

                                teacherCourseVoList.addAll(list);
                                tv_course_num.setText("" + coursesize);
                                // 判断是否还有下一页
                                if (teacherCourseVoList.size() < pageSize) {
                                    xv_course_item.setPullLoadEnable(false);
                                } else if (teacherCourseVoList.size() == pageSize) {
                                    xv_course_item.setPullLoadEnable(true);
                                }

                                if (courseadapter == null) {
                                    courseadapter = new CourseAdapter(getContext(), teacherCourseVoList, page);
                                    xv_course_item.setAdapter(courseadapter);
                                } else {
                                    courseadapter.notifyDataSetChanged();
                                }

                            } else {
                                // flag is true but the result is empty: the adapter is refreshed
                                // and load-more is turned off.
                                courseadapter.notifyDataSetChanged();
                                xv_course_item.setPullLoadEnable(false);
                            }
                        } else {
                            xv_course_item.setPullLoadEnable(false);
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // getString needs the fragment to be attached, so the toast is skipped
                        // once it has been detached.
                        if (isAdded()) {
                            ToastUtils.showToast(getActivity(), getString(R.string.netWork_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // On page 1 an empty list shows the no-content background; any later page
                        // always clears the background.
                        if (page == 1) {
                            xv_course_item.setBackgroundResource(Utils.listIsNullOrEmpty(teacherCourseVoList) ? R.drawable.no_content_bg
                                    : R.drawable.none);
                        } else {
                            xv_course_item.setBackgroundResource(R.drawable.none);
                        }
                        onLoad();
                    }
                });
            } else {
                ViewInject.toast("获取课程列表失败");
            }

        }

        private void onLoad() {
            xv_course_item.stopRefresh();
            xv_course_item.stopLoadMore();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Redraws the rows from the shared list whenever the fragment becomes visible again.
            if (courseadapter != null) {
                courseadapter.notifyDataSetChanged();
            }
        }
}
