/*
 * Lists topics for a course-type entry in a pull-to-refresh list. initData takes the header title
 * and request code from the intent. initWidget hides the result-count row, disables load-more and
 * starts the first load; each refresh reruns the same request and replaces the whole list. The
 * background switches to an empty-content image whenever the list ends up empty.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.study.adapter.ThemeAdapterInType;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;

/**
 * 课程分类（学习页快捷入口KCXS）：按所属系列分组显示专题，点击进入专题详情
 */
public class CourseTypeActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader mHeader;
    @BindView(id = R.id.lv_data)
    private XListView mLvData;
    @BindView(id = R.id.tv_result_size)
    private TextView mTvResultSize;

    private ThemeAdapterInType mAdapter;
    private List<NewTopicalVo> mDataList = new ArrayList<NewTopicalVo>();
    private String title;
    /**
     * Read from the intent key "requsetCode" exactly as spelled, so callers must use that key or
     * the value is null.
     */
    private String requsetCode;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_more_recommend);
    }

    @Override
    public void initData() {
        super.initData();
        title = getIntent().getStringExtra("title");
        requsetCode = getIntent().getStringExtra("requsetCode");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mHeader.initView(R.drawable.form_back, title, null, new NormalHeader.HeaderListener() {

            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        ((View) mTvResultSize.getParent()).setVisibility(View.GONE);
        mAdapter = new ThemeAdapterInType(this, mDataList);
        mLvData.setAdapter(mAdapter);
        // Load-more stays off because each request returns the whole list, and onLoadMore does
        // nothing.
        mLvData.setPullLoadEnable(false);
        mLvData.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        loadData();
    }

    private void loadData() {
        // Each call fetches the full list for requsetCode; no page number is sent.
        HttpUtils.getSeriesLs("1", requsetCode, null, new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                List<NewTopicalVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<NewTopicalVo>>() {
                }.getType());
                // Replaces rather than appends, so a pull-to-refresh never duplicates topics.
                mDataList.clear();
                if (list != null) {
                    mDataList.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both pull indicators are stopped here so the list leaves its refreshing state
                // once the request finishes.
                mLvData.stopRefresh();
                mLvData.stopLoadMore();
                // The background is picked from the list after the update: no_content_bg when
                // empty, none otherwise.
                mLvData.setBackgroundResource(mDataList.isEmpty() ? R.drawable.no_content_bg : R.drawable.none);
            }
        });
    }
}
