/*
 * Shows one topic's courses grouped by stage in an expandable list. initData reads the topic from
 * the intent, and initWidget titles the header and binds the adapter to stageList. getThemeInfo
 * then fetches the stages by topic id, replaces stageList's contents in place and expands every
 * group. Without a topic no request is made and the list stays empty.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.study.adapter.CourseThemeAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewStageVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;

/**
 * 专题详情：专题下按阶段分组的课程
 */
public class CourseThemeActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader mHeader;
    @BindView(id = R.id.elv_theme)
    private ExpandableListView elv_theme;

    /**
     * Comes from the "topitem" intent extra and is null when the caller did not pass one.
     */
    private NewTopicalVo topitem;
    private CourseThemeAdapter adapter;
    /**
     * Passed to the adapter at creation; getThemeInfo refills this same list in place instead of
     * assigning a new one.
     */
    private List<NewStageVo> stageList = new ArrayList<NewStageVo>();

    @Override
    public void setRootView() {
        setContentView(R.layout.act_course_theme);
    }

    @Override
    public void initData() {
        super.initData();
        topitem = (NewTopicalVo) getIntent().getSerializableExtra("topitem");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // A null topic gives an empty header title instead of failing.
        mHeader.initView(R.drawable.form_back, topitem == null ? "" : topitem.getTopicalName(), null, new NormalHeader.HeaderListener() {

            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        adapter = new CourseThemeAdapter(this, stageList);
        elv_theme.setAdapter(adapter);
        if (topitem != null) {
            getThemeInfo();
        }
    }

    private void getThemeInfo() {
        // The topic id becomes a String by concatenation with "", e.g. id 42 becomes "42".
        HttpUtils.getThemeInfo("" + topitem.getTopicalId(), new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                List<NewStageVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<NewStageVo>>() {
                }.getType());
                // Clearing first makes each response replace the previous stages instead of
                // appending to them; a null parse result leaves the list empty.
                stageList.clear();
                if (list != null) {
                    stageList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // 各阶段默认展开
                for (int i = 0; i < stageList.size(); i++) {
                    // Expansion runs after notifyDataSetChanged so the group count matches the new
                    // data.
                    elv_theme.expandGroup(i);
                }
            }
        });
    }
}
