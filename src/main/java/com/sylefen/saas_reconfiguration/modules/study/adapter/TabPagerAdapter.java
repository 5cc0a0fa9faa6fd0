/*
 * Builds every tab's fragment once, in the constructor, from the class name in its TabConfig, and
 * gives each one its tab index as an argument. Pages, titles and the count all come from the same
 * list positions, so fragmentList and tabConfigList must stay the same length and order. The pager
 * indicator's icon query returns an arrow drawable only for tab 2, and only after
 * isSetCirlceArrow(true) has been called.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.IconPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
	private List<TabConfig> tabConfigList;
	private List<Fragment> fragmentList;
	/**
	 * This flag is set through isSetCirlceArrow and read only by getIconResId.
	 */
	private boolean isOpen = false;

	public void isSetCirlceArrow(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public TabPagerAdapter(FragmentManager fm, List<TabConfig> tabConfigList) {
		super(fm);

		this.tabConfigList = tabConfigList;
		fragmentList = new ArrayList<Fragment>();
		// Because the fragments are created eagerly, getItem hands back the same instance for a
		// position every time it is asked.
		for (TabConfig tabConfig : tabConfigList) {
			try {
				// The class needs a public no-argument constructor. A config whose class fails to
				// load or instantiate is logged and gets an empty placeholder fragment, so fragmentList
				// stays index-aligned with tabConfigList.
				Fragment fragment = (Fragment) Class.forName(tabConfig.getFragmentClass()).newInstance();
				Bundle bundle = new Bundle();
				// The tab's index from its config is stored under the "circle_url" key for the
				// fragment to read.
				bundle.putInt("circle_url", tabConfig.getIndex());
				fragment.setArguments(bundle);
				fragmentList.add(fragment);
			} catch (Exception e) {
				Log.i("wh", e.toString());
				e.printStackTrace();
				fragmentList.add(new Fragment());
			}
		}
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList != null ? fragmentList.get(position) : null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabConfigList != null ? tabConfigList.get(position).getTitle() : null;
	}

	@Override
	public int getCount() {
		// The count is taken from the config list, which matches fragmentList because the
		// constructor adds exactly one fragment per config.
		return tabConfigList != null ? tabConfigList.size() : 0;
	}

	@Override
	public int getIconResId(int index) {
		// Only tab 2 can carry an icon; it returns 0 for every other tab, and also for tab 2 while
		// the flag is off.
		if (index == 2 && isOpen) {
			return R.drawable.topics_mine_arrow_up;
		} else {
			return 0;
		}
	}
}
