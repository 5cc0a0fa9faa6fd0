/*
 * Builds the app's main tabbed screen from a server-supplied module configuration, hosting each
 * module's own activity as a tab through a TabHost backed by a LocalActivityManager. initData
 * reads the configuration JSON into result, and initWidget hands it to initMode, which writes
 * per-module feature switches into SPUtils preferences and collects MainTabVo entries for
 * initTabs. The same startup also starts the push-state service if needed, downloads the study
 * history once, and fetches the Bluetooth sign-in device list, then refetches it every eight
 * hours. EventBus SubjectInviteEvent messages show or clear the red dot on the community tab.
 * Lifecycle calls are forwarded to the child activities, and pressing back twice within two
 * seconds exits the app.
 */
package com.sylefen.saas_reconfiguration.modules;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.bdpush.Event.SubjectInviteEvent;
import com.sylefen.saas_reconfiguration.bdpush.service.PushStateService;
import com.sylefen.saas_reconfiguration.bdpush.util.StopServiceUtil;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.LiteDBUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ResourceUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.RecordVo;
import com.sylefen.saas_reconfiguration.modules.base.NewModuleUtils;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppAttributeConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModuleConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.MainTabVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.OrgConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.OrgDeviceVo;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules.servicebar.ServiceBarActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

public class HomeActivity extends SchoActivity {
    /** True while the home screen exists (JPushReceiverActivity opens targets on top of it). */
    public static boolean isRunning;
    /**
     * Request code given to startActivityForResult for the system enable-Bluetooth prompt in
     * checkBluetooth; onActivityResult here does not test for it and only forwards results to a
     * ServiceBarActivity tab.
     */
    public static final int REQUEST_ENABLE_BT = 100;
    /**
     * Injected by kjframe's BindView; it must receive setup(lam) in initData before initTabs adds
     * any tab with Intent content.
     */
    @BindView(id = android.R.id.tabhost)
    private TabHost tabhost;
    /**
     * Tabs collected in the order the server lists the modules; initMode only appends to it, and
     * initTabs turns each entry into one tab.
     */
    ArrayList<MainTabVo> mainTabList = new ArrayList<MainTabVo>();
    /**
     * Static, so the back-press window is shared by every instance; exit sets it to true and
     * mHandler sets it back to false 2000 ms later.
     */
    private static boolean isExit = false;
    /**
     * Raw module-configuration JSON read in initData and parsed by initMode in initWidget, so
     * initData has to run first.
     */
    private String result;
    private BroadcastReceiver jumpEntripseReceiver;
    private BroadcastReceiver jumpCircleReceiver;
    /**
     * Display name of the community module, set only when that tab is shown; tabs are tagged by
     * title, so onTabChanged and getQuanziRedpoint both find the community tab by matching this
     * name.
     */
    private String quanzi = "";
    /**
     * Runs the tab activities; it must be created and given dispatchCreate before tabhost.setup,
     * and the lifecycle overrides below forward each host transition to it.
     */
    private LocalActivityManager lam;
    private BroadcastReceiver br;

    @Override
    public void setRootView() {
        // Closes any progress dialog still open in ToastUtils before this layout is inflated.
        ToastUtils.dismissProgressDialog();
        setContentView(R.layout.act_main);
    }

