/*
 * Hosts two tabs, "my classes" and "all classes", as fragments in a ViewPager linked to a
 * SegmentedGroup tab bar. initFragment fills the page list and sets the adapter before the tab bar
 * is bound to the pager.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter.ClassFragmentAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.view.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class ClassFragment extends Fragment
{
	private View classview;
	private SegmentedGroup sg_classgroup;
	private ViewPager classviewpager;
	/**
	 * Tab titles in the same order as the fragments added in initFragment.
	 */
	private String [] titles = {"我的班级","所有班级"};
	private List<Fragment> classlistfragment = new ArrayList<Fragment>();
    private ClassFragmentAdapter classFragmentAdapter;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		classview = inflater.inflate(R.layout.act_class,null);
		initView(classview);
		return classview;
	}
	
	private void initView(View v)
	{
		sg_classgroup = (SegmentedGroup) v.findViewById(R.id.sg_classgroup);
		classviewpager = (ViewPager) v.findViewById(R.id.classviewpager);
		initFragment();
		// Bound after initFragment so the pager already has its adapter and pages.
		sg_classgroup.initView(titles, classviewpager);
	}
	
	
	private void initFragment()
	{
		// Cleared first so that recreating the view does not add the two pages again.
		classlistfragment.clear();
		classlistfragment.add(new MyClassFragment());
		classlistfragment.add(new AllClassFragment());
		// The child fragment manager is used because the pages are nested inside this fragment.
		classFragmentAdapter = new ClassFragmentAdapter(getChildFragmentManager(), classlistfragment);
		classviewpager.setAdapter(classFragmentAdapter);
		classviewpager.setCurrentItem(0);
		classFragmentAdapter.notifyDataSetChanged();
	}
}
