/*
 * Hosts three swipeable pages (all materials, my materials, star students) under a tab indicator.
 * Pages are listed as parallel title and class-name arrays, turned into TabConfig items, and
 * handed to ViewPagerAdapter. The header's search button opens SearchDataActivity in a mode chosen
 * from the current page.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.headIndicator.TabPageIndicator;
import com.sylefen.saas_reconfiguration.modules.circle.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 草根明星: the CELEBRITY tab of HomeActivity, or a screen of its own from the study shortcut
 * (extra "isquick" true, with a back button). Pages: all materials, my materials, star students.
 */
public class GrassrootsStarActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.tab_indicator)
	private TabPageIndicator tabIndicator;
	@BindView(id = R.id.viewpager)
	private ViewPager viewPager;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_grassroots_star);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Defaults to false, so without the extra the screen behaves as an embedded tab.
		boolean isquick = getIntent().getBooleanExtra("isquick", false);
		header.initView(getString(R.string.grassroots_star_title), NormalHeader.BTN_Search, new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
				// Searching from "my materials" searches only my own; the other pages search all.
				Intent intent = new Intent(GrassrootsStarActivity.this, SearchDataActivity.class);
				intent.putExtra("fromWhere", viewPager.getCurrentItem() == 1 ? 1 : 0);
				startActivity(intent);
			}
		});
		// As an embedded tab the header has no back button, since finishing would close the host.
		if (!isquick) {
			header.iv_left.setVisibility(View.GONE);
		}

		List<TabConfig> tabConfigs = new ArrayList<>();
		// Titles and class names pair up by index, so a new page needs an entry in both arrays at
		// the same position.
		String[] titles = {getString(R.string.grassroots_star_all_data), getString(R.string.grassroots_star_my_data),
				getString(R.string.grassroots_star_students)};
		// Fragment classes are named by string, so renaming or moving one fails only at run time,
		// not at compile time.
		String[] classes = {"com.sylefen.saas_reconfiguration.modules.grassroots_star.fragment.AllDataFragment",
				"com.sylefen.saas_reconfiguration.modules.grassroots_star.fragment.MyDataFragment",
				"com.sylefen.saas_reconfiguration.modules.grassroots_star.fragment.StarStudentsFragment"};
		for (int i = 0; i < titles.length; i++) {
			TabConfig tabConfig = new TabConfig();
			tabConfig.setTitle(titles[i]);
			tabConfig.setFragmentClass(classes[i]);
			tabConfig.setIndex(i);
			tabConfigs.add(tabConfig);
		}
		viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), tabConfigs, null));
		// The limit equals the page count, 3, so every page is kept alive and switching pages does
		// not rebuild them.
		viewPager.setOffscreenPageLimit(tabConfigs.size());
		// Bound after the adapter is set, so the indicator can read the page titles.
		tabIndicator.setViewPager(viewPager);
	}
}
