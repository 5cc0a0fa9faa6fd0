/*
 * Builds one fragment per TabConfig by reflection and serves them to a ViewPager in the order of
 * the configs. Each fragment gets its tab's index as an argument under TeaConfig.Tea_Detail. Page
 * titles and the page count come from the configs.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylefen.saas_reconfiguration.modules.base.IconPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;
import com.sylefen.saas_reconfiguration.modules.famousteacher.config.TeaConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager
 * 
 */
public class TeaViewPagerAdapter extends FragmentPagerAdapter implements
		IconPagerAdapter {
	/**
	 * Supplies the page count and the titles.
	 */
	private List<TabConfig> tabConfigs;

	/**
	 * Fragments kept in config order; getItem indexes straight into this list.
	 */
	private List<Fragment> fragmentList;

	public TeaViewPagerAdapter(FragmentManager fm,
			List<TabConfig> tabConfigs) {
		super(fm);
		this.tabConfigs = tabConfigs;
		fragmentList = new ArrayList<Fragment>();
		for (TabConfig tc : tabConfigs) {
			try {
				// 反射获得fragmentClass并加入顺序列表中
				Fragment f = (Fragment) Class.forName(tc.getFragmentClass()).newInstance();
				Bundle bundle = new Bundle();
				// The tab index is the only argument each fragment receives.
				bundle.putInt(TeaConfig.Tea_Detail, tc.getIndex());
				f.setArguments(bundle);
				fragmentList.add(f);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	public int getIconResId(int index) {
		// Returns 0 for every index, so no tab has an icon.
		return 0;
	}

	public int getCount() {
		return this.tabConfigs != null ? this.tabConfigs.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabConfigs != null ? tabConfigs.get(position).getTitle() : null;
	}

}
