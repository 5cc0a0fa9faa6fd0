/*
 * Builds the study home screen: a themed header and a ViewPager of tabs whose pages come from the
 * module settings. initWidget picks the study module out of the settings JSON, initmode parses its
 * page configs into studymodelist, and initView themes the header bars before initFragment turns
 * those configs into TabConfig entries for TabPagerAdapter. While turning pages into tabs,
 * Page2Tab also chooses which header and shortcut buttons are visible and records the game tab's
 * position in passcount. A broadcast receiver registered in initData switches the pager to that
 * position when the toPass action arrives.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.CaptureActivity;
import com.sylefen.saas_reconfiguration.modules.base.ConstValue;
import com.sylefen.saas_reconfiguration.modules.base.NewModuleUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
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

public class StudyActivity extends SchoActivity {
    @BindView(click = true, id = R.id.iv_search)
    private ImageView iv_search;
    @BindView(click = true, id = R.id.ll_saomiao)
    private LinearLayout ll_saomiao;
    @BindView(click = true, id = R.id.ll_course_search)
    private LinearLayout ll_course_search;
    @BindView(click = true, id = R.id.ll_xiaoxi)
    private LinearLayout ll_xiaoxi;
    @BindView(id = R.id.new_layout)
    private View new_layout;
    /**
     * Position the toPass broadcast jumps to; it stays 1 unless Page2Tab adds a game tab.
     */
    int passcount = 1;
    @BindView(id = R.id.view_pager)
    private ViewPager viewPager;
    @BindView(id = R.id.view_pager)
    private ViewPager view_pager;
    @BindView(id = R.id.title_layout)
    private View title_layout;
    @BindView(id = R.id.tab_indicator)
    private TabPageIndicator tab_indicator;
    /**
     * Page configs of the study module; it keeps its empty initial list if parsing throws before
     * the assignment.
     */
    private List<AppModulePageConfigVo> studymodelist = new ArrayList<>();
    private BroadcastReceiver jumpEntripseReceiver;
    /**
     * Holds the whole settings text at first, then the JSON of the matched study module.
     */
    private String result;
    private List<Fragment> flist = new ArrayList<>();

    @Override
    public void setRootView() {
        setContentView(R.layout.act_study);
    }

    @Override
    public void initData() {
        super.initData();
        initBroadcast();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // 获取model配置
        result = NewModuleUtils.getSetting();
        try {
            // The settings are a JSON array of modules; the first whose moduleCode contains
            // MODEL_CONFIG_STUDY is taken, and because contains matches anywhere, longer codes
            // that include it match too. If none matches, result keeps the full settings text.
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject;

                jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.getString("moduleCode").contains("MODEL_CONFIG_STUDY")) {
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
        // Empty settings skip the whole view setup, so the pager never receives an adapter.
        if (!StringUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // 解析页面配置列表
                studymodelist = JsonUtils.json2List(jsonObject.getString("modulePageConfgs"), new TypeToken<List<AppModulePageConfigVo>>() {
                }.getType());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            initView();
        }
    }

    private void initView() {
        // title背景颜色
        if (ThemeUtils.checkIsHaveThemeBackground(_context)) {
            title_layout.setBackgroundDrawable(ThemeUtils.getThemeBackground(_context));
        } else {
            title_layout.setBackgroundColor(ThemeUtils.getThemeColor(_context));
        }
        if (ThemeUtils.checkIsHaveThemeBackground(_context)) {
            new_layout.setBackgroundDrawable(ThemeUtils.getThemeBackground(_context));
        } else {
            new_layout.setBackgroundColor(ThemeUtils.getThemeColor(_context));
        }
        ll_xiaoxi.setOnClickListener(this);
        initFragment();
        // Starts on the first tab; onPageSelected keeps the indicator in step when the page
        // changes.
        view_pager.setCurrentItem(0);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tab_indicator.setCurrentItem(position);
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
            // The search icon falls through to the next case, so both views open
            // StudySearchActivity.
            case R.id.iv_search:
            // 直接进入课程搜索
            case R.id.ll_course_search:
                Intent intent = new Intent(StudyActivity.this, StudySearchActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_saomiao:
                // 扫一扫
                Intent intent1 = new Intent(StudyActivity.this, CaptureActivity.class);
                intent1.putExtra("fromType", 1);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private void initFragment() {
        // 获取tab类集合
        ArrayList<TabConfig> list = Page2Tab(studymodelist);
        // fragment和信息都传到TabPagerAdapter中
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), list);
        // A limit equal to the tab count keeps every tab's fragment alive once created; with two
        // tabs the limit is 2.
        view_pager.setOffscreenPageLimit(list.size()); // 预加载
        view_pager.setAdapter(adapter);
        tab_indicator.setViewPager(view_pager);
    }

    /**
     * Page配置转Tab集合
     *
     * @param configlist 页面配置列表
     */
    private ArrayList<TabConfig> Page2Tab(List<AppModulePageConfigVo> configlist) {
        // Config pages become tabs in config order; a page whose code matches neither check adds
        // nothing.
        ArrayList<TabConfig> studytablist = new ArrayList<TabConfig>();
        for (int i = 0, size = configlist.size(); i < size; i++) {
            // 遍历所有页面配置
            AppModulePageConfigVo pageVo = configlist.get(i);
            // Matching uses contains, so any page code that includes this text counts as the
            // course page.
            if (pageVo.getPageCode().contains("MODEL_CONFIG_STUDY_COURSE_PAGE")) {
                // The third argument is the config index i, not the tab position: for configs
                // [course, other, game] the game tab is tab 1 but carries "2".
                studytablist.add(initPageItem(pageVo.getPageName(), "com.sylefen.saas_reconfiguration.modules.study.fragment.RecommendFragment", i + ""));
                List<AppModulePageItemConfigVo> pclist = pageVo.getModulePageItemConfgs();
                // Items before the top-bar item each make the search icon visible; the top-bar
                // item hides the plain title bar, shows new_layout with its configured shortcuts,
                // and ends the scan.
                for (AppModulePageItemConfigVo pcitem : pclist) {
                    if (pcitem.getItemCode().contains("FUN_STUDY_COURSE_PAGE_TOP")) {
                        title_layout.setVisibility(View.GONE);
                        new_layout.setVisibility(View.VISIBLE);
                        List<AppModulePageItemConfigVo> ic = pcitem.getSubPageItemConfigs();
                        for (AppModulePageItemConfigVo pic : ic) {
                            if (pic.getItemCode().contains("FUN_STUDY_COURSE_PAGE_TOP_QY")) {
                                ll_course_search.setVisibility(View.VISIBLE);
                            }
                            if (pic.getItemCode().contains("FUN_STUDY_COURSE_PAGE_TOP_QR")) {
                                ll_saomiao.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    } else {
                        iv_search.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (pageVo.getPageCode().contains("MODEL_CONFIG_STUDY_GAME_PAGE")) {
                // The game tab can be switched off by the stored "study_pass_visible" flag, which
                // defaults to shown.
                if (SPUtils.getBoolean("study_pass_visible", true)) {
                    // 闯关tab
                    studytablist.add(initPageItem(pageVo.getPageName(), "com.sylefen.saas_reconfiguration.modules.study.fragment.CompanyFragment", i + ""));
                    // The game tab's position among the tabs, which skips config pages that add no
                    // tab.
                    passcount = studytablist.size() - 1;
                }
            }
        }
        return studytablist;
    }


    /**
     * 根据配置中添加的配置new出一个tab类
     **/
    private TabConfig initPageItem(String pageName, String fragmentClass, String currentItem) {
        // currentItem is stored as text, in the form Page2Tab passes it.
        TabConfig tabConfig = new TabConfig();
        tabConfig.setTitle(pageName);
        tabConfig.setFragmentClass(fragmentClass);
        tabConfig.setCurrentItem(currentItem);
        return tabConfig;
    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // The action is the package name followed by ".toPass"; any sender of that broadcast moves
        // the pager to the game tab.
        intentFilter.addAction(ConstValue.PACKAGE_NAME + ".toPass");
        jumpEntripseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Uses passcount as set when the tabs were built; before then it is 1.
                view_pager.setCurrentItem(passcount);
            }
        };
        registerReceiver(jumpEntripseReceiver, intentFilter);
    }
}
