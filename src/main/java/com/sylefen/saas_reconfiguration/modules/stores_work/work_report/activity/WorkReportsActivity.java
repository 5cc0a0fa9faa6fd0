/*
 * Alternate work report screen that puts the same received and posted report fragments in a
 * ViewPager, switched by a SegmentedGroup instead of a tab indicator. The header shows a back
 * icon, an add icon and a search icon, but only back does anything, finishing the activity.
 * Fragments are added and the adapter is set before the SegmentedGroup is bound to the pager.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.NormalFragmentAdapter;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.enterprise.view.SegmentedGroup;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.fragment.PostReportFragment;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.fragment.ReceivedReportFragment;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 工作汇报界面
 */
public class WorkReportsActivity extends SchoActivity {
    @BindView(id = R.id.head_work_reports)
    private NormalHeader head_work_reports;
    @BindView(id = R.id.vp_work_report)
    private ViewPager vp_work_report;
    @BindView(id = R.id.sg_work_report_group)
    private SegmentedGroup sg_work_report_group;

    /**
     * Order matches worklistfragment: received first, posted second.
     */
    private String[] titles = {"我收到的", "我发送的"};
    private NormalFragmentAdapter normalFragmentAdapter;
    private List<SchoFragment> worklistfragment = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.act_work_reports);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();

        head_work_reports.initView(R.drawable.form_back, getString(R.string.work_report), R.drawable.work_icon_add,
                R.drawable.course_search, new NormalHeader.HeaderListener2() {
                    @Override
                    public void onLeftClick(View view) {
                        finish();
                    }

                    // Both right-side handlers are empty, so taps on the add and search icons do
                    // nothing.
                    @Override
                    public void onRightClick(View view) {

                    }

                    @Override
                    public void onRight2Click(View view) {

                    }
                });

        initFragment();
        // Runs after initFragment, so the pager already has its adapter when the segments are
        // bound to it.
        sg_work_report_group.initView(titles,vp_work_report);

    }

    private void initFragment() {
        worklistfragment.add(new ReceivedReportFragment());
        worklistfragment.add(new PostReportFragment());
        normalFragmentAdapter = new NormalFragmentAdapter(getSupportFragmentManager(), worklistfragment);
        vp_work_report.setAdapter(normalFragmentAdapter);
        vp_work_report.setCurrentItem(0);
        normalFragmentAdapter.notifyDataSetChanged();
    }
}
