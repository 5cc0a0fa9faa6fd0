/*
 * Feeds a FragmentPagerAdapter from two parallel lists: the tab configs give the page count and
 * titles, and the fragment list gives the pages. A position past the end of fragmentList throws. A
 * null tab list yields zero pages.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.bean.TabConfigVo;

import java.util.List;

/**
 * 
 * Description: Tab切换Adapter
 * 
 */
public class TabAdapter extends FragmentPagerAdapter {

	private List<TabConfigVo> tabConfigList;

	private List<Fragment> fragmentList;

	public TabAdapter(FragmentManager fm, List<TabConfigVo> tabConfigList, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
		this.tabConfigList = tabConfigList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList != null ? fragmentList.get(position) : null;
	}

	@Override
	public int getCount() {
		return tabConfigList != null ? tabConfigList.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabConfigList != null ? tabConfigList.get(position).getTitle() : null;
	}
}
