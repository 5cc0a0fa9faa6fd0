/*
 * Lists the courses recommended for one evaluation, loaded page by page into an XListView.
 * Pull-to-refresh goes back to page 1, and load-more moves to the next page; each request fills
 * the shared list that the adapter displays. A response is applied only if the page it asked for
 * is still current. Page 1 replaces the list contents, and load-more is offered only while full
 * pages keep arriving.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation.activity;

import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.course.adapter.CourseAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

public class RecommendCourseActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader header;

    @BindView(id = R.id.recommend_list)
    private XListView mXListView;

    private ArrayList<CourseItemBean> list = new ArrayList<>();
    private CourseAdapter adapter;
    /**
     * The page the next request asks for, changed by the refresh and load-more listeners before
     * each request.
     */
    private int page = 1;
    /**
     * Also the threshold for offering more: a page shorter than this turns load-more off.
     */
    private int pageSize = 10;
    private long id;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_evaluation_recommend_course);
    }

    @Override
    public void initData() {
        super.initData();
        // Id of the evaluation whose recommendations are fetched; 0 when the extra is missing.
        id = getIntent().getLongExtra("id", 0);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    private void initView() {
        header.initView(R.drawable.form_back, getString(R.string.study_recomment_title), null, new NormalHeader.HeaderListener() {
            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                RecommendCourseActivity.this.finish();
            }
        });
        // The adapter receives the value of page at construction, which is 1. Later changes to
        // page do not reach it, because an int is passed by value.
        adapter = new CourseAdapter(RecommendCourseActivity.this, list,page);
        mXListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getRecommendCourse();
            }

            @Override
            public void onLoadMore() {
                page++;
                getRecommendCourse();
            }
        });
        // The first page is requested once, when the screen is built.
        getRecommendCourse();
    }
    private void getRecommendCourse() {
        // Records the page this request is for, so the success handler can compare it with the
        // page that is current when the response arrives.
        final int requestPage = page;
        final CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                // A response for a page other than the current one is outdated and ignored.
                if (requestPage != page) {
                    return;
                }
                if (page == 1) {
                    list.clear();
                }
                List<CourseItemBean> alist = JsonUtils.json2List(jsonArray.toString(), CourseItemBean[].class);
                // A page with at least 10 items may have a successor, so load-more stays on; fewer
                // items mean the end was reached.
                mXListView.setPullLoadEnable(alist.size()>=pageSize);
                list.addAll(alist);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // After an error, load-more stays off until a later full page turns it back on.
                mXListView.setPullLoadEnable(false);
                ViewInject.toast(_context, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs whether or not the response was outdated, and stops both the refresh and
                // the load-more indicators.
                onLoad();
                // The empty background appears only when page 1 left the list empty; otherwise the
                // plain background is restored.
                if (page == 1 && Utils.listIsNullOrEmpty(list)) {
                    mXListView.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    mXListView.setBackgroundResource(R.drawable.none);
                }
            }
        };
        HttpUtils.getRecommentCourse(id + "", page, pageSize, callBack);
    }

    private void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return to this screen, so they show any change to their data made
        // while it was hidden.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
