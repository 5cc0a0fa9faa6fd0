/*
 * Hosts two meeting-note lists, received and posted, as pages of a ViewPager driven by a
 * TabPageIndicator. A floating button opens CustomFormActivity with edit_type 0 and type 17.
 * setRootView installs the layout and the floating button. initWidget registers this activity on
 * EventBus, colours the title bar from the theme, then builds the tab configs before the
 * fragments, since the adapter needs both lists. While registered, an UpdateTaskEvent whose flag
 * is true switches to the posted tab. onDestroy posts a RedRemindEvent and unregisters.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.fragment.PostMeetingNoteFragment;
import com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.fragment.ReceivedMeetingNoteFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class MeetingNoteActivity extends SchoActivity {

    @BindView(id = R.id.tab_indicator)
    private TabPageIndicator tab_indicator;
    @BindView(id = R.id.vp_work_meeting)
    private ViewPager vp_work_meeting;
    @BindView(id = R.id.title_layout)
    private View title_layout;
    @BindView(id = R.id.back, click = true)
    private ImageView iv_back;

    /**
     * Parallel lists: index 0 is the received tab and index 1 the posted tab. TabAdapter receives
     * both, so they must keep the same length and order.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<TabConfigVo> tablist = new ArrayList<TabConfigVo>();

    private TabAdapter tabAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_meeting_note);
        //设置悬浮球的全局默认样式
        FloatCircleBtn.getDefault(this).setMargin(FloatCircleBtn.DIRECTION.BOTTOM, ScreenUtils.dip2px(this, 40))
                .setMargin(FloatCircleBtn.DIRECTION.RIGHT, ScreenUtils.dip2px(this, 30))
                .insert().setOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The form screen is started from the inherited _context with fixed extras
                        // edit_type 0 and type 17. Any change to those values must match what
                        // CustomFormActivity reads.
                        Intent gotosellent = new Intent(MeetingNoteActivity.this._context, CustomFormActivity.class);
                        gotosellent.putExtra("edit_type", 0);
                        gotosellent.putExtra("type", 17);
                        MeetingNoteActivity.this._context.startActivity(gotosellent);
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
        // Pairs with the unregister call in onDestroy. Without this registration onEventMainThread
        // is never called.
        EventBus.getDefault().register(this);

        // A theme background drawable takes precedence over the plain theme colour.
        if (ThemeUtils.checkIsHaveThemeBackground(_context)){
            title_layout.setBackgroundDrawable(ThemeUtils.getThemeBackground(_context));
        }
        else {
            title_layout.setBackgroundColor(ThemeUtils.getThemeColor(_context));
        }

        //标题栏
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vp_work_meeting.setCurrentItem(0);
        // The tabs are built first because initFragment hands tablist to TabAdapter together with
        // the fragments.
        initPageItem();
        initFragment();
        // Set on the indicator after initFragment has linked it to the pager. On each selection it
        // moves both widgets to the same position so they stay in step.
        tab_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tab_indicator.setCurrentItem(position);
                vp_work_meeting.setCurrentItem(position);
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
     * The loop runs twice with one branch per index, appending tabs titled received and posted
     * with positions "0" and "1". Because it appends to the field, a second call would duplicate
     * both tabs. initWidget ignores the returned list.
     */
    private List<TabConfigVo> initPageItem() {

        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                TabConfigVo tab0 = new TabConfigVo();
                tab0.setTitle(getString(R.string.myreceived));
                tab0.setCurrentItem(i + "");
                tablist.add(tab0);
            }
            if (i == 1) {
                TabConfigVo tab1 = new TabConfigVo();
                tab1.setTitle(getString(R.string.myposted));
                tab1.setCurrentItem(i + "");
                tablist.add(tab1);
            }

        }
        return tablist;

    }

    private void initFragment() {

        fragmentList.add(new ReceivedMeetingNoteFragment());//收到的会议纪要
        fragmentList.add(new PostMeetingNoteFragment());//发出的会议纪要
        tabAdapter = new TabAdapter(getSupportFragmentManager(), tablist, fragmentList);
        // The offscreen limit equals the fragment count (2), so both pages stay alive when the
        // user switches between them.
        vp_work_meeting.setOffscreenPageLimit(fragmentList.size());
        vp_work_meeting.setAdapter(tabAdapter);
        tab_indicator.setViewPager(vp_work_meeting);

    }

    /**
     * Under greenrobot EventBus naming, this handler runs on the main thread. Only a true flag
     * moves both the indicator and the pager to index 1, the posted tab; a false flag is ignored.
     */
    public void onEventMainThread(UpdateTaskEvent event) {
        if (event.flag) {
            tab_indicator.setCurrentItem(1);
            vp_work_meeting.setCurrentItem(1);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notifies RedRemindEvent subscribers with true when this screen closes. The post happens
        // before this activity unregisters itself.
        EventBus.getDefault().post(new RedRemindEvent(true));
        EventBus.getDefault().unregister(this);
    }

}
