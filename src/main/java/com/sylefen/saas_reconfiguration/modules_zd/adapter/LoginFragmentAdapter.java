/*
 * Backs a pager with a list of fragments supplied by the caller: page i is fragmentList.get(i) and
 * the page count is the list's size, so the list must be non-null and hold every page up front.
 */
package com.sylefen.saas_reconfiguration.modules_zd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 登录页的两个页面(账号登录、验证码登录)
 */
public class LoginFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public LoginFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
