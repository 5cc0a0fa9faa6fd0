/*
 * Shows a ViewPager of one or two tabs with a matching indicator. The first tab always holds the
 * activity list. A second, company-fragment tab is added when the "activity_pass" preference is
 * true. initData builds the tab list, and initWidget then themes the title bar, builds the adapter
 * from that list and binds the indicator. A page listener keeps the indicator in step with swipes.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;
import com.sylefen.saas_reconfiguration.modules.base.view.headIndicator.TabPageIndicator;
import com.sylefen.saas_reconfiguration.modules.login.adapter.CircleTabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class ActivitysActivity extends SchoActivity {

	@BindView(id = R.id.title_layout)
	private RelativeLayout title_layout;

	@BindView(click = true, id = R.id.back)
	private ImageView back;

	@BindView(id = R.id.view_pager)
	private ViewPager view_pager;

	@BindView(id = R.id.tab_indicator)
	private TabPageIndicator tab_indicator;

	private CircleTabPagerAdapter adapter;
	/**
	 * Filled by initData and read by initTable, so it must be populated before initWidget runs.
	 */
	private List<TabConfig> list = new ArrayList<TabConfig>();

	@Override
	public void setRootView() {
		setContentView(R.layout.act_activitys);
	}

	@Override
	public void initData() {
		super.initData();

		TabConfig tabConfig = new TabConfig();
		tabConfig.setTitle(getString(R.string.activity_title));
		tabConfig.setFragmentClass("com.sylefen.saas_reconfiguration.modules.activitys.fragment.ActivitysFragment");
		tabConfig.setCurrentItem("0");

		// Chooses between the two tab layouts: with the preference set the list holds two tabs,
		// otherwise one.
		if (SPUtils.getBoolean("activity_pass", false)) {
			TabConfig tabConfig1 = new TabConfig();
			tabConfig1.setTitle(getString(R.string.study_companyFragment_pass_tv));
			tabConfig1.setFragmentClass("com.sylefen.saas_reconfiguration.modules.study.fragment.CompanyFragment");
			tabConfig.setCurrentItem("1");
			list.add(tabConfig);
			list.add(tabConfig1);
		} else {
			list.add(tabConfig);

		}

	}

	@Override
	public void initWidget() {
		super.initWidget();
		initView();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	private void initView() {
		// A theme background drawable wins when one exists; otherwise the bar takes the plain
		// theme color.
		if (ThemeUtils.checkIsHaveThemeBackground(_context)) {
			title_layout.setBackgroundDrawable(ThemeUtils.getThemeBackground(_context));
		}else {
			title_layout.setBackgroundColor(ThemeUtils.getThemeColor(_context));
		}
		
		back.setOnClickListener(this);

		initTable();

		view_pager.setCurrentItem(0);

		// Swiping changes the page without touching the indicator, so this listener moves the
		// indicator to the selected index.
		view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int index) {
				tab_indicator.setCurrentItem(index);
			}
		});
	}

	private void initTable() {
		adapter = new CircleTabPagerAdapter(getSupportFragmentManager(), list);
		// The offscreen limit equals the tab count (1 or 2), so every tab's fragment stays alive
		// while swiping.
		view_pager.setOffscreenPageLimit(list.size());
		view_pager.setAdapter(adapter);
		tab_indicator.setViewPager(view_pager);
	}
}
