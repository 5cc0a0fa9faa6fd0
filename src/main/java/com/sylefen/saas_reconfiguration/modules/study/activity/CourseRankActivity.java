/*
 * Shows course rankings as three swipeable tabs. initData resolves the page title; initWidget then
 * sets the header, builds one CourseRankPager per ranking fragment, hands them to the pager
 * adapter and finally binds the tab indicator to the ViewPager. The header's back button finishes
 * the activity, and its right button does nothing.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.headIndicator.TabPageIndicator;
import com.sylefen.saas_reconfiguration.modules.study.adapter.CourseRankTabPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseRankPager;
import com.sylefen.saas_reconfiguration.modules.study.fragment.AppraiseRankFragment;
import com.sylefen.saas_reconfiguration.modules.study.fragment.CommentRankFragment;
import com.sylefen.saas_reconfiguration.modules.study.fragment.FavoriteRankFragment;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 课程排行：点赞、评论、收藏三个排行页
 */
public class CourseRankActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader mHeader;
    @BindView(id = R.id.tab_indicator)
    private TabPageIndicator tab_indicator;
    @BindView(id = R.id.view_pager)
    private ViewPager view_pager;

    /**
     * Filled in initData and read in initWidget for the header text, so initData must run before
     * initWidget or the header gets null.
     */
    private String title;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_course_rank);
    }

    @Override
    public void initData() {
        super.initData();
        title = getString(R.string.course_rank_title);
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
        // List order sets tab order: appraise, then comment, then favorite.
        List<CourseRankPager> pagers = new ArrayList<CourseRankPager>();
        pagers.add(pager(R.string.course_rank_appraise, AppraiseRankFragment.class));
        pagers.add(pager(R.string.course_rank_comment, CommentRankFragment.class));
        pagers.add(pager(R.string.course_rank_favorite, FavoriteRankFragment.class));
        tab_indicator.setBackgroundColor(ThemeUtils.getThemeColor(this));
        // The offscreen limit equals the page count (3), so every ranking fragment stays alive
        // while swiping between tabs.
        view_pager.setOffscreenPageLimit(pagers.size());
        view_pager.setAdapter(new CourseRankTabPagerAdapter(getSupportFragmentManager(), pagers));
        // Called after setAdapter so the indicator binds to a pager that already has its pages.
        tab_indicator.setViewPager(view_pager);
    }

    /**
     * Builds one tab entry, storing the fragment's fully qualified class name as a String rather
     * than the Class object.
     */
    private CourseRankPager pager(int titleRes, Class<?> fragmentClass) {
        CourseRankPager pager = new CourseRankPager();
        pager.setTitle(getString(titleRes));
        pager.setFragmentClass(fragmentClass.getName());
        return pager;
    }
}
