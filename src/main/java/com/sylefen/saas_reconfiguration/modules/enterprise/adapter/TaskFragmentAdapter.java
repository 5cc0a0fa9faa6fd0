/*
 * Supplies a view pager's pages from the fragment list given at construction: getItem returns that
 * list's own instances by position, and getCount reports 0 when the list is null.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 任务页和活动页的Fragment切换Adapter
 */
public class TaskFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragmentList;

	public TaskFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList == null ? 0 : fragmentList.size();
	}
}
