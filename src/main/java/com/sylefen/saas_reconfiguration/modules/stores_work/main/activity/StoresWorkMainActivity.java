/*
 * Builds the work screen's tabs from the module settings string. initData finds the first module
 * whose moduleCode contains MODEL_CONFIG_WORK and parses its page configs into workmodelist. It
 * caches that list in SPUtils and then sets up the views. Each config whose pageCode contains the
 * platform-page marker becomes a WorkFragment tab in the ViewPager, and the ViewPager is linked to
 * the TabPageIndicator. If the chosen string is empty, no views are set up.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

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

public class StoresWorkMainActivity extends SchoActivity {
    /**
     * Page configs of the work module; it stays empty if parsing fails.
     */
    private List<AppModulePageConfigVo> workmodelist = new ArrayList<AppModulePageConfigVo>();
    private String result;
    @BindView(id = R.id.title_layout) private View title_layout;
    @BindView(id = R.id.work_view_pager) private ViewPager work_view_pager;
    @BindView(id = R.id.tab_indicator) private TabPageIndicator tab_indicator;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_stores_work_main);
    }

    @Override
    public void initData() {
        super.initData();
        // If no module matches, result keeps the whole settings array text, which initmode then
        // fails to parse as an object; the exception is printed and the tabs are built from the
        // empty list.
        result = NewModuleUtils.getSetting();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws on a module without moduleCode; the catch below stops the
                // search, leaving result at whatever it held then.
                if (jsonObject.getString("moduleCode").contains("MODEL_CONFIG_WORK")) {
                    result = jsonObject.toString();
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initmode(result);
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

    /* 将json数据转换成实体类数据 */
    private void initmode(String result) {
        // An empty string skips both parsing and view setup, so the screen keeps its bare layout.
        if (!StringUtils.isEmpty(result)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                workmodelist = JsonUtils.json2List(jsonObject.getString("modulePageConfgs"),
                        AppModulePageConfigVo[].class);
                // The whole parsed list is cached under "workmodelist" for other screens to read.
                SPUtils.setValue("workmodelist", JsonUtils.listToJson(workmodelist));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even when parsing failed, in which case no tabs are created.
            initView();
        }

    }

    private void initView() {
        // A theme background image takes priority over the plain theme color.
        if (ThemeUtils.checkIsHaveThemeBackground(_context)) {
            title_layout.setBackgroundDrawable(ThemeUtils.getThemeBackground(_context));
        } else {
            title_layout.setBackgroundColor(ThemeUtils.getThemeColor(_context));
        }
        initFragment();
        work_view_pager.setCurrentItem(0);
        work_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab indicator's highlight in step with the page the user swiped to.
                tab_indicator.setCurrentItem(position);
                work_view_pager.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initFragment() {
        ArrayList<TabConfig> list = Page2Tab(workmodelist);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), list);
        // An offscreen limit equal to the tab count keeps every tab's fragment alive while
        // switching tabs.
        work_view_pager.setOffscreenPageLimit(list.size());
        work_view_pager.setAdapter(adapter);
        tab_indicator.setViewPager(work_view_pager);
    }

    private ArrayList<TabConfig> Page2Tab(List<AppModulePageConfigVo> configlist) {
        TabConfig tabConfig;
        ArrayList<TabConfig> worktablist = new ArrayList<TabConfig>();
        int size = configlist.size();
        for (int i = 0; i < size; i++) {
            AppModulePageConfigVo pageVo = configlist.get(i);
            // The stored item index is the config's position in the full list, not in the tab
            // list; e.g. configs [other, platform] give one tab whose currentItem is "1".
            if (pageVo.getPageCode().contains("MODEL_CONFIG_WORK_PLATEFORM_PAGE")) {
                tabConfig = initPageItem(pageVo.getPageName(),
                        "com.sylefen.saas_reconfiguration.modules.stores_work.main.fragment.WorkFragment", i + "");
                worktablist.add(tabConfig);
                // Each match overwrites "workpagevo", so the last matching config is the one kept.
                SPUtils.setValue("workpagevo", JsonUtils.objectToJson(pageVo));
            }
        }
        return worktablist;
    }

    /**
     * Packs a tab title, a fragment class name and an index string into a TabConfig for
     * TabPagerAdapter.
     */
    private TabConfig initPageItem(String pageName, String fragmentClass, String currentItem) {
        TabConfig tabConfig = new TabConfig();
        tabConfig.setTitle(pageName);
        tabConfig.setFragmentClass(fragmentClass);
        tabConfig.setCurrentItem(currentItem);
        return tabConfig;
    }
}
