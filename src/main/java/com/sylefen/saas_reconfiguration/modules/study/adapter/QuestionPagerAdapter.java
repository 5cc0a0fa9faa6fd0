/*
 * Serves a list of question fragments to a ViewPager, one page per fragment in list order. A null
 * or empty list yields zero pages and a null item, and every index reports icon resource 0.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.IconPagerAdapter;

import java.util.ArrayList;

public class QuestionPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    private ArrayList<Fragment> list;

    public QuestionPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int arg0) {
        // Only a null or empty list is guarded; any other index must lie within the list.
        return !Utils.listIsNullOrEmpty(list) ? list.get(arg0) : null;
    }

    /**
     * ViewPager的页数
     *
     */
    @Override
    public int getCount() {
        return !Utils.listIsNullOrEmpty(list) ? list.size() : 0;
    }

    @Override
    public int getIconResId(int index) {
        return 0;
    }

}
