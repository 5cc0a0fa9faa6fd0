/*
 * Serves ViewPager pages from a list of fragments supplied by the caller: the position indexes
 * straight into the list, and a null list gives zero pages.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的班级/全部班级的Fragment切换Adapter
 */
public class ClassFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * The same list object the caller passed in, not a copy.
	 */
	private List<Fragment> fragmentList;

	public ClassFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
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
