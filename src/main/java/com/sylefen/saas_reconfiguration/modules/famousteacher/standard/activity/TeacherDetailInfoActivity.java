/*
 * Shows a teacher's detail screen from a teacher record stored as JSON under the "teainfo"
 * preference key. initData parses that record, builds four tab configurations and hands them to
 * TeaViewPagerAdapter on the ViewPager. initWidget fills the avatar, the name and a row of label
 * chips from the record, and wires the header's back action. It also keeps the four tab titles
 * colored so the one matching the current page uses the theme color and the rest are gray. Tab
 * taps switch pages through onClick, swipes recolor through the page-change listener, and activity
 * results are passed on to the fragment at page 3.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.standard.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.base.view.MyFlowLayout;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.standard.adapter.TeaViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class TeacherDetailInfoActivity extends SchoActivity {

    /**
     * These fields are filled by the BindView annotation from the layout ids; the ones marked
     * click = true have their taps delivered to onClick.
     */
    @BindView(id = R.id.nh_teadet)
    private NormalHeader mHeader;
    @BindView(id = R.id.ci_teaimg)
    private CircleImageView mIvAvatar;
    @BindView(id = R.id.tv_teaname)
    private TextView mTvName;
    @BindView(id = R.id.vp_detail)
    private ViewPager vp_detail;
    @BindView(id = R.id.tags)
    private MyFlowLayout tags;

    /**
     * Each tab field is numbered one higher than its view id: tv_tab1 is bound to R.id.tv_tab0,
     * and so on up to tv_tab4 bound to R.id.tv_tab3. onClick switches on the ids, not on the field
     * names.
     */
    @BindView(id = R.id.tv_tab0, click = true)
    private TextView tv_tab1;
    @BindView(id = R.id.tv_tab1, click = true)
    private TextView tv_tab2;
    @BindView(id = R.id.tv_tab2, click = true)
    private TextView tv_tab3;
    @BindView(id = R.id.tv_tab3, click = true)
    private TextView tv_tab4;

    /**
     * Page setup in page order, filled once by initTabTitleData and passed to the adapter, so an
     * entry's position here is its page index.
     */
    private List<TabConfig> mTabList = new ArrayList<TabConfig>();
    private TeacherVo teacherVo;
    private String teainfo;
    private TeaViewPagerAdapter teaViewPagerAdapter;
    /**
     * Theme color read in initWidget and used for the selected tab's text; unselected tabs use
     * R.color.gray.
     */
    private int theme;
    private String[] teatag;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_tea_detailinfo_standard);
    }

    @Override
    public void initData() {
        super.initData();

        // The teacher record comes from shared preferences rather than the Intent, so the screen
        // shows whatever record was last stored under "teainfo".
        teainfo = SPUtils.getString("teainfo");
        teacherVo = JsonUtils.jsonToObject(teainfo, TeacherVo.class);

        // The tab list has to be built before initFragment, because the adapter creates one
        // fragment per entry as soon as it is constructed.
        initTabTitleData();
        initFragment();
    }

    @Override
    public void initWidget() {
    	theme = ThemeUtils.getThemeColor(this);
    	
        // R.drawable.acq_teacher is passed as the error image for the avatar load.
        ImageUtils.LoadImgWithErr(mIvAvatar,
                teacherVo.getUserhead(), R.drawable.acq_teacher);
        mTvName.setText(teacherVo.getName());

        //显示tag
        if (!Utils.isEmpty(teacherVo.getLabel())) {
            // The label is a comma-separated list, so "Math,Physics" becomes two chips. Each chip
            // is a white 12sp TextView with 3dp padding and 8dp left and 5dp bottom margins, added
            // to the flow layout in order. String.split drops trailing empty pieces but keeps
            // inner ones, so "a,,b" gives an empty middle chip.
            teatag = teacherVo.getLabel().split(",");
            for (String label : teatag) {
                TextView textview = new TextView(_act);
                textview.setText(label);
                textview.setTextColor(Color.WHITE);
                textview.setTextSize(12);
                textview.setBackgroundResource(R.drawable.tvbg_teacher_tag);
                textview.setPadding(ScreenUtils.dip2px(this, 3), ScreenUtils.dip2px(this, 3), ScreenUtils.dip2px(this, 3), ScreenUtils.dip2px(this, 3));
                MyFlowLayout.LayoutParams lp = new MyFlowLayout.LayoutParams(
                        MyFlowLayout.LayoutParams.WRAP_CONTENT,
                        MyFlowLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = ScreenUtils.dip2px(this, 8);
                lp.bottomMargin = ScreenUtils.dip2px(this, 5);
                textview.setLayoutParams(lp);
                tags.addView(textview);
            }
        }
        
        super.initWidget();
        // The back icon on the left finishes the activity; the right-side callback does nothing,
        // and the third argument is null.
        mHeader.initView(R.drawable.form_back,
                getString(R.string.tea_tatail_info_standard), null,new NormalHeader.HeaderListener() {

                    @Override
                    public void onRightClick(View v) {

                    }

                    @Override
                    public void onLeftClick(View v) {
                        finish();
                    }
                });
        // Starts on page 0 and colors the tab titles to match. The switch mirrors onPageSelected,
        // so the first view looks the same as a swipe to that page would leave it.
        vp_detail.setCurrentItem(0);
        switch (vp_detail.getCurrentItem()) {
            case 0:
                tv_tab1.setTextColor(theme);
                tv_tab2.setTextColor(getResources().getColor(R.color.gray));
                tv_tab3.setTextColor(getResources().getColor(R.color.gray));
                tv_tab4.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 1:
                tv_tab1.setTextColor(getResources().getColor(R.color.gray));
                tv_tab2.setTextColor(theme);
                tv_tab3.setTextColor(getResources().getColor(R.color.gray));
                tv_tab4.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 2:
                tv_tab1.setTextColor(getResources().getColor(R.color.gray));
                tv_tab2.setTextColor(getResources().getColor(R.color.gray));
                tv_tab3.setTextColor(theme);
                tv_tab4.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 3:
                tv_tab1.setTextColor(getResources().getColor(R.color.gray));
                tv_tab2.setTextColor(getResources().getColor(R.color.gray));
                tv_tab3.setTextColor(getResources().getColor(R.color.gray));
                tv_tab4.setTextColor(theme);
                break;
        }
        // Swipes keep the titles in step with the page: the selected position's title takes the
        // theme color and the other three turn gray. A position outside 0 to 3 changes no colors.
        vp_detail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tv_tab1.setTextColor(theme);
                        tv_tab2.setTextColor(getResources().getColor(R.color.gray));
                        tv_tab3.setTextColor(getResources().getColor(R.color.gray));
                        tv_tab4.setTextColor(getResources().getColor(R.color.gray));
                        break;
                    case 1:
                        tv_tab1.setTextColor(getResources().getColor(R.color.gray));
                        tv_tab2.setTextColor(theme);
                        tv_tab3.setTextColor(getResources().getColor(R.color.gray));
                        tv_tab4.setTextColor(getResources().getColor(R.color.gray));
                        break;
                    case 2:
                        tv_tab1.setTextColor(getResources().getColor(R.color.gray));
                        tv_tab2.setTextColor(getResources().getColor(R.color.gray));
                        tv_tab3.setTextColor(theme);
                        tv_tab4.setTextColor(getResources().getColor(R.color.gray));
                        break;
                    case 3:
                        tv_tab1.setTextColor(getResources().getColor(R.color.gray));
                        tv_tab2.setTextColor(getResources().getColor(R.color.gray));
                        tv_tab3.setTextColor(getResources().getColor(R.color.gray));
                        tv_tab4.setTextColor(theme);
                        break;
                }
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
     * 初始化Tab参数
     */
    private void initTabTitleData() {
        // Four pages in fixed order: info, courses, series and messages. Each is named by a fully
        // qualified fragment class name that the adapter instantiates by reflection, so renaming
        // or moving one of those classes only fails at run time. onActivityResult relies on the
        // messages page staying at index 3.
        mTabList.add(initPage(
                "com.sylefen.saas_reconfiguration.modules.famousteacher.standard.fragment.TeacherInfoFragment", "1"));
        mTabList.add(initPage(
                "com.sylefen.saas_reconfiguration.modules.famousteacher.standard.fragment.TeacherCourseFragment", "2"));
        mTabList.add(initPage(
                "com.sylefen.saas_reconfiguration.modules.famousteacher.standard.fragment.TeacherSeriesFragment", "3"));
        mTabList.add(initPage(
                "com.sylefen.saas_reconfiguration.modules.famousteacher.standard.fragment.TeacherMessageFragment", "4"));
    }

    /**
     * Wraps a fragment class name and its item string ("1" to "4") in a TabConfig; no title or
     * index is set here.
     */
    private TabConfig initPage(String fragmentClass, String item) {
        TabConfig tabConfig = new TabConfig();
        tabConfig.setFragmentClass(fragmentClass);
        tabConfig.setCurrentItem(item);
        return tabConfig;
    }

    private void initFragment() {
        teaViewPagerAdapter = new TeaViewPagerAdapter(getSupportFragmentManager(), mTabList);
        // A limit of 4 with only four pages keeps every page's fragment alive once it is created,
        // so switching tabs does not rebuild them.
        vp_detail.setOffscreenPageLimit(4);
        vp_detail.setAdapter(teaViewPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        // A tab tap gives the tapped title the theme color, grays the others it sets, and moves
        // the pager. When the page actually changes, that move also fires onPageSelected, which
        // recolors all four titles.
        switch (v.getId()) {

            case R.id.tv_tab0:
                tv_tab1.setTextColor(theme);
                tv_tab2.setTextColor(getResources().getColor(R.color.gray));
                tv_tab3.setTextColor(getResources().getColor(R.color.gray));
                vp_detail.setCurrentItem(0);
                break;
            case R.id.tv_tab1:
                tv_tab1.setTextColor(getResources().getColor(R.color.gray));
                tv_tab2.setTextColor(theme);
                tv_tab3.setTextColor(getResources().getColor(R.color.gray));
                vp_detail.setCurrentItem(1);
                break;
            case R.id.tv_tab2:
                tv_tab1.setTextColor(getResources().getColor(R.color.gray));
                tv_tab2.setTextColor(getResources().getColor(R.color.gray));
                tv_tab3.setTextColor(theme);
                vp_detail.setCurrentItem(2);
                break;
            case R.id.tv_tab3:
                tv_tab1.setTextColor(getResources().getColor(R.color.gray));
                tv_tab2.setTextColor(getResources().getColor(R.color.gray));
                tv_tab3.setTextColor(getResources().getColor(R.color.gray));
                tv_tab4.setTextColor(theme);
                vp_detail.setCurrentItem(3);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are then handed to the adapter's fragment at index 3, the fourth entry added in
        // initTabTitleData.
        super.onActivityResult(requestCode, resultCode, data);
        ((TeaViewPagerAdapter) vp_detail.getAdapter()).getItem(3).onActivityResult(requestCode, resultCode, data);
    }

}
