/*
 * Hosts the my-circles and all-circles lists as two ViewPager pages, switched through a
 * SegmentedGroup whose titles follow the same order as mFragmentList.
 */
package com.sylefen.saas_reconfiguration.modules.circle.fragment;

import android.support.v4.view.ViewPager;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.NormalFragmentAdapter;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.enterprise.view.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends SchoFragment {

    private SegmentedGroup mSegment;
    private ViewPager mViewPager;

    private String[] mTitleArray = {"我的圈子", "所有圈子"};
    private List<SchoFragment> mFragmentList = new ArrayList<>();

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_circle;
    }

    @Override
    protected void initView() {
        mSegment = getViewById(R.id.segment);
        mViewPager = getViewById(R.id.viewpager);

        mFragmentList.add(new MyCircleFragment());
        mFragmentList.add(new AllCircleFragment());

        // A limit equal to the page count keeps both child fragments alive, so both stay
        // registered with EventBus and update from each other's join and quit events.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        // Uses getChildFragmentManager because the pages are nested inside this fragment.
        mViewPager.setAdapter(new NormalFragmentAdapter(getChildFragmentManager(), mFragmentList));
        mSegment.initView(mTitleArray, mViewPager);
    }

    @Override
    protected void onLazyLoadData() {

    }
}