    @Override
    public void initData() {
        super.initData();
        // Set here and cleared in onDestroy, so it is true only between creation and destruction.
        isRunning = true;
        // Subscribes onEventMainThread to SubjectInviteEvent; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        // The service is looked up by the name "PushStateService", so a second copy is started
        // only when no running service matches that name.
        if (!StopServiceUtil.isServiceRunning(this.getApplicationContext(), "PushStateService")) {
            startCheckServer();
        }

        // In single mode, LocalActivityManager keeps only one child activity resumed at a time,
        // which suits tabs where one page is visible.
        lam = new LocalActivityManager(HomeActivity.this, true);
        // dispatchCreate takes a state bundle for restoring child activities; here it receives the
        // launching Intent's extras.
        lam.dispatchCreate(aty.getIntent().getExtras());
        // Without setup(LocalActivityManager), TabHost cannot start the Intent-based tab content
        // that initTabs adds.
        tabhost.setup(lam);
        result = NewModuleUtils.getSetting();
        // Sends the "submithistory.scho.action" broadcast once per creation.
        initBroadcast();
        getMyStudyIdsHistory();
        // Starts the first device-list fetch and schedules the eight-hour refresh task.
        initBluetoothSign();
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Resets the "isGetLoginActivity" preference to false each time the home widgets are
        // built.
        SPUtils.setValue("isGetLoginActivity", false);
        initMode(result);

        // 查询是否有话题邀请标志
        if (DBUtil.findRedpointCount() > 0) {
            // Posting true makes onEventMainThread show the community tab's red dot; this works
            // because initData has already registered this activity and initMode has built the
            // tabs.
            EventBus.getDefault().post(new SubjectInviteEvent(true));
        }
    }

    private void startCheckServer() {
        Intent intent = new Intent(this, PushStateService.class);
        startService(intent);
    }

