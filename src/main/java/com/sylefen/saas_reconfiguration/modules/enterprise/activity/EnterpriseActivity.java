/*
 * Builds the enterprise screen as a tab pager whose tabs come from the app's module settings.
 * initmode reads the settings JSON and keeps the first module whose moduleCode contains
 * MODEL_CONFIG_COMPANY. It parses that module's modulePageConfgs into page configs. initView then
 * themes the title bar and calls initFragment, which turns those configs into TabConfig entries
 * through Page2Tab and initPageItem and hands them to a TabPagerAdapter. A page-change listener
 * keeps the tab indicator in step with swipes, and Page2Tab saves each tab's index in SPUtils
 * under "task", "class" and "consult" while it builds the tabs.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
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
    private View title_layout;
    @BindView(id = R.id.iv_search)
    private ImageView iv_search;
    @BindView(id = R.id.enterprise_view_pager)
    private ViewPager view_pager;
    @BindView(id = R.id.tab_indicator)
    private TabPageIndicator tab_indicator;

    /**
     * Reused in two stages: it first holds the whole settings array, then is overwritten with the
     * one company module object once one is found.
     */
    private String result;
    /**
     * Starts empty, so if parsing fails the pager is built with no tabs rather than from a null
     * list.
     */
    private List<AppModulePageConfigVo> enterprisemodelist = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.act_enterprise);
    }

    @Override
    public void initWidget() {
        initmode();
    }

    private void initmode() {
        result = NewModuleUtils.getSetting();
        // 提取企业的配置
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // This is a substring match, so any module code containing the marker counts; the
                // loop breaks on the first hit and ignores later matches.
                if (jsonObject.getString("moduleCode").contains("MODEL_CONFIG_COMPANY")) {
                    result = jsonObject.toString();
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty settings string skips initView, so the title bar and pager are never set up.
        if (!StringUtils.isEmpty(result)) {
            try {
                // If no company module matched, result still holds the whole array text; new
                // JSONObject then throws, the exception is caught, and initView runs with the
                // empty list.
                enterprisemodelist = JsonUtils.json2List(new JSONObject(result).getString("modulePageConfgs"), new TypeToken<List<AppModulePageConfigVo>>() {
                }.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            initView();
        }
    }

    private void initView() {
        // The theme background drawable takes priority; the plain theme color is used only when no
        // background drawable is configured.
        if (ThemeUtils.checkIsHaveThemeBackground(_context)) {  //判断是否需要加载皮肤
            title_layout.setBackgroundDrawable(ThemeUtils.getThemeBackground(_context));
        } else {
            title_layout.setBackgroundColor(ThemeUtils.getThemeColor(_context));
        }

        // The search icon in the title layout is hidden on this screen.
        iv_search.setVisibility(View.GONE);
        //ViewPager从第一个页面显示
        view_pager.setCurrentItem(0);
        initFragment();
        // Only onPageSelected does anything: it moves the indicator to the swiped page so tabs and
        // pages stay in step.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tab_indicator.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initFragment() {
        ArrayList<TabConfig> tabList = Page2Tab(enterprisemodelist);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabList);
        // Setting the offscreen limit to the tab count keeps every tab's fragment alive, so pages
        // are not rebuilt when switching tabs.
        view_pager.setOffscreenPageLimit(tabList.size());
        view_pager.setAdapter(adapter);
        // The indicator is attached after the adapter is set, so it reads its tabs from a
        // populated pager.
        tab_indicator.setViewPager(view_pager);
    }

    /**
     * Only the job, class and message page codes become tabs; other codes are skipped. The index
     * stored for each is its position in the tab list. For example, with configs [other, job],
     * the task tab is tab 0 and "task" is saved as "0".
     */
    private ArrayList<TabConfig> Page2Tab(List<AppModulePageConfigVo> configlist) {
        ArrayList<TabConfig> enterprisetablist = new ArrayList<TabConfig>();
        for (int i = 0, size = configlist.size(); i < size; i++) {
            AppModulePageConfigVo pageVo = configlist.get(i);
            int pos = enterprisetablist.size();
            if (pageVo.getPageCode().contains("MODEL_CONFIG_COMPANY_JOB_PAGE")) {
                enterprisetablist.add(initPageItem(pageVo.getPageName(), "com.sylefen.saas_reconfiguration.modules.enterprise.fragment.TaskFragment", pos + ""));
                SPUtils.setValue("task", pos + "");
            } else if (pageVo.getPageCode().contains("MODEL_CONFIG_COMPANY_CLASS_PAGE")) {
                enterprisetablist.add(initPageItem(pageVo.getPageName(), "com.sylefen.saas_reconfiguration.modules.enterprise.myclass.fragment.MyClassFragments", pos + ""));
                SPUtils.setValue("class", pos + "");
            } else if (pageVo.getPageCode().contains("MODEL_CONFIG_COMPANY_MESSAGE_PAGE")) {
                enterprisetablist.add(initPageItem(pageVo.getPageName(), "com.sylefen.saas_reconfiguration.modules.enterprise.information.fragment.InformationFragment", pos + ""));
                SPUtils.setValue("consult", pos + "");
            }
        }
        return enterprisetablist;
    }

    /**
     * Packs a tab's title, the fully qualified fragment class name for the pager adapter, and the
     * tab index as a string into one TabConfig.
     */
    private TabConfig initPageItem(String PageName, String fragment, String i) {
        TabConfig pageItem = new TabConfig();
        pageItem.setTitle(PageName);
        pageItem.setFragmentClass(fragment);
        pageItem.setCurrentItem(i);
        return pageItem;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
