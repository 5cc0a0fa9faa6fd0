/*
 * Shows two activity lists as swipeable pages in a ViewPager, switched by a segmented control
 * bound to the same pager. initView looks up both views, fills the fragment list, wraps it in an
 * adapter and then hands the titles and pager to the segmented control so its tabs and the pages
 * stay in step.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.enterprise.adapter.TaskFragmentAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.view.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class ActivitysFragment extends SchoFragment{
	private SegmentedGroup activity_segment;
	private ViewPager activity_viewpager;
	private String[] titles = {"全部","我参与的"};
	private List<Fragment> list = new ArrayList<Fragment>();
	
	@Override
	protected int getContentViewRes() {
		return R.layout.frg_activitys;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		
		activity_segment = (SegmentedGroup) getViewById(R.id.activity_segment);
		activity_viewpager = (ViewPager) getViewById(R.id.activity_viewpager);
		// The list must be filled before the adapter is built, because the adapter is created over
		// this list and the offscreen limit below is taken from its size.
		initFragment();
		TaskFragmentAdapter adapter = new TaskFragmentAdapter(getChildFragmentManager(),list);
		activity_viewpager.setAdapter(adapter);
		activity_viewpager.setCurrentItem(0);
		adapter.notifyDataSetChanged();
		// With two pages the limit is 2, so neither child fragment is destroyed when swiping and
		// each keeps its loaded list.
		activity_viewpager.setOffscreenPageLimit(list.size());
		
		String[] titles = {"全部","我参与的"};
		activity_segment.initView(titles, activity_viewpager);
	}

	@Override
	protected void onLazyLoadData() {
		
	}
	
	/**
	 * fragment载入
	 */
	private void initFragment(){
		// The order here is the page order, and it must match the order of the titles passed to
		// the segmented control: index 0 is the full list and index 1 is the participated list.
		list.add(new AllActivitysFragment());
		list.add(new MyParticipateActivitysFragment());
	}
}
