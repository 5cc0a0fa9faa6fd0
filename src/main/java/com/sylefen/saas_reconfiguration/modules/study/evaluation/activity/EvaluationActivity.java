/*
 * Shows the evaluation screen as swipeable tabs. The tab list comes from the module configuration
 * entry "evaluation_page", parsed into TabConfig items. initData fills the shared list, and
 * initWidget then builds the pager from it, so the list must be filled before initFragment reads
 * its size and hands it to the adapter. A page-change listener pushes each selected page to the
 * tab indicator, which is also bound to the pager. The back image closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;
import com.sylefen.saas_reconfiguration.modules.base.view.headIndicator.TabPageIndicator;
import com.sylefen.saas_reconfiguration.modules.login.adapter.CircleTabPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.login.utils.ModularAnalyze;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 功能描述：测评页
 */
public class EvaluationActivity extends SchoActivity {
    @BindView(id = R.id.eva_viewpager)
    private ViewPager eva_viewpager;

    @BindView(id = R.id.tab_indicator)
    private TabPageIndicator tab_indicator;

    @BindView(id = R.id.rl_evaluation)
    private RelativeLayout rl_evaluation;

    @BindView(id = R.id.iv_backs, click = true)
    private ImageView iv_backs;

    private CircleTabPagerAdapter adapter;

    /**
     * Filled in initData and passed to the adapter in initFragment, so both work on this one
     * instance.
     */
    private List<TabConfig> list = new ArrayList<>();

    /**
     * Starts this screen with the given title stored under the "title" extra.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.act_evaluation);
    }

    @Override
    public void initData() {
        super.initData();
        // 动态获得导航
        List<TabConfig> templist = JsonUtils.json2List(ModularAnalyze.jsonAnalyze(this, "evaluation_page"), new TypeToken<List<TabConfig>>() {
        }.getType());
        // Clearing first keeps tabs from being duplicated if initData runs again on the same
        // instance.
        list.clear();
        list.addAll(templist);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }

    private void initView() {
        // The header area and the indicator both take the app theme color, so the tab strip
        // matches the header.
        rl_evaluation.setBackgroundColor(ThemeUtils.getThemeColor(this));
        tab_indicator.setBackgroundColor(ThemeUtils.getThemeColor(this));
        initFragment();
        eva_viewpager.setCurrentItem(0);
        eva_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step when the user swipes instead of tapping a tab.
                tab_indicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initFragment() {
        adapter = new CircleTabPagerAdapter(getSupportFragmentManager(), list);
        // A limit equal to the tab count creates every tab page up front, and none is destroyed
        // while swiping. ViewPager treats a limit below 1 as 1, so an empty list still works.
        eva_viewpager.setOffscreenPageLimit(list.size());
        eva_viewpager.setAdapter(adapter);
        tab_indicator.setViewPager(eva_viewpager);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. Only the back image is handled here, and every other id
        // falls through.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_backs:
                finish();
                break;
            default:
                break;
        }
    }

}