    /**
     * When result is empty, parsing is skipped and initTabs gets an empty list, leaving the screen
     * with no tabs. When parsing gives an empty list, a toast is shown and the method returns
     * before initTabs. Module codes are matched with contains, and the first matching branch wins.
     */
    private void initMode(String result) {

        List<AppModuleConfigVo> modulelist = new ArrayList<AppModuleConfigVo>();
        if (!StringUtils.isEmpty(result)) {
            modulelist = JsonUtils.json2List(result, new TypeToken<List<AppModuleConfigVo>>() {
            }.getType());
            if (Utils.listIsNullOrEmpty(modulelist)) {
                showToast("初始化模块失败，请退出重试");
                return;
            }
            // 根据modulelist动态生成底部tab
            for (AppModuleConfigVo mAppModuleConfigVo : modulelist) {

                // 判断是否显示该模块
                boolean isOpenCircleModule = true;
                for (AppAttributeConfigVo mAppAttributeConfigVo : mAppModuleConfigVo.getAttributes()) {
                    if (mAppAttributeConfigVo.getAttrCode().contains("DISPLAY_MODULE_FLAG")) {
                        if (mAppAttributeConfigVo.getAttrValue().equals("N")) {
                            isOpenCircleModule = false;
                        }
                    }
                }

                // The study tab is added whatever the display flag says, and its comment and page
                // settings are stored by getStudySetting.
                if (mAppModuleConfigVo.getModuleCode().contains("MODEL_CONFIG_STUDY")) {// 学习
                    MainTabVo mainTab = initTabItem(
                            "com.sylefen.saas_reconfiguration.modules.study.activity.StudyActivity",
                            "maintab_selector_1", mAppModuleConfigVo.getModuleName());
                    getStudySetting(mAppModuleConfigVo);
                    mainTabList.add(mainTab);
                } else if (mAppModuleConfigVo.getModuleCode().contains("MODEL_CONFIG_COMMUNITY")) {// 社区
                    // 设置社区相关信息
                    for (AppAttributeConfigVo mAppAttributeConfigVo : mAppModuleConfigVo.getAttributes()) {
                        if (mAppAttributeConfigVo.getAttrCode().contains("COMMENT_MAX_LENGTH")) {
                            if (!Utils.isEmpty(mAppAttributeConfigVo.getAttrValue()))
                                SPUtils.setValue("circle_comment_max",
                                        mAppAttributeConfigVo.getAttrValue());
                        } else if (mAppAttributeConfigVo.getAttrCode().contains("TOP_SUBJECT_NUM")) {
                            if (!Utils.isEmpty(mAppAttributeConfigVo.getAttrValue()))
                                SPUtils.setValue("top_subject_num", mAppAttributeConfigVo.getAttrValue());
                        } else if (mAppAttributeConfigVo.getAttrCode().contains("DISCUSS_SUBJECT_OFFER_BUTTON")) {
                            if (!Utils.isEmpty(mAppAttributeConfigVo.getAttrValue())
                                    && mAppAttributeConfigVo.getAttrValue().equals("Y")) {
                                SPUtils.setValue("circle_show_reward", true);
                            } else {
                                SPUtils.setValue("circle_show_reward", false);
                            }
                        } else if (mAppAttributeConfigVo.getAttrCode().contains("OFFER_SUBJECT_MAX_NUMS")) {
                            if (!Utils.isEmpty(mAppAttributeConfigVo.getAttrValue())) {
                                SPUtils.setValue("offer_max_num",
                                        mAppAttributeConfigVo.getAttrValue());
                            }

                        } else if (mAppAttributeConfigVo.getAttrCode().contains("ALLOW_ANONYMOUS_FLAG")) {
                            if (!Utils.isEmpty(mAppAttributeConfigVo.getAttrValue())
                                    && mAppAttributeConfigVo.getAttrValue().equals("Y")) {
                                SPUtils.setValue("circle_anonymous_allowed", true);
                            } else {
                                SPUtils.setValue("circle_anonymous_allowed", false);
                            }
                        } else if (mAppAttributeConfigVo.getAttrCode().contains("SUBJECT_COLLECT_BUTTON")) {
                            if (!Utils.isEmpty(mAppAttributeConfigVo.getAttrValue())
                                    && mAppAttributeConfigVo.getAttrValue().equals("N")) {
                                SPUtils.setValue("circle_topic_collection", false);
                            } else {
                                SPUtils.setValue("circle_topic_collection", true);
                            }
                        }
                    }

                    // Settings above are stored even when the tab is hidden; quanzi is set only
                    // for a visible community tab and otherwise stays empty.
                    if (isOpenCircleModule) {
                        quanzi = mAppModuleConfigVo.getModuleName();
                        MainTabVo mainTab = initTabItem(
                                "com.sylefen.saas_reconfiguration.modules.circle.activity.CircleActivity",
                                "maintab_selector_2", mAppModuleConfigVo.getModuleName());
                        mainTabList.add(mainTab);
                    }

                } else if (mAppModuleConfigVo.getModuleCode().contains("MODEL_CONFIG_COMPANY")) {
                    MainTabVo mainTab = initTabItem(
                            "com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.EnterpriseActivity",
                            "maintab_selector_3", mAppModuleConfigVo.getModuleName());
                    mainTabList.add(mainTab);
                } else if (mAppModuleConfigVo.getModuleCode().contains("MODEL_CONFIG_MINE")) {// 个人中心
                    MainTabVo mainTab = initTabItem(
                            "com.sylefen.saas_reconfiguration.modules.usercenter.activity.UserCenterActivity",
                            "maintab_selector_6", mAppModuleConfigVo.getModuleName());
                    mainTabList.add(mainTab);
                } else if (mAppModuleConfigVo.getModuleCode().contains("MODEL_CONFIG_SERVICE")) {// 服务窗
                    MainTabVo mainTab = initTabItem(
                            "com.sylefen.saas_reconfiguration.modules.servicebar.ServiceBarActivity",
                            "maintab_selector_7", mAppModuleConfigVo.getModuleName());
                    mainTabList.add(mainTab);
                } else if (mAppModuleConfigVo.getModuleCode().contains("MODEL_CONFIG_WORK")) {
                    MainTabVo mainTab = initTabItem(
                            "com.sylefen.saas_reconfiguration.modules.stores_work.main.activity.StoresWorkMainActivity",
                            "maintab_selector_9", mAppModuleConfigVo.getModuleName());
                    mainTabList.add(mainTab);
                } else if (mAppModuleConfigVo.getModuleCode().contains("MODEL_CONFIG_CELEBRITY")) {
                    // Unlike the community branch, the celebrity comment limit is stored as an
                    // int; a non-numeric value makes Integer.parseInt throw NumberFormatException,
                    // which nothing here catches.
                    for (AppAttributeConfigVo appAttrConfig : mAppModuleConfigVo.getAttributes()) {
                        if (appAttrConfig.getAttrCode().contains("COMMENT_MAX_LENGTH")) {
                            if (!Utils.isEmpty(appAttrConfig.getAttrValue())) {
                                SPUtils.setValue("data_comment_max",
                                        Integer.parseInt(appAttrConfig.getAttrValue()));
                            }
                        } else if (appAttrConfig.getAttrCode().contains("OFFER_LIBRARY_MAX_NUMS")) {
                            if (!Utils.isEmpty(appAttrConfig.getAttrValue())) {
                                SPUtils.setValue("data_reward_max_num",
                                        appAttrConfig.getAttrValue());
                            }
                        }
                    }
                    // Uses the same display flag, so "DISPLAY_MODULE_FLAG"="N" on this module
                    // stores its limits but adds no tab.
                    if (isOpenCircleModule) {
                        MainTabVo mainTab = initTabItem(
                                "com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.GrassrootsStarActivity",
                                "maintab_selector_8", mAppModuleConfigVo.getModuleName());

                        mainTabList.add(mainTab);
                    }

                }
            }

        }

        // Runs on every path except the empty-parse return, including when result was empty.
        initTabs(mainTabList);

    }

