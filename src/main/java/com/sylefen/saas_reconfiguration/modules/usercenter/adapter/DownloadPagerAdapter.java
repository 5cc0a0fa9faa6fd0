/*
 * Pager adapter over a fixed list of fragments with parallel titles. The count comes from
 * fragments, so titles needs at least as many entries; position i pairs titles[i] with
 * fragments.get(i).
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 离线下载: the downloaded and downloading pages.
 */
public class DownloadPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;
	private List<Fragment> fragments;

	public DownloadPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the caller's own instance; this adapter creates no fragments.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
