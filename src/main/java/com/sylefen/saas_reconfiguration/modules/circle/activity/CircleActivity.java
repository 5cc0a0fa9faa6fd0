package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.headIndicator.TabPageIndicator;
import com.sylefen.saas_reconfiguration.modules.circle.adapter.ViewPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.circle.listener.IMRefreshTopic;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 社区: the COMMUNITY tab of HomeActivity, or a screen of its own when opened from the study
 * shortcut (extra "shortcut" true, with a back button). Two pages: topics and circles.
 */
public class CircleActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.tab_indicator)
	private TabPageIndicator tabIndicator;
	@BindView(id = R.id.viewpager)
	private ViewPager viewPager;

	/**
	 * Set by the "my topics" list (TopicSonFragment, index 2); TopicFragment's popup reloads it
	 * through here.
	 */
	public IMRefreshTopic mIIMRefreshTopic;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_circle);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		final boolean shortcut = getIntent().getBooleanExtra("shortcut", false);
		header.initView(getString(R.string.circle_title), NormalHeader.BTN_Search, new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
				// The topics page searches topics, the circles page searches circles.
				CircleSearchActivity.Search_Flag = viewPager.getCurrentItem() == 0 ? "subject" : "group";
				startActivity(new Intent(CircleActivity.this, CircleSearchActivity.class));
			}
		});
		if (!shortcut) {
			header.iv_left.setVisibility(View.GONE);
		}

		List<TabConfig> tabConfigs = new ArrayList<>();
		String[] titles = {getString(R.string.circle_tab_topic), getString(R.string.circle_tab_circle)};
		String[] classes = {"com.sylefen.saas_reconfiguration.modules.circle.fragment.TopicFragment",
				"com.sylefen.saas_reconfiguration.modules.circle.fragment.CircleFragment"};
		for (int i = 0; i < titles.length; i++) {
			TabConfig tabConfig = new TabConfig();
			tabConfig.setTitle(titles[i]);
			tabConfig.setFragmentClass(classes[i]);
			tabConfig.setIndex(i);
			tabConfigs.add(tabConfig);
		}
		viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), tabConfigs, null));
		viewPager.setOffscreenPageLimit(tabConfigs.size());
		tabIndicator.setViewPager(viewPager);
	}

	public void setIMRefreshTopic(IMRefreshTopic refreshTopic) {
		this.mIIMRefreshTopic = refreshTopic;
	}
}