    /**
     * Writes 200 as the default for both study comment limits before reading attributes, so a
     * config without those codes leaves 200. For example, COMMENT_MAX_LENGTH="500" stores 500.
     * Attribute codes are matched exactly here, not with contains as in initMode. Each visibility
     * key is written only when its attribute is present, so an absent attribute keeps the
     * previously stored value.
     */
    private void getStudySetting(AppModuleConfigVo appModuleConfigVo) {
        if (null == appModuleConfigVo) {
            return;
        }
        SPUtils.setValue("study_comment_max_length", 200);
        SPUtils.setValue("study_reply_comment_max_length", 200);

        // 模块属性
        if (null != appModuleConfigVo.getAttributes()) {
            for (AppAttributeConfigVo appAttributeConfigVo : appModuleConfigVo.getAttributes()) {
                if ("COMMENT_MAX_LENGTH".equals(appAttributeConfigVo.getAttrCode())
                        && !TextUtils.isEmpty(appAttributeConfigVo.getAttrValue())) {
                    SPUtils.setValue("study_comment_max_length",
                            Integer.parseInt(appAttributeConfigVo.getAttrValue()));
                }
                if ("COMMENT_REPLY_MAX_LENGTH".equals(appAttributeConfigVo.getAttrCode())
                        && !TextUtils.isEmpty(appAttributeConfigVo.getAttrValue())) {
                    SPUtils.setValue("study_reply_comment_max_length",
                            Integer.parseInt(appAttributeConfigVo.getAttrValue()));
                }
            }
        }

        // 获取模块page配置信息列表
        List<AppModulePageConfigVo> appModulePageConfigVos = appModuleConfigVo.getModulePageConfgs();
        if (null != appModulePageConfigVos) {
            for (AppModulePageConfigVo appModulePageConfigVo : appModulePageConfigVos) {
                String pageCode = appModulePageConfigVo.getPageCode();
                // 课程
                if (!TextUtils.isEmpty(pageCode) && "MODEL_CONFIG_STUDY_COURSE_PAGE".equals(pageCode)) {
                    if (!Utils.listIsNullOrEmpty(appModulePageConfigVo.getAttributes())) {
                        for (AppAttributeConfigVo appAttributeConfigVo : appModulePageConfigVo.getAttributes()) {
                            if ("STUDY_COURSE_COLLECT_BUTTON".equals(appAttributeConfigVo.getAttrCode())) {
                                String value = appAttributeConfigVo.getAttrValue();
                                if (!TextUtils.isEmpty(value) && "N".equals(value)) {
                                    SPUtils.setValue("study_course_collect_visible", false);
                                } else {
                                    SPUtils.setValue("study_course_collect_visible", true);
                                }
                            }
                            if ("STUDY_COURSE_APPRAISE_BUTTON".equals(appAttributeConfigVo.getAttrCode())) {
                                String value = appAttributeConfigVo.getAttrValue();
                                if (!TextUtils.isEmpty(value) && "N".equals(value)) {
                                    SPUtils.setValue("study_course_appraise_visible", false);
                                } else {
                                    SPUtils.setValue("study_course_appraise_visible", true);
                                }
                            }
                            if ("STUDY_COURSE_DOWNLOAD_BUTTON".equals(appAttributeConfigVo.getAttrCode())) {
                                String value = appAttributeConfigVo.getAttrValue();
                                if (!TextUtils.isEmpty(value) && "N".equals(value)) {
                                    SPUtils.setValue("study_course_download_visible", false);
                                } else {
                                    SPUtils.setValue("study_course_download_visible", true);
                                }
                            }
                        }
                    }
                }

                // 游戏
                if (!TextUtils.isEmpty(pageCode) && "MODEL_CONFIG_STUDY_GAME_PAGE".equals(pageCode)) {
                    for (AppAttributeConfigVo appAttributeConfigVo : appModulePageConfigVo.getAttributes()) {
                        if ("DISPLAY_PAGE_FLAG".equals(appAttributeConfigVo.getAttrCode())) {
                            String value = appAttributeConfigVo.getAttrValue();
                            if (!TextUtils.isEmpty(value) && "N".equals(value)) {
                                SPUtils.setValue("study_pass_visible", false);
                            } else {
                                SPUtils.setValue("study_pass_visible", true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * clzName must be a fully qualified class name because initTabs loads it with Class.forName;
     * imgName is a resource name resolved through ResourceUtils.
     */
    private MainTabVo initTabItem(String clzName, String imgName, String title) {
        MainTabVo mainTab = new MainTabVo();
        mainTab.setClzName(clzName);
        mainTab.setImgName(imgName);
        mainTab.setTitle(title);
        return mainTab;
    }

    /**
     * Each tab gets an inflated indicator whose icon background is the theme color and whose label
     * is themed when selected and gray otherwise. The tab content is an Intent for the reflected
     * class. If a class cannot be loaded, the method returns at once, so that tab, every later tab
     * and the change listener are all skipped.
     */
    private void initTabs(List<MainTabVo> mainTabs) {
        for (int i = 0, count = mainTabs.size(); i < count; i++) {
            final MainTabVo mainTab = mainTabs.get(i);
            LinearLayout tabview = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lv_main_cells_item, null);
            ImageView micom = (ImageView) tabview.findViewById(R.id.img_cells);
            micom.setBackgroundColor(ThemeUtils.getThemeColor(this));
            int resId = ResourceUtils.getResourceByReflect(mainTab.getImgName());
            micom.setImageResource(resId);
            TextView mtv = (TextView) tabview.findViewById(R.id.txt_cells);
            mtv.setText(mainTab.getTitle());
            // ColorStateList uses the first state set that matches, so the selected state must
            // come before its negation.
            int[][] state = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_selected},};
            int theme = ThemeUtils.getThemeColor(this);
            int gray = getResources().getColor(R.color.gray);
            int[] color = new int[]{theme, gray};
            ColorStateList colorStateList = new ColorStateList(state, color);
            mtv.setTextColor(colorStateList);
            Class<?> clz;
            try {
                clz = Class.forName(mainTab.getClzName());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
            Intent intent = new Intent(this, clz);
            // The tab tag is the module title, which is why tab changes are compared with quanzi
            // by name.
            tabhost.addTab(tabhost.newTabSpec(mainTab.getTitle()).setIndicator(tabview).setContent(intent));
            // Runs on every pass, so the first tab stays selected while the others are added.
            tabhost.setCurrentTab(0);

        }
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                Log.d("tab", tabId);
                // Switching to the community tab posts false, and onEventMainThread then hides the
                // red dot and deletes the stored red-point record.
                if (tabId.equals(quanzi))
                    EventBus.getDefault().post(new SubjectInviteEvent(false));

            }
        });
    }

    private void initBroadcast() {
        Intent submitHistory = new Intent();
        submitHistory.setAction("submithistory.scho.action");
        // setPackage limits delivery to receivers in this app's own package.
        submitHistory.setPackage(getPackageName());
        sendBroadcast(submitHistory);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key events are consumed with true for both down and up so the default finish never
        // runs. Only the first, non-repeated down press calls exit, and every other key goes to
        // the superclass.
        boolean bool = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                exit();
            }
        } else

            bool = super.dispatchKeyEvent(event);
        return bool;
    }

    // 2秒内连按两次返回键退出应用
    private void exit() {
        // Example: a press at 0 s shows the toast and schedules the reset for 2 s. A second press
        // at 1.5 s calls SaasApplication._app.exit() and finishes, while a press at 2.5 s only
        // shows the toast again.
        if (!isExit) {
            isExit = true;
            ViewInject.toast(getResources().getString(R.string.drop_out));

            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            SaasApplication._app.exit();
            finish();
        }
    }

    /**
     * Any message clears the back-press flag; exit sends message 0 to it after a 2000 ms delay.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The forwarding here and in onPause and onStop lets the current tab's child activity
        // receive the same transitions as the host.
        lam.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing isFinishing tells the child activities whether the host is going away for good.
        lam.dispatchPause(this.isFinishing());

    }

    @Override
    public void onStop() {
        super.onStop();
        lam.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // Stops Bluetooth sign-in and removes the pending eight-hour refresh, so the task cannot
        // run after the activity is destroyed.
        SaasApplication._app.stopBluetoothSign();
        timer.removeCallbacks(bluetoothDeviceUpdateTask);
        EventBus.getDefault().unregister(this);
        lam.dispatchDestroy(isFinishing());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results return to this host activity, so they are passed on by hand, and only when the
        // current tab is a ServiceBarActivity.
        Activity act = lam.getCurrentActivity();
        if (act instanceof ServiceBarActivity) {
            ((ServiceBarActivity) act).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Under greenrobot EventBus naming, this method runs on the main thread. A true flag shows the
     * dot. A false flag hides it and deletes the red-point record, both only when a community tab
     * exists.
     */
    public void onEventMainThread(SubjectInviteEvent event) {
        View redpoint = getQuanziRedpoint();
        if (event.flag) {
            if (redpoint != null) {
                redpoint.setVisibility(View.VISIBLE);
            }
        } else {
            if (redpoint != null) {
                redpoint.setVisibility(View.INVISIBLE);
                // 修改状态为已阅读
                DBUtil.deleteRedpoint();
            }
        }
    }

    /**
     * Walks the tab indicators and returns the red-dot view of the one whose label equals quanzi;
     * it returns null when the community tab is hidden or absent.
     */
    public View getQuanziRedpoint() {
        for (int i = 0; i < tabhost.getTabWidget().getTabCount(); i++) {
            View v = tabhost.getTabWidget().getChildTabViewAt(i);
            TextView tv = (TextView) v.findViewById(R.id.txt_cells);
            if (tv != null && quanzi.equals(tv.getText())) {
                return v.findViewById(R.id.tab_red_point);
            }
        }
        return null;
    }

    /**
     * Created on the activity's thread, so the refresh task and its network call are posted to the
     * main looper.
     */
    private Handler timer = new Handler();
    /**
     * The task reschedules itself only while companyBluetoothService() is true; once it returns
     * false the chain stops until the activity is created again. 8 * 3600 * 1000 is 28,800,000 ms,
     * which is eight hours and fits in an int.
     */
    private Runnable bluetoothDeviceUpdateTask = new Runnable() {
        @Override
        public void run() {
            if (SaasApplication._app.companyBluetoothService()) {
                Log.d("test", "定时任务");
                HttpUtils.getBluetoothDevices(callback);
                timer.postDelayed(this, 8 * 3600 * 1000);
            }
        }
    };

    /**
     * The first fetch runs at once and without the companyBluetoothService check; only the delayed
     * refreshes depend on it.
     */
    public void initBluetoothSign() {
        HttpUtils.getBluetoothDevices(callback);
        timer.postDelayed(bluetoothDeviceUpdateTask, 8 * 3600 * 1000);
    }


    public boolean getBluetoothDeviceCache() {
        // True when the local LiteDB cache holds at least one device.
        return LiteDBUtils.getDeviceConnt() > 0;
    }

    /**
     * Shared by the startup fetch, the timed refreshes and the retries, and never reset. Since
     * retryCount-- > 0 succeeds for 3, 2 and 1, at most three retries happen over the activity's
     * whole life.
     */
    private int retryCount = 3;

    /**
     * One callback serves the startup fetch, the timed refreshes and the retries.
     */
    private final CommonCallback callback = new CommonCallback() {
        @Override
        public void onSuccess(JSONObject json, String msg) {
            super.onSuccess(json, msg);
            // An empty JSON object leaves the cache and the current sign-in state untouched.
            if (json.length() != 0) {
                OrgConfigVo vo = JsonUtils.jsonToObject(json.toString(), OrgConfigVo.class);
                List<OrgDeviceVo> deviceList = vo.getOrgDeviceVoList();
                // 刷新数据库蓝牙信息
                LiteDBUtils.deleteAllDevice();
                LiteDBUtils.getDB().save(deviceList);
                if (deviceList != null && deviceList.size() > 0) {
                    // Sign-in starts only if Bluetooth is already on; otherwise checkBluetooth may
                    // prompt, and sign-in waits until a later callback.
                    if (checkBluetooth()) {
                        SaasApplication._app.startBluetoothSign();
                    }
                } else {
                    SaasApplication._app.stopBluetoothSign();
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // 获取数据失败时，有本地缓存且支持蓝牙则使用缓存，否则最多重试三次
            if (getBluetoothDeviceCache() && SaasApplication._app.companyBluetoothService()) {
                if (checkBluetooth()) {
                    SaasApplication._app.startBluetoothSign();
                }
            } else if (retryCount-- > 0) {
                HttpUtils.getBluetoothDevices(callback);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    };

    /**
     * Returns true only when Bluetooth is already enabled. When it is off, it returns false at
     * once, even if the user then turns it on from the dialog. The dialog appears only while
     * "bluetooth_remian_tips" is true, and ticking its checkbox on either button stores false so
     * it is not shown again.
     */
    public boolean checkBluetooth() {
        if (!SaasApplication._app.beaconManager.isBluetoothEnabled()) {
            if (SPUtils.getBoolean("bluetooth_remian_tips", true)) {// 记住设置状态防止跳转
                final SchoDialog sd = new SchoDialog(_context, 2, _context.getString(R.string.bluetooth_tips),
                        _context.getString(R.string.bluetooth_tips2), _context.getString(R.string.bluetooth_tips4), _context
                        .getString(R.string.zd_dialog_gps_tip_no),
                        getString(R.string.bluetooth_tips3));
                sd.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sd.dismiss();
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        SPUtils.setValue("bluetooth_remian_tips", !sd.isChecked());
                    }
                });
                sd.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sd.dismiss();
                        SPUtils.setValue("bluetooth_remian_tips", !sd.isChecked());
                    }
                });
                sd.show();
                // Set after show, so the dialog can only be closed with one of its two buttons.
                sd.setCancelable(false);
            }
            return false;
        } else
            return true;
    }

    /**
     * Returns without a network call once the RecordVo table exists. Otherwise it downloads the
     * IDs of courses the user has studied and saves one RecordVo per ID with state 2, tagged with
     * the user and org IDs from SPUtils. For example, ["a","b"] saves two records.
     */
    public void getMyStudyIdsHistory() {
        try {
            if (DBUtil.getDB().tableIsExist(RecordVo.class)) {
                return;
            }
        HttpUtils.getMyStudyIdsHistory(new CommonCallback() {

            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                if (jsonArray != null) {
                    List<String> courseIds = JsonUtils.json2List(jsonArray.toString(),
                            String[].class);
                    String userId = SPUtils.getString("userid");
                    String orgId = SPUtils.getString("orgId");
                    List<RecordVo> recordVos = new ArrayList<>();
                    RecordVo recordVo;
                    for (String courseId : courseIds) {
                        recordVo = new RecordVo();
                        recordVo.setUserId(userId);
                        recordVo.setOrgId(orgId);
                        recordVo.setObjectId(courseId);
                        recordVo.setState(2);
                        recordVos.add(recordVo);
                    }
                    try {
                        // After these records are saved, the RecordVo table exists and later calls
                        // take the early return above.
                        DBUtil.getDB().saveAll(recordVos);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                super.onError(errorNo, strMsg);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
