/*
 * Turns a list of tab configurations into ViewPager pages. The constructor builds one fragment per
 * config by reflection up front, and getItem hands back those same instances by position. The page
 * count and titles come from the config list.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.standard.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylefen.saas_reconfiguration.modules.base.IconPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;

import java.util.ArrayList;
import java.util.List;

public class TeaViewPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

	private List<TabConfig> tabConfigs;
    private List<Fragment> fragmentList;
    
    public TeaViewPagerAdapter(FragmentManager fm, List<TabConfig> tabConfigs) {
        super(fm);
        this.tabConfigs = tabConfigs;
        fragmentList = new ArrayList<Fragment>();
        // Each class name must name a Fragment with a public no-argument constructor. If loading
        // or creating it throws, the error is printed and that config gets no fragment, so later
        // fragments move to lower positions.
        for (TabConfig config : tabConfigs) {
            try {
                Fragment fragment = (Fragment) Class.forName(config.getFragmentClass()).newInstance();
                Bundle bundle = new Bundle();
                // Each fragment receives the config's index under the "tea_detaiil" argument key.
                bundle.putInt("tea_detaiil", config.getIndex());
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance rather than creating one, so repeated calls for a position
        // give the same object.
        return fragmentList.get(position);
    }

    
	@Override
	public int getIconResId(int index) {
		// No icons are used: every index gives 0.
		return 0;
	}
	
	@Override
    public int getCount() {
        return tabConfigs != null ? tabConfigs.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabConfigs != null ? tabConfigs.get(position).getTitle() : null;
    }
}
