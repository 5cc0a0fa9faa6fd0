/*
 * Shows work reports in two swipeable tabs, received first and posted second, under a themed title
 * bar. A floating round button opens WorkReportCreaterPopup. initWidget builds the tab titles
 * before the fragments, because TabAdapter is given both lists together, and then links the pager
 * to TabPageIndicator. The activity stays registered on EventBus from initWidget until onDestroy,
 * and an UpdateTaskEvent with flag true jumps to the posted tab. Closing the screen posts a
 * RedRemindEvent(true) before unregistering.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.adapter.TabAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.bean.TabConfigVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.event.RedRemindEvent;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.fragment.PostReportFragment;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.fragment.ReceivedReportFragment;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.views.WorkReportCreaterPopup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class WorkReportActivity extends SchoActivity {
    @BindView(id = R.id.tab_indicator)
    private TabPageIndicator tab_indicator;
    @BindView(id = R.id.vp_work_report)
    private ViewPager vp_vp_work_report;
    @BindView(id = R.id.back, click = true)
    private ImageView iv_back;
    @BindView(id = R.id.tv_post)
    private TextView tv_post;
    @BindView(id = R.id.title_layout)
    private View title_layout;

    /**
     * Kept in the same order as tablist: index 0 is the received tab, and index 1 is the posted
     * tab.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<TabConfigVo> tablist = new ArrayList<>();
    private TabAdapter tabAdapter;

    /**
     * Floating button returned by the builder chain; nothing else in this class reads it.
     */
    FloatCircleBtn temp;

    @SuppressWarnings("deprecation")
    @Override
    public void setRootView() {
        setContentView(R.layout.act_work_report);
        // Margins are converted from dp: 40 dp from the bottom edge and 30 dp from the right edge.
        temp = FloatCircleBtn.getDefault(this)
                .setMargin(FloatCircleBtn.DIRECTION.BOTTOM, ScreenUtils.dip2px(this, 40))
                .setMargin(FloatCircleBtn.DIRECTION.RIGHT, ScreenUtils.dip2px(this, 30))
                .insert()
                .setPopupwindow(new WorkReportCreaterPopup(this));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initWidget() {
        super.initWidget();
        EventBus.getDefault().register(this);
        // A theme background image takes precedence over the plain theme color.
        if (ThemeUtils.checkIsHaveThemeBackground(_context)) {
            title_layout.setBackgroundDrawable(ThemeUtils.getThemeBackground(_context));
        } else {
            title_layout.setBackgroundColor(ThemeUtils.getThemeColor(_context));
        }
        iv_back.setVisibility(View.VISIBLE);
        tv_post.setVisibility(View.GONE);
        vp_vp_work_report.setCurrentItem(0);

        // Must run before initFragment, because the adapter is created with tablist.
        initPageItem();
        initFragment();
        tab_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator and the pager on the same page.
                tab_indicator.setCurrentItem(position);
                vp_vp_work_report.setCurrentItem(position);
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

            default:
                break;
        }
    }


    private void initFragment() {
        fragmentList.add(new ReceivedReportFragment());
        fragmentList.add(new PostReportFragment());

        // 为viewpager添加适配器
        tabAdapter = new TabAdapter(getSupportFragmentManager(), tablist, fragmentList);
        // The limit equals the fragment count (2), so the tab that is not visible stays alive
        // instead of being rebuilt on every swipe.
        vp_vp_work_report.setOffscreenPageLimit(fragmentList.size());
        vp_vp_work_report.setAdapter(tabAdapter);
        tab_indicator.setViewPager(vp_vp_work_report);
    }

    private List<TabConfigVo> initPageItem() {
        // Two passes add the received tab (current item "0") and then the posted tab ("1").
        // tablist is never cleared, so a second call would append duplicates.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                TabConfigVo tabConfig = new TabConfigVo();
                tabConfig.setTitle(getString(R.string.myreceived));
                tabConfig.setCurrentItem(i + "");
                tablist.add(tabConfig);
            }
            if (i == 1) {
                TabConfigVo tabConfig = new TabConfigVo();
                tabConfig.setTitle(getString(R.string.myposted));
                tabConfig.setCurrentItem(i + "");
                tablist.add(tabConfig);
            }
        }
        // Returns the field itself; initWidget ignores the return value.
        return tablist;
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so views can be changed
     * directly here; index 1 is PostReportFragment.
     */
    public void onEventMainThread(UpdateTaskEvent event) {
        if (event.flag) {
            tab_indicator.setCurrentItem(1);
            vp_vp_work_report.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted while this activity is still registered; it has no RedRemindEvent handler, so
        // only other subscribers react.
        EventBus.getDefault().post(new RedRemindEvent(true));
        EventBus.getDefault().unregister(this);
    }
}
