/*
 * Reuses the series screen for topics: it changes the column type sent to the request and to
 * search to "1" and draws rows with ThemeAdapterInSeries.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.widget.BaseAdapter;

import com.sylefen.saas_reconfiguration.modules.study.adapter.ThemeAdapterInSeries;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

/**
 * 专题（学习页快捷入口ZT）：与系列同一页面，按快捷入口的请求码取专题列表，点击进入专题详情
 */
public class ThemeActivity extends SeriesActivity {

    @Override
    protected String columnType() {
        return "1";
    }

    @Override
    protected BaseAdapter createAdapter(List<NewTopicalVo> list) {
        return new ThemeAdapterInSeries(this, list);
    }
}
