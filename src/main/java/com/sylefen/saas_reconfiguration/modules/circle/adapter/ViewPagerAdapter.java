/*
 * Supplies the fragments and tab labels for a tab pager. The constructor has two modes: given only
 * tab configs, it builds each fragment by reflection from the config's class name and passes the
 * config's index and title in its arguments; given only a fragment list, it uses that list as is.
 * getItem and getCount read the fragment list, and titles come from the config list. One boolean
 * flag, set through isSetCircleArrow, decides whether the tab at index 2 shows an up-arrow icon.
 */
package com.sylefen.saas_reconfiguration.modules.circle.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.IconPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter{
	private List<Fragment> fragmentList; // Fragment集合
	private List<TabConfig> tabConfigs;
	private boolean isopen;
	public ViewPagerAdapter(FragmentManager fm, List<TabConfig> tabConfigs, List<Fragment> fragments) {
		super(fm);

		// Each fragment class needs a public no-arg constructor. A config whose class cannot be
		// loaded or created is logged and skipped, so the fragment list can then be shorter than
		// tabConfigs and positions stop lining up.
		if (fragments == null && tabConfigs != null) {
			this.tabConfigs = tabConfigs;
			fragmentList = new ArrayList<Fragment>();		
			for (TabConfig tc : tabConfigs) {
				try {
					Fragment f = (Fragment) Class.forName(
							tc.getFragmentClass()).newInstance();
					Bundle bundle = new Bundle();
					bundle.putInt("circle_url", tc.getIndex());
					bundle.putString("title", tc.getTitle());
					f.setArguments(bundle);
					fragmentList.add(f);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (fragments != null && tabConfigs == null) {
			this.fragmentList = fragments;
		}
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}
	
	
	@Override
	public int getIconResId(int index) {
        // Only the third tab (index 2) gets the arrow, and only while the flag is true; every
        // other case returns 0.
        return  index==2 && isopen  ? R.drawable.topics_mine_arrow_up:0;
	}
	
	
	

	@Override
	public int getCount() {
		return fragmentList.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		fragmentList.get(position).getArguments().getString("");
		return tabConfigs.get(position).getTitle();
	}
	/**
	 * Stores the flag that getIconResId checks; it takes effect on the next icon lookup.
	 */
	public void isSetCircleArrow(boolean isopen){
		this.isopen=isopen;
	}


}
