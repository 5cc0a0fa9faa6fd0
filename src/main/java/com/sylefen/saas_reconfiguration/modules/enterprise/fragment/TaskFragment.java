/*
 * Builds the task overview: a ViewPager with the to-do page first and the completed page second,
 * tied to a SegmentedGroup whose titles follow the same order. onCreateView inflates the layout
 * and looks up both views before wiring the pager, so initView needs those fields set first.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.adapter.TaskFragmentAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.view.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业模块:任务概览Fragment
 * 
 */
public class TaskFragment extends Fragment {

    private SegmentedGroup segment;
    private ViewPager viewPager;
    private View taskView;
    /**
     * Titles are matched to list by index, so both must keep the same order and length.
     */
    private String[] titles = { "待办任务", "已办任务" };
    private List<Fragment> list = new ArrayList<Fragment>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        taskView = inflater.inflate(R.layout.frg_task, null);
        segment = (SegmentedGroup) taskView.findViewById(R.id.task_segment);
        viewPager = (ViewPager) taskView.findViewById(R.id.task_viewpager);
        initView();
        return taskView;
    }

    private void initView() {

        initFragment();

        // Pages are attached through this fragment's child manager.
        TaskFragmentAdapter adapter = new TaskFragmentAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        adapter.notifyDataSetChanged();
        // The off-screen limit equals the page count, two, so the pager keeps both pages around
        // rather than dropping the unseen one.
        viewPager.setOffscreenPageLimit(list.size());

        segment.initView(titles, viewPager);
    }
    

    /**
     * list is rebuilt with the two page fragments on each onCreateView call.
     */
    private void initFragment() {
        list.clear();
        list.add(new TodoTaskFragment());
        list.add(new EndTaskFragment());
    }
}
