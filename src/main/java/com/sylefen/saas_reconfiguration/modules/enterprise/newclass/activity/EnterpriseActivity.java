/*
 * Builds the enterprise screen as a tabbed ViewPager whose tabs come from the app's module
 * settings. The first module whose code contains "MODEL_CONFIG_COMPANY" supplies its page configs,
 * and Page2Tab turns them into tab descriptors naming a fragment class for task, class or message
 * pages. Each recognised tab's position is saved in SPUtils under "task", "class" or "consult".
 * The class tab's position is kept in circlecount, so the search icon shows only while that tab is
 * on screen, and tapping the icon opens the class search screen.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.modules.base.NewModuleUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;
import com.sylefen.saas_reconfiguration.modules.base.view.headIndicator.TabPageIndicator;
import com.sylefen.saas_reconfiguration.modules.study.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

public class EnterpriseActivity extends SchoActivity {
    @BindView(id = R.id.title_layout)
    View title_layout;
    @BindView(id = R.id.tab_indicator)
    TabPageIndicator tab_indicator;
    @BindView(id = R.id.enterprise_view_pager)
    ViewPager view_pager;
    @BindView(id = R.id.iv_search, click = true)
    ImageView iv_search;

    /**
     * Position of the class tab, or -1 when there is none; page positions are never negative, so
     * -1 keeps the search icon hidden.
     */
    private int circlecount = -1;

    List<AppModulePageConfigVo> enterprisemodelist = new ArrayList<AppModulePageConfigVo>();
    String result;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_enterprise);
    }

    @Override
    public void initWidget() {
        result = NewModuleUtils.getSetting();

        // Narrows the settings array down to the company module's object. If no module matches,
        // result still holds the whole array text; new JSONObject then throws in initmode, the
        // exception is caught, and the screen is built with no tabs. If the settings text is not a
        // valid array, the exception here is caught and result passes on unchanged.
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("moduleCode").contains("MODEL_CONFIG_COMPANY")) {
                    result = jsonObject.toString();
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        initmode(result);
    }

    private void initmode(String result) {
        // An empty setting skips all of the view setup, including the theme and the pager.
        if (!StringUtils.isEmpty(result)) {
            try {
                enterprisemodelist = JsonUtils.json2List(new JSONObject(result).getString("modulePageConfgs"), AppModulePageConfigVo[].class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            initView();
        }
    }

    private void initView() {
        // A theme background image takes precedence over the plain theme color.
        if (ThemeUtils.checkIsHaveThemeBackground(_context)) {
            title_layout.setBackgroundDrawable(ThemeUtils.getThemeBackground(_context));
        } else {
            title_layout.setBackgroundColor(ThemeUtils.getThemeColor(_context));
        }

        iv_search.setVisibility(View.GONE);
        view_pager.setCurrentItem(0);
        // Must run before checkShowSearch is first called, because Page2Tab is what sets
        // circlecount.
        initFragment();
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tab_indicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page while dragging, so the icon
                // follows that page instead of waiting for the swipe to settle.
                checkShowSearch(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Sets the icon for the first tab, since no scroll callback has fired yet.
        checkShowSearch(0);
    }

    private void checkShowSearch(int position) {
        if (circlecount == position) {
            iv_search.setVisibility(View.VISIBLE);
        } else {
            iv_search.setVisibility(View.GONE);
        }

    }

    private void initFragment() {
        ArrayList<TabConfig> list = Page2Tab(enterprisemodelist);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), list);
        // Keeps every tab's fragment alive instead of recreating it on each swipe.
        view_pager.setOffscreenPageLimit(list.size());
        view_pager.setAdapter(adapter);
        tab_indicator.setViewPager(view_pager);
    }

    // 将模块配置转换为TABConfig
    private ArrayList<TabConfig> Page2Tab(List<AppModulePageConfigVo> configlist) {
        ArrayList<TabConfig> enterprisetablist = new ArrayList<TabConfig>();

        // pos is the position the next tab takes, so stored indices equal tab positions even when
        // unrecognised page codes are skipped.
        for (int i = 0, size = configlist.size(); i < size; i++) {
            AppModulePageConfigVo pageVo = configlist.get(i);
            int pos = enterprisetablist.size();
            // Codes are matched with contains, in this order. Example: the codes JOB, an unknown
            // code, then CLASS give two tabs; CLASS gets position 1, saved as "class" = "1", and
            // circlecount becomes 1.
            if (pageVo.getPageCode().contains("MODEL_CONFIG_COMPANY_JOB_PAGE")) {
                enterprisetablist.add(initPageItem(pageVo.getPageName(), "com.sylefen.saas_reconfiguration.modules.enterprise.fragment.TaskFragment", "" + pos));
                SPUtils.setValue("task", "" + pos);
            } else if (pageVo.getPageCode().contains("MODEL_CONFIG_COMPANY_CLASS_PAGE")) {
                enterprisetablist.add(initPageItem(pageVo.getPageName(), "com.sylefen.saas_reconfiguration.modules.enterprise.newclass.fragment.ClassFragment", "" + pos));
                SPUtils.setValue("class", "" + pos);
                circlecount = pos;
            } else if (pageVo.getPageCode().contains("MODEL_CONFIG_COMPANY_MESSAGE_PAGE")) {
                enterprisetablist.add(initPageItem(pageVo.getPageName(), "com.sylefen.saas_reconfiguration.modules.enterprise.information.fragment.InformationFragment", "" + pos));
                SPUtils.setValue("consult", "" + pos);
            }

        }
        return enterprisetablist;
    }

    /**
     * currentItem is the tab's own position, passed as a string.
     */
    private TabConfig initPageItem(String pageName, String fragmentClass, String currentItem) {
        TabConfig tabConfig = new TabConfig();
        tabConfig.setTitle(pageName);
        tabConfig.setFragmentClass(fragmentClass);
        tabConfig.setCurrentItem(currentItem);
        return tabConfig;

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // iv_search is bound with click = true, so its taps arrive here; the search screen is
            // started with no extras.
            case R.id.iv_search:
                Intent intent = new Intent(EnterpriseActivity.this, ClassSearchActivity.class);
                startActivity(intent);

                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
