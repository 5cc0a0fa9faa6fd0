/*
 * Sets up the sign-in/sign-out screen: a themed title bar, a back button, and a ViewPager with two
 * tabs whose strip is a TabPageIndicator. initWidget builds the tab titles in tablist first, then
 * the two fragments in fragmentList, and hands both lists to one TabAdapter. The adapter takes its
 * page count from tablist and its pages from fragmentList, so the two lists must stay the same
 * length and in the same order.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.headIndicator.TabPageIndicator;
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.adapter.TabAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.bean.TabConfigVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.fragment.SignClockFragment;
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.fragment.SignHistoryFragment;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 
 * Description: 签到签退
 * 
 */
public class SignClockActivity extends SchoActivity {
	@BindView(id = R.id.sign_clock_view_pager)
	private ViewPager sign_clock_view_pager;
	@BindView(id = R.id.tab_indicator)
	private TabPageIndicator tab_indicator;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private TabAdapter tabAdapter;
	private  List<TabConfigVo> tablist = new ArrayList<TabConfigVo>();

	/** 头部LAYOUT */
	@BindView(id = R.id.title_layout)
	private View title_layout;
	/** 返回按钮 */
	@BindView(id = R.id.back, click = true)
	private ImageView iv_back;
	/** 搜索按钮 */
	@BindView(id = R.id.iv_search, click = true)
	private ImageView iv_search;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_sign_clock);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// A theme background drawable, when one is present, takes priority over the plain theme
		// color for the title bar.
		if (ThemeUtils.checkIsHaveThemeBackground(_context)) {
			title_layout.setBackgroundDrawable(ThemeUtils.getThemeBackground(_context));
		} else {
			title_layout.setBackgroundColor(ThemeUtils.getThemeColor(_context));
		}
		iv_back.setVisibility(View.VISIBLE);
		iv_search.setVisibility(View.GONE);
		// The adapter is not set yet at this point; the pager is attached to the adapter in
		// initFragment below.
		sign_clock_view_pager.setCurrentItem(0);
		// This must run before initFragment, because TabAdapter.getCount reads tablist's size; an
		// empty tablist would give zero pages.
		initPageItem();
		initFragment();
		// Keeps the indicator and the pager on the same page when a page is selected through the
		// indicator.
		tab_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageSelected(int position) {
				tab_indicator.setCurrentItem(position);
				sign_clock_view_pager.setCurrentItem(position);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	private void initFragment() {
		
		SignClockFragment signClockFragment = new SignClockFragment();
		fragmentList.add(signClockFragment);
		SignHistoryFragment signHistoryFragment = new SignHistoryFragment();
		fragmentList.add(signHistoryFragment);
		tabAdapter = new TabAdapter(getSupportFragmentManager(), tablist, fragmentList);
		// With two fragments the limit is 2, so neither page is destroyed when the user switches
		// tabs.
		sign_clock_view_pager.setOffscreenPageLimit(fragmentList.size());
		sign_clock_view_pager.setAdapter(tabAdapter);
		// The indicator takes its tab titles from the pager's adapter, so it can only be bound
		// after setAdapter.
		tab_indicator.setViewPager(sign_clock_view_pager);
	}
	
	/** 需要切换的页面 */
	private List<TabConfigVo> initPageItem() {
		// Index 0 becomes the sign-in tab and index 1 the history tab, matching the fragment order
		// in initFragment. Each currentItem is stored as the string "0" or "1". Entries are
		// appended to the field, so a second call would duplicate the tabs.
		int size = 2;
		for (int i = 0; i < size; i++) {
			if (i == 0) {
				TabConfigVo tabConfig = new TabConfigVo();
				tabConfig.setTitle(getString(R.string.signclocktab));
				tabConfig.setCurrentItem(i + "");
				tablist.add(tabConfig);
			}
			if (i == 1) {
				TabConfigVo tabConfig = new TabConfigVo();
				tabConfig.setTitle(getString(R.string.signhistorytab));
				tabConfig.setCurrentItem(i + "");
				tablist.add(tabConfig);
			}
		}
		return tablist;
	}

}
