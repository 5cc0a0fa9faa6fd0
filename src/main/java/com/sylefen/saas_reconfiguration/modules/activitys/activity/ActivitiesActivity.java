/*
 * Builds a tabbed activities screen. initView sizes the header, fills matching lists of tab titles
 * and fragments, hands the fragments to a ViewPager adapter and ties the tab selector to the
 * pager. The first tab shows ActivitiesFragment under the intent title or a default label. A
 * second ExtraTabFragment tab is added only when the stored flag is true. Clicking a tab refreshes
 * the page at the selector's checked index, and the back icon finishes the activity.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import android.support.v4.view.ViewPager;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;
import com.sylefen.saas_reconfiguration.modules.base.NormalFragmentAdapter;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_First;

import de.greenrobot.event.EventBus;

import shared.app.core.module.activities.fragment.ActivitiesFragment;
import shared.app.core.module.base.BaseFragment;
import shared.app.core.module.extratab.fragment.ExtraTabFragment;
import shared.app.core.module.message.event.MessageEvent;
import shared.app.core.module.message.helper.MessageHelper;
import shared.app.core.util.StringUtils;
import shared.app.core.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class ActivitiesActivity extends BaseActivity {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    @BindView(id = R.id.mIvBack)
    public ImageView ivBack;

    @BindView(id = R.id.mTabSelector)
    public V4_TabSelectorView_First tabSelector;

    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    /**
     * Pages in tab order. Entry i pairs with title i, and onTabClick indexes this list by the
     * selector's checked index.
     */
    public List<BaseFragment> fragments;

    @Override
    public void initView() {
        super.initView();
        // The spacer gets the status bar height only from API 21. On older versions it keeps its
        // layout height.
        if (Build.VERSION.SDK_INT >= 21) {
            StringUtils.setViewHeight(statusBarSpace, ScreenUtils.getStatusHeight(context));
        }
        ViewUtils.adjustHeader(findViewById(R.id.mLayoutHeader));

        ivBack.setOnClickListener(this);

        fragments = new ArrayList<>();

        List<String> titles = new ArrayList<>();
        String title = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to the default string, so the first tab
        // always has a label.
        titles.add(TextUtils.isEmpty(title) ? getString(R.string.activities_activity_001): title);
        fragments.add(new ActivitiesFragment());

        // Second tab is only shown when enabled in the configuration
        if (SPUtils.getBoolean("V4M019", false)) {
            // The title and the fragment are added together, so both lists stay the same length,
            // either one or two entries.
            titles.add(getString(R.string.activities_activity_002));
            fragments.add(new ExtraTabFragment());
        }

        NormalFragmentAdapter adapter = new NormalFragmentAdapter(getSupportFragmentManager(), fragments);
        // The offscreen limit equals the page count, so the pager keeps every page alive instead
        // of recreating it when it scrolls off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);

        tabSelector.initTabs(titles, viewPager, new V4_TabSelectorView_First.OnTabListener() {

            @Override
            public void onTabClick(int position) {
                if (fragments != null) {
                    // The selector's checked index is used, not the click position. The bounds
                    // check skips the refresh when that index is negative or past the end of the
                    // list.
                    int currentCheckIndex = tabSelector.getCurrentCheckIndex();
                    if (currentCheckIndex >= 0 && currentCheckIndex < fragments.size()) {
                        fragments.get(currentCheckIndex).refresh();
                    }
                }
            }

            @Override
            public void onTabChanged(int position) {

            }
        });
        // Once the tabs are ready, MessageHelper is updated with 11 and a MessageEvent built with
        // 1 is posted on the default EventBus.
        MessageHelper.update(11L);
        EventBus.getDefault().post(new MessageEvent(1, null));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activities_activity);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first. Here only the back icon is handled, and it closes the
        // screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
        }
    }
}
