/*
 * Hosts two swipeable tabs of sales-number items, received first and posted second, under a themed
 * title bar with a back button. setRootView inflates the layout and adds a floating button that
 * opens a new custom form. initWidget styles the title, builds the tab and fragment lists in
 * matching order, and binds them to the pager and indicator. While alive, the activity listens on
 * EventBus: an UpdateTaskEvent with its flag set jumps to the posted tab, and destruction posts a
 * RedRemindEvent before unregistering.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.activity;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.fragment.PostSalesNumberFragment;
import com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.fragment.ReceivedSalesNumberFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class SalesNumberActivity extends SchoActivity {
	@BindView(id = R.id.vp_work_sales)
	private ViewPager vp_work_sales;// 卖数展示页面
	@BindView(id = R.id.title_layout)
	private View title_layout;

	@BindView(id = R.id.tab_indicator)
	private TabPageIndicator tab_indicator;// 切换页面指示器

	@BindView(click = true, id = R.id.back)
	private ImageView iv_back;

	@BindView(id = R.id.tv_post)
	private TextView tv_statistical;

	/**
	 * Fragments and tab configs are paired by index: entry 0 is received and entry 1 is posted.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private List<TabConfigVo> tablist = new ArrayList<TabConfigVo>();
	private TabAdapter tabAdapter;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_sales_number);

		// The floating button sits 40dp above the bottom and 30dp from the right edge, converted
		// to pixels for this screen's density.
		FloatCircleBtn.getDefault(this).setMargin(FloatCircleBtn.DIRECTION.BOTTOM, ScreenUtils.dip2px(SalesNumberActivity.this, 40))
				.setMargin(FloatCircleBtn.DIRECTION.RIGHT, ScreenUtils.dip2px(SalesNumberActivity.this, 30)).insert()
				.setOnclickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						Intent intent = new Intent(SalesNumberActivity.this._context, CustomFormActivity.class);
						// edit_type 0 asks the form for a new entry, as opposed to the value 1 the
						// received adapter uses to edit a draft.
						intent.putExtra("edit_type", 0);
						intent.putExtra("type", 16);
						_context.startActivity(intent);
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
		// Registered here and unregistered in onDestroy, so UpdateTaskEvent delivery stops once
		// the activity is destroyed.
		EventBus.getDefault().register(this);

		// A theme background drawable takes priority, and the plain theme color is used only when
		// there is none.
		if (ThemeUtils.checkIsHaveThemeBackground(_context)) {
			title_layout.setBackgroundDrawable(ThemeUtils.getThemeBackground(_context));
		} else {
			title_layout.setBackgroundColor(ThemeUtils.getThemeColor(_context));
		}

		iv_back.setVisibility(View.VISIBLE);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SalesNumberActivity.this.finish();
			}
		});

		tv_statistical.setText(R.string.statistical);
		// The statistics label is given its text but kept hidden on this screen.
		tv_statistical.setVisibility(View.GONE);
		vp_work_sales.setCurrentItem(0);

		// initPageItem must run before initFragment, because TabAdapter receives tablist when it
		// is constructed.
		initPageItem();
		initFragment();

		// Page changes are mirrored onto both the indicator and the pager so that the two stay on
		// the same index.
		tab_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				tab_indicator.setCurrentItem(arg0);
				vp_work_sales.setCurrentItem(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private void initFragment() {
		fragmentList.add(new ReceivedSalesNumberFragment());
		fragmentList.add(new PostSalesNumberFragment());
		tabAdapter = new TabAdapter(getSupportFragmentManager(), tablist, fragmentList);
		// An offscreen limit equal to the fragment count (2) keeps both tabs alive, so switching
		// tabs does not rebuild them.
		vp_work_sales.setOffscreenPageLimit(fragmentList.size());
		vp_work_sales.setAdapter(tabAdapter);
		tab_indicator.setViewPager(vp_work_sales);
	}

	private List<TabConfigVo> initPageItem() {
		// Adds the received tab at index 0 and the posted tab at index 1, each storing its index
		// as a string, e.g. "1" for posted.
		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				TabConfigVo bean = new TabConfigVo();
				bean.setTitle(getString(R.string.myreceived));
				bean.setCurrentItem("" + i);
				tablist.add(bean);
			}
			if (i == 1) {
				TabConfigVo bean = new TabConfigVo();
				bean.setTitle(getString(R.string.myposted));
				bean.setCurrentItem("" + i);
				tablist.add(bean);
			}

		}
		return tablist;
	}

	/**
	 * Only a true flag switches to the posted tab at index 1; a false flag leaves the current tab
	 * as it is.
	 */
	public void onEventMainThread(UpdateTaskEvent event) {
		if (event.flag) {
			tab_indicator.setCurrentItem(1);
			vp_work_sales.setCurrentItem(1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posted while still registered, telling other subscribers with RedRemindEvent(true) that
		// this screen is closing.
		EventBus.getDefault().post(new RedRemindEvent(true));
		EventBus.getDefault().unregister(this);
	}
}
