/*
 * Pager adapter that builds one fragment per TabConfig by loading the configured class by name and
 * creating it with its no-argument constructor. Each title comes from the config at the same
 * position.
 */
package com.sylefen.saas_reconfiguration.modules.login.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.sylefen.saas_reconfiguration.modules.base.IconPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 按TabConfig的类名反射创建页面，标题取TabConfig的title
 */
public class CircleTabPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
	private List<TabConfig> tabConfigList;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	public CircleTabPagerAdapter(FragmentManager fm, List<TabConfig> tabConfigList) {
		super(fm);
		// A config is copied only after its fragment has been created. This keeps both lists the
		// same length, so index i means the same tab in each.
		this.tabConfigList = new ArrayList<TabConfig>();
		for (TabConfig tabConfig : tabConfigList) {
			try {
				fragmentList.add((Fragment) Class.forName(tabConfig.getFragmentClass()).newInstance());
				this.tabConfigList.add(tabConfig);
			} catch (Exception e) {
				// A class that cannot be found or created is logged, and its tab is left out.
				Log.i("CircleTabPagerAdapter", e.toString());
			}
		}
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabConfigList.get(position).getTitle();
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	@Override
	public int getIconResId(int index) {
		return 0;
	}
}
