/*
 * Ranking screen with tabbed pages and a department chooser popup. The tabs come from the "rank"
 * module config, parsed into TabConfig entries and shown in a ViewPager kept in sync with a
 * TabPageIndicator. getDepart fills departlist asynchronously, and the header's right button
 * toggles a full-screen popup listing those departments, with isShow recording whether it is open.
 * The popup is rebuilt every time it opens so that it reflects whatever departments have loaded by
 * then. Leaving through the header's back button resets the stored "depId" and "choosecursor"
 * preferences.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.headIndicator.TabPageIndicator;
import com.sylefen.saas_reconfiguration.modules.login.adapter.CircleTabPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.login.utils.ModularAnalyze;
import com.sylefen.saas_reconfiguration.modules.usercenter.adapter.ChooseDepartAdapter;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.DeptHierarchyVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;

/**
 * 排行榜首页
 */
public class RankActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader header;
    @BindView(id = R.id.tab_indicator)
    private TabPageIndicator tab_indicator;
    @BindView(id = R.id.rank_viewpager)
    private ViewPager view_pager;

    private CircleTabPagerAdapter adapter;
    private PopupWindow window;
    private ChooseDepartAdapter chooseadapter;
    private View popview;
    /**
     * Tab configuration read in initData; initFragment must run after it so the adapter sees the
     * full list.
     */
    private List<TabConfig> list = new ArrayList<TabConfig>();
    /**
     * Filled only by getDepart's success callback, and read by initpopwindow each time the popup
     * is built.
     */
    public List<DeptHierarchyVo> departlist = new ArrayList<DeptHierarchyVo>();
    /**
     * True while the department popup is open; both the header button and the empty area of the
     * popup update it.
     */
    public boolean isShow = false;
    private String title;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_rank);
    }

    @Override
    public void initData() {
        super.initData();
        String result = ModularAnalyze.jsonAnalyze(this, "rank");
        list.addAll(JsonUtils.json2List(result, TabConfig[].class));

        title = getIntent().getStringExtra("title");
        // An empty or missing "title" extra falls back to the default ranking title string.
        if (Utils.isEmpty(title)) {
            title = getString(R.string.userCenter_rank_title);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();

        initView();
        // getDepart only starts the request, so the popup built on the next line may see an empty
        // list and mark no department as selected. Rebuilding it on each open makes up for this.
        getDepart();
        initpopwindow();
    }

    private void initView() {

        header.initView(R.drawable.form_back, title,
                R.drawable.ranking_sorting, new NormalHeader.HeaderListener() {

                    @Override
                    public void onRightClick(View v) {
                        // Each opening builds a fresh popup before showing it, so a department
                        // list that arrived after initWidget is included.
                        if (!isShow) {
                            isShow = true;
                            initpopwindow();
                            showPopWindow(header);
                        } else {
                            isShow = false;
                            dismissPopWindow();
                        }

                    }

                    @Override
                    public void onLeftClick(View v) {
                        // The chosen department and cursor are cleared on exit so the next visit
                        // starts unfiltered at position 0.
                        SPUtils.setValue("depId", "");
                        SPUtils.setValue("choosecursor", 0);
                        RankActivity.this.finish();
                    }
                });

        // ColorStateList uses the first matching state set: selected tabs get the theme color, and
        // everything else matches the negated state and is gray. Swapping the rows would change
        // which color applies.
        int[][] state = new int[][]{new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected},};
        int[] colors = new int[]{ThemeUtils.getThemeColor(RankActivity.this),
                getResources().getColor(R.color.gray)};
        ColorStateList colorStateList = new ColorStateList(state, colors);
        tab_indicator.setTextColor(colorStateList);
        initFragment();
        view_pager.setCurrentItem(0);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator on the same tab when the user swipes between pages.
                tab_indicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 初始化Fragment
    private void initFragment() {
        adapter = new CircleTabPagerAdapter(getSupportFragmentManager(), list);
        // The offscreen limit equals the tab count, so with 3 tabs all 3 fragments stay alive and
        // none is rebuilt on switching.
        view_pager.setOffscreenPageLimit(list.size());
        view_pager.setAdapter(adapter);
        tab_indicator.setViewPager(view_pager);
    }

    private void getDepart() {
        HttpUtils.getDeptHierarchyLs(new CommonCallback() {

            @Override
            public void onSuccess(JSONArray array) {
                super.onSuccess(array);
                List<DeptHierarchyVo> deptlist = JsonUtils
                        .json2List(array.toString(), DeptHierarchyVo[].class);
                // Appends to the existing list; getDepart runs only once from initWidget, so the
                // list is not duplicated.
                departlist.addAll(deptlist);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                // On failure the list stays as it was, and the server's message is shown.
                showToast(errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    private void showPopWindow(View v) {
        window.showAsDropDown(v);
    }

    /*
     * dynamic init PopWindow*/
    private void initpopwindow() {
        popview = LayoutInflater.from(this).inflate(
                R.layout.popup_rank_choose, null);
        ListView dlist = (ListView) popview.findViewById(R.id.rank_listview);
        // Tapping the empty area outside the list closes the popup and clears isShow so the next
        // header tap opens it again.
        View v = popview.findViewById(R.id.pop_null_view);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isShow = false;
                dismissPopWindow();
            }
        });
        chooseadapter = new ChooseDepartAdapter(_context, departlist, this);
        int count = departlist.size();
        // With departments loaded, the highlighted row is the saved "choosecursor" (default 0);
        // with none, -1 highlights no row.
        if (count > 0) {
            int pos = SPUtils.getInt("choosecursor", 0);
            chooseadapter.setCurpos(pos);
        } else {
            chooseadapter.setCurpos(-1);
        }

        dlist.setAdapter(chooseadapter);

        // The popup fills the screen so its empty area can catch taps meant to close it.
        window = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    public void dismissPopWindow() {
        if (window != null) {
            window.dismiss();
        }
    }

}
