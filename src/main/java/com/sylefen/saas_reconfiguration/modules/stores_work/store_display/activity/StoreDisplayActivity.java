/*
 * Shows store display items in two swipeable tabs, received first and posted second, with a
 * TabPageIndicator and a ViewPager kept on the same page. initWidget builds the tab titles into
 * tablist before initFragment hands that list and the two fragments to one TabAdapter, so the two
 * lists must match in length and order. A floating button opens CustomFormActivity to create a new
 * entry. An UpdateTaskEvent with its flag set jumps to the posted tab. The activity is registered
 * on the EventBus from initWidget until onDestroy.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_display.activity;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.fragment.PostStoreDisplayFragment;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.fragment.ReceivedStoreDisplayFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 店面展示
 */
public class StoreDisplayActivity extends SchoActivity {

    @BindView(id = R.id.title_layout)
    private View title_layout;

    @BindView(click = true, id = R.id.back)
    private ImageView iv_back;

    @BindView(id = R.id.vp_work_report)
    private ViewPager vp_vp_work_report;

    /**
     * Pages in tab order: index 0 is received and index 1 is posted. initFragment fills it once.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @BindView(id = R.id.tv_post)
    private TextView tv_post;

    @BindView(id = R.id.tab_indicator)
    private TabPageIndicator tab_indicator;

    /**
     * Tab titles, matched by index to fragmentList. initPageItem appends to this list, so calling
     * it twice would duplicate the tabs.
     */
    private List<TabConfigVo> tablist = new ArrayList<TabConfigVo>();

    private TabAdapter tabAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_store_display);
        // The floating button sits 40dp from the bottom and 30dp from the right, converted to
        // pixels for the current screen density.
        FloatCircleBtn.getDefault(this).setMargin(FloatCircleBtn.DIRECTION.BOTTOM, ScreenUtils.dip2px(this, 40))
                        .setMargin(FloatCircleBtn.DIRECTION.RIGHT, ScreenUtils.dip2px(this, 30)).insert().setOnclickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(StoreDisplayActivity.this._context, CustomFormActivity.class);
                                // edit_type 0 is used here for a new entry, while the received
                                // adapter sends 1 together with a draft item. Type 14 selects the
                                // store display form.
                                intent.putExtra("edit_type", 0);
                                intent.putExtra("type", 14);// 14表示店面展示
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
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives
        // UpdateTaskEvent while this activity exists.
        EventBus.getDefault().register(this);
        // A theme background drawable takes precedence; otherwise the title bar gets the plain
        // theme color.
        if (ThemeUtils.checkIsHaveThemeBackground(_context)) {
            title_layout.setBackgroundDrawable(ThemeUtils.getThemeBackground(_context));
        } else {
            title_layout.setBackgroundColor(ThemeUtils.getThemeColor(_context));
        }
        iv_back.setVisibility(View.VISIBLE);
        tv_post.setVisibility(View.GONE);
        vp_vp_work_report.setCurrentItem(0);
        // Tabs must be built first, because initFragment creates the adapter with tablist.
        initPageItem();
        initFragment();
        // A selection is applied to both the indicator and the pager, so they stay on the same
        // index.
        tab_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                tab_indicator.setCurrentItem(position);
                vp_vp_work_report.setCurrentItem(position);
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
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
            default:
                break;
        }
    }

    private List<TabConfigVo> initPageItem() {
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                TabConfigVo _task_item = new TabConfigVo();
                _task_item.setTitle(getString(R.string.myreceived));
                _task_item.setCurrentItem(i + "");
                tablist.add(_task_item);
            }
            if (i == 1) {
                TabConfigVo _task_item = new TabConfigVo();
                _task_item.setTitle(getString(R.string.myposted));
                _task_item.setCurrentItem(i + "");
                tablist.add(_task_item);
            }
        }
        return tablist;
    }

    private void initFragment() {
        fragmentList.add(new ReceivedStoreDisplayFragment());
        fragmentList.add(new PostStoreDisplayFragment());
        tabAdapter = new TabAdapter(getSupportFragmentManager(), tablist, fragmentList);
        // A limit equal to the page count, here 2, keeps both fragments alive while switching
        // tabs.
        vp_vp_work_report.setOffscreenPageLimit(fragmentList.size());
        vp_vp_work_report.setAdapter(tabAdapter);
        tab_indicator.setViewPager(vp_vp_work_report);
    }

    /**
     * A true flag switches to index 1, the posted tab. A false flag leaves the current tab
     * unchanged.
     */
    public void onEventMainThread(UpdateTaskEvent _event) {
        if (_event.flag) {
            tab_indicator.setCurrentItem(1);
            vp_vp_work_report.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This event is posted on every destroy, whether or not anything changed on this screen,
        // and it goes out before unregistering.
        EventBus.getDefault().post(new RedRemindEvent(true));// 发布目前接收到的消息
        EventBus.getDefault().unregister(this);
    }
}
