/*
 * Shows store patrol tasks in two tabs, received and posted, through a ViewPager kept in step with
 * a TabPageIndicator. A floating button opens CustomFormActivity to start a new entry, with
 * edit_type 0 and type 15. initWidget themes the title bar, builds the tab titles, then the
 * fragments and adapter. The activity is registered on EventBus from initWidget until onDestroy,
 * so an UpdateTaskEvent with flag true can jump to the posted tab. Closing the screen always posts
 * a RedRemindEvent(true).
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.FloatCircleBtn;
import com.sylefen.saas_reconfiguration.modules.base.view.headIndicator.TabPageIndicator;
import com.sylefen.saas_reconfiguration.modules.enterprise.UpdateTaskEvent;
import com.sylefen.saas_reconfiguration.modules.stores_work.CustomFormActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.adapter.TabAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.bean.TabConfigVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.event.RedRemindEvent;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.fragment.PostStorePatrolFragment;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.fragment.ReceivedStorePatrolFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * Function:店务巡查
 */
public class StorePatrolActivity extends SchoActivity {
	@BindView(id = R.id.title_layout)
	private View title_layout;
	@BindView(click = true, id = R.id.back)
	private ImageView iv_back;
	@BindView(id = R.id.tv_post)
	private TextView tv_statistical;
	@BindView(id = R.id.vp_work_patrol)
	private ViewPager vp_work_patrol;
	@BindView(id = R.id.tab_indicator)
	private TabPageIndicator tab_indicator;
	/**
	 * Parallel to tablist: index 0 holds the received fragment and index 1 the posted one.
	 * TabAdapter pairs them by position.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private List<TabConfigVo> tablist = new ArrayList<TabConfigVo>();
	private TabAdapter tabAdapter;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_store_patrol);
		// The floating button is inset 40dp from the bottom and 30dp from the right, converted to
		// pixels for the current screen density.
		FloatCircleBtn.getDefault(StorePatrolActivity.this)
		.setMargin(FloatCircleBtn.DIRECTION.BOTTOM, ScreenUtils.dip2px(StorePatrolActivity.this, 40))
		.setMargin(FloatCircleBtn.DIRECTION.RIGHT, ScreenUtils.dip2px(StorePatrolActivity.this, 30)).insert()
		.setOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(_context, CustomFormActivity.class);
				i.putExtra("edit_type", 0);
				i.putExtra("type", 15);
				_context.startActivity(i);
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Must be balanced by the unregister in onDestroy. Without registration, onEventMainThread
		// never receives UpdateTaskEvent.
		EventBus.getDefault().register(this);
		// A theme background drawable takes precedence, and the plain theme color is used only
		// when none exists.
		if(ThemeUtils.checkIsHaveThemeBackground(_context)){
			title_layout.setBackgroundDrawable(ThemeUtils.getThemeBackground(_context));
		}else{
			title_layout.setBackgroundColor(ThemeUtils.getThemeColor(_context));
		}
		iv_back.setVisibility(View.VISIBLE);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StorePatrolActivity.this.finish();
			}
		});
		tv_statistical.setText(getString(R.string.statistical));
		tv_statistical.setVisibility(View.GONE);
		// 初始化
		vp_work_patrol.setCurrentItem(0);
		// Tab titles are filled into tablist before initFragment hands that list to TabAdapter and
		// attaches the indicator.
		initPageItem();
		initFragment();
		// The listener sits on the indicator and pushes the chosen position to both the indicator
		// and the pager, keeping the two in step.
		tab_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tab_indicator.setCurrentItem(position);
				vp_work_patrol.setCurrentItem(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 初始化fragment
	 */
	private void initFragment() {
		fragmentList.add(new ReceivedStorePatrolFragment());
		fragmentList.add(new PostStorePatrolFragment());
		tabAdapter = new TabAdapter(getSupportFragmentManager(), tablist, fragmentList);
		// The limit equals the fragment count (2), so both tab fragments stay alive while the user
		// switches between them.
		vp_work_patrol.setOffscreenPageLimit(fragmentList.size());
		vp_work_patrol.setAdapter(tabAdapter);
		tab_indicator.setViewPager(vp_work_patrol);
	}

	/**
	 * 设置标题栏（二级）标题
	 */
	private List<TabConfigVo> initPageItem() {
		// Produces exactly two entries, received then posted, each with its position stored as a
		// string ("0", "1"). This matches the fragment order in initFragment.
		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				TabConfigVo tabconfig = new TabConfigVo();
				tabconfig.setTitle(getString(R.string.myreceived));
				tabconfig.setCurrentItem(i + "");
				tablist.add(tabconfig);
			}
			if (i == 1) {
				TabConfigVo tabconfig = new TabConfigVo();
				tabconfig.setTitle(getString(R.string.myposted));
				tabconfig.setCurrentItem(i + "");
				tablist.add(tabconfig);
			}
		}
		return tablist;
	}
	// 接收发布巡查/工作汇报/工作任务事件
	public void onEventMainThread(UpdateTaskEvent event) {
		// Only a true flag moves to index 1, the posted tab. Index 1 relies on
		// PostStorePatrolFragment being the second fragment added.
		if (event.flag == true) {
			tab_indicator.setCurrentItem(1);
			vp_work_patrol.setCurrentItem(1);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posted on every close of this screen, before this activity stops listening to EventBus.
		EventBus.getDefault().post(new RedRemindEvent(true));
		EventBus.getDefault().unregister(this);
	}
}
