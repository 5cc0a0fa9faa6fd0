/*
 * Pager adapter that serves fragments straight from the caller's list by position, keeping the
 * list reference rather than a copy.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager中按顺序显示一组Fragment
 */
public class NormalFragmentAdapter extends FragmentPagerAdapter {
	private List<? extends Fragment> mFragments;

	public NormalFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages; getItem has no null check of its own.
		return mFragments == null ? 0 : mFragments.size();
	}
}
