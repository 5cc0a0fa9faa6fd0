/*
 * Supplies ranking tabs to a ViewPager, creating each tab's Fragment up front by reflection from
 * the class names in the tab configuration. Titles and the page count come from the configuration
 * list, and fragments are returned by the same position.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseRankPager;

import java.util.ArrayList;
import java.util.List;

public class CourseRankTabPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragmentList;
	private List<CourseRankPager> tabConfigList;
	
	private CourseRankTabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public CourseRankTabPagerAdapter(FragmentManager fm, List<CourseRankPager> tabConfigList) {
		super(fm);
		this.tabConfigList = tabConfigList;
		fragmentList = new ArrayList<Fragment>();
			  
		// 按配置的类名反射创建各页的 Fragment
		for(CourseRankPager config : tabConfigList){
			try{		
				Fragment fragment = (Fragment) Class.forName(config.getFragmentClass()).newInstance();
				fragmentList.add(fragment);
			}catch (Exception e) {
				e.printStackTrace();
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
		return tabConfigList != null ? tabConfigList.size() : 0;
	}
}
