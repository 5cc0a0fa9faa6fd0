/*
 * Builds a tabbed pager of collection pages from tab configs stored as a JSON array in
 * SharedPreferences. The array is parsed, entries without a fragment class are dropped and the
 * rest are renumbered. The resulting list then feeds both the ViewPager adapter and the tab
 * indicator, which must be attached after the adapter is set.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.headIndicator.TabPageIndicator;
import com.sylefen.saas_reconfiguration.modules.circle.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 我的收藏: one page per collection kind the Mine tab's config named (SP "MyCollection", written
 * by UserCenterActivity). Entries without a page class are left out.
 */
public class MyCollectionActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.tab_indicator)
	private TabPageIndicator tabIndicator;
	@BindView(id = R.id.viewpager)
	private ViewPager viewPager;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_my_collection);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		header.initView(getString(R.string.userCenter_collection_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
			}
		});
		List<TabConfig> tabConfigs = new ArrayList<TabConfig>();
		// A missing key falls back to "[]", which gives no pages and a hidden indicator.
		List<TabConfig> saved = JsonUtils.json2List(SPUtils.getString("MyCollection", "[]"), TabConfig[].class);
		for (TabConfig tabConfig : saved) {
			if (!Utils.isEmpty(tabConfig.getFragmentClass())) {
				// Indexes follow the kept order so they stay contiguous. Saved A, B without a
				// class, and C become A at 0 and C at 1.
				tabConfig.setIndex(tabConfigs.size());
				tabConfigs.add(tabConfig);
			}
		}
		viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), tabConfigs, null));
		// Keeps every page alive so switching tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(tabConfigs.size());
		tabIndicator.setViewPager(viewPager);
		// With one page or none there is nothing to choose between, so the strip is hidden.
		if (tabConfigs.size() < 2) {
			tabIndicator.setVisibility(View.GONE);
		}
	}
}
