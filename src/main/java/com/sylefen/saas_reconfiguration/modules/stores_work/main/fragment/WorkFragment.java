/*
 * Builds the work tab: it reads a cached page configuration, inflates one grid tile per shortcut
 * sub-item, and hands the tiles to a grid adapter. Each tile opens its feature's activity when
 * tapped. A network request fills five counter fields, and manageRedPoint then shows or hides a
 * badge on the tiles whose tag matches a counter. The tile list and the counters are shared
 * fields. Tiles must be built before the badge pass so it has views to walk. A RedRemindEvent
 * posted on the EventBus between initView and onDestroy triggers the count request again.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivitysActivity;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppAttributeConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.AllTaskActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.MyClassActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.activity.SignClockActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.event.RedRemindEvent;
import com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.activity.MeetingNoteActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.activity.SalesNumberActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.activity.StoreDisplayActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.activity.StorePatrolActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity.WorkReportActivity;
import com.sylefen.saas_reconfiguration.modules.study.adapter.MyGridViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 工作tab
 */
public class WorkFragment extends SchoFragment {
    /**
     * Replaced wholesale by the parsed configuration's item list; the empty list only matters if
     * the cache is empty.
     */
    private List<AppModulePageItemConfigVo> workitemlist = new ArrayList<AppModulePageItemConfigVo>();
    private List<AppModulePageItemConfigVo> subworkitemlist = new ArrayList<AppModulePageItemConfigVo>();
    /**
     * Reassigned to each sub-item's attribute list as tiles are built, so after initSubWorkItem it
     * holds only the last matched item's attributes.
     */
    private List<AppAttributeConfigVo> subworkitemiconlist = new ArrayList<AppAttributeConfigVo>();
    private GridView gv_storeswork;
    /**
     * These view references are overwritten on every loop pass and after the loop point at the
     * last tile only; per-tile state lives in viewlist.
     */
    private View gridviewitem;
    private ImageView iv_gridview;
    private TextView tv_title, tv_introdution;

    /**
     * Tiles in configuration order, shared with the grid adapter and with manageRedPoint. Nothing
     * here clears it, so each call of getModulePageConfigVo appends another full set.
     */
    private List<View> viewlist = new ArrayList<View>();

    private MyGridViewAdapter viewAdapter;
    private AppModulePageConfigVo pageConfigVo;

    /**
     * The five counters start at 0, so every badge stays hidden until a response sets a positive
     * value.
     */
    private int display = 0; // 陈列照片
    private int patrol = 0; // 门店巡检
    private int number = 0; // 销售报数
    private int note = 0; // 例会笔记
    private int report = 0; // 工作报告

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_work;
    }

    @Override
    protected void initView() {
        // Registration here is paired with unregister in onDestroy; onEventMainThread only
        // receives events while the fragment is registered.
        EventBus.getDefault().register(this);
        gv_storeswork = (GridView) getViewById(R.id.gv_storeswork);

    }

    @Override
    protected void onLazyLoadData() {

        // Tile building runs synchronously and fills viewlist before the adapter is made.
        // getRedNum only starts a request, and its badge pass runs later against the same tile
        // views.
        getModulePageConfigVo();
        getRedNum();
        viewAdapter = new MyGridViewAdapter(mContext, viewlist);
        gv_storeswork.setAdapter(viewAdapter);

    }

    /**
     * 门店工作的模块数据获取
     */
    public void getModulePageConfigVo() {

        // The configuration JSON is read from the SPUtils key "workpagevo"; an empty default means
        // no tiles are built and only a toast is shown.
        String workpage = SPUtils.getString("workpagevo", "");

        if (!Utils.isEmpty(workpage)) {
            pageConfigVo = JsonUtils.jsonToObject(workpage, AppModulePageConfigVo.class);
            workitemlist = pageConfigVo.getModulePageItemConfgs();
            for (AppModulePageItemConfigVo appModulePageItemConfigVo : workitemlist) {
                // The match uses contains, so every top-level item whose code includes the
                // shortcut code has its sub-items turned into tiles; two such items would give two
                // sets of tiles.
                if (appModulePageItemConfigVo.getItemCode().contains("FUN_WORK_PLATEFORM_PAGE_PAGE_SHOTCUT")) {
                    subworkitemlist = appModulePageItemConfigVo.getSubPageItemConfigs();

                    // 门店工作中模块初始化
                    initSubWorkItem(subworkitemlist);
                }
            }
        } else {
            ViewInject.toast(getString(R.string.data_error));
        }
    }

    /**
     * 门店工作中模块初始化
     */
    private void initSubWorkItem(List<AppModulePageItemConfigVo> subworkitemlist) {

        LinearLayout gridviewlayout;
        // One tile is inflated and added for every sub-item. A code that matches none of the
        // branches still yields a tile, with no title, icon or click handler.
        for (AppModulePageItemConfigVo apc : subworkitemlist) {
            // Inflated with a null parent because the grid adapter, not this method, places the
            // view.
            gridviewitem = getActivity().getLayoutInflater().inflate(R.layout.lv_gridview_item, null);
            gridviewlayout = (LinearLayout) gridviewitem.findViewById(R.id.gridviewitem);
            iv_gridview = (ImageView) gridviewitem.findViewById(R.id.iv_gridview);
            tv_title = (TextView) gridviewitem.findViewById(R.id.tv_title);
            tv_introdution = (TextView) gridviewitem.findViewById(R.id.tv_introdution);

            // The branches are tried in order and the first contains match wins. A code only needs
            // to include one of these strings, so suffixed codes still match.
            if (apc.getItemCode().contains("FUN_WORK_PLATEFORM_PAGE_PAGE_SHOTCUT_DKQD")) {
                subworkitemiconlist = apc.getAttributes();
                // Every attribute writes to the same ImageView, so with several attributes the
                // later one replaces the earlier image. An empty attrValue falls back to the
                // bundled drawable, which is also passed to LoadImgWithErr.
                for (AppAttributeConfigVo appAttributeConfigVo : subworkitemiconlist) {
                    if (!Utils.isEmpty(appAttributeConfigVo.getAttrValue())) {
                        ImageUtils.LoadImgWithErr(iv_gridview, appAttributeConfigVo.getAttrValue(),
                                R.drawable.work_icon_card);
                    } else {
                    	iv_gridview.setImageResource(R.drawable.work_icon_card);
                    }

                }
                tv_title.setText(apc.getItemName());// 打卡签到
                tv_introdution.setText(getString(R.string.sign_introdution));

                // The sign-in tile gets no tag, so manageRedPoint never shows a badge on it.
                gridviewlayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, SignClockActivity.class));

                    }
                });

            } else if (apc.getItemCode().contains("FUN_WORK_PLATEFORM_PAGE_PAGE_SHOTCUT_GZBG")) {
                subworkitemiconlist = apc.getAttributes();
                for (AppAttributeConfigVo appAttributeConfigVo : subworkitemiconlist) {
                    if (!Utils.isEmpty(appAttributeConfigVo.getAttrValue())) {
                        ImageUtils.LoadImgWithErr(iv_gridview, appAttributeConfigVo.getAttrValue(),
                                R.drawable.work_icon_report);
                    } else {
                    	iv_gridview.setImageResource(R.drawable.work_icon_report);
                    }

                }

                tv_title.setText(apc.getItemName());// 工作报告
                tv_introdution.setText(getString(R.string.report_introdution));
                // The tag is what manageRedPoint compares against; "report" ties this tile to the
                // report counter.
                gridviewlayout.setTag("report");
                gridviewlayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, WorkReportActivity.class));

                    }
                });

            } else if (apc.getItemCode().contains("FUN_WORK_PLATEFORM_PAGE_PAGE_SHOTCUT_DMCL")) {
                subworkitemiconlist = apc.getAttributes();
                for (AppAttributeConfigVo appAttributeConfigVo : subworkitemiconlist) {
                    if (!Utils.isEmpty(appAttributeConfigVo.getAttrValue())) {
                        ImageUtils.LoadImgWithErr(iv_gridview, appAttributeConfigVo.getAttrValue(),
                                R.drawable.work_icon_display);
                    } else {
                    	iv_gridview.setImageResource(R.drawable.work_icon_display);
                    }

                }

                tv_title.setText(apc.getItemName());// 陈列照片
                tv_introdution.setText(getString(R.string.display_introdution));
                // Links this tile to the display counter in manageRedPoint.
                gridviewlayout.setTag("display");
                gridviewlayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, StoreDisplayActivity.class));

                    }
                });
            } else if (apc.getItemCode().contains("FUN_WORK_PLATEFORM_PAGE_PAGE_SHOTCUT_DMXC")) {
                subworkitemiconlist = apc.getAttributes();
                for (AppAttributeConfigVo appAttributeConfigVo : subworkitemiconlist) {
                    if (!Utils.isEmpty(appAttributeConfigVo.getAttrValue())) {
                        ImageUtils.LoadImgWithErr(iv_gridview, appAttributeConfigVo.getAttrValue(),
                                R.drawable.work_icon_patrol);
                    } else {
                    	iv_gridview.setImageResource(R.drawable.work_icon_patrol);
                    }

                }

                tv_title.setText(apc.getItemName());// 门店巡检
                tv_introdution.setText(getString(R.string.patrol_introdution));
                // Links this tile to the patrol counter.
                gridviewlayout.setTag("patrol");
                gridviewlayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, StorePatrolActivity.class));

                    }
                });
            } else if (apc.getItemCode().contains("FUN_WORK_PLATEFORM_PAGE_PAGE_SHOTCUT_XSBS")) {
                subworkitemiconlist = apc.getAttributes();
                for (AppAttributeConfigVo appAttributeConfigVo : subworkitemiconlist) {
                    if (!Utils.isEmpty(appAttributeConfigVo.getAttrValue())) {
                        ImageUtils.LoadImgWithErr(iv_gridview, appAttributeConfigVo.getAttrValue(),
                                R.drawable.work_icon_sell);
                    } else {
                    	iv_gridview.setImageResource(R.drawable.work_icon_sell);
                    }

                }

                tv_title.setText(apc.getItemName());// 销售报数
                tv_introdution.setText(getString(R.string.sales_introdution));
                // Links this tile to the number counter.
                gridviewlayout.setTag("number");
                gridviewlayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, SalesNumberActivity.class));

                    }
                });
            } else if (apc.getItemCode().contains("FUN_WORK_PLATEFORM_PAGE_PAGE_SHOTCUT_LHB")) {
                subworkitemiconlist = apc.getAttributes();
                for (AppAttributeConfigVo appAttributeConfigVo : subworkitemiconlist) {
                    if (!Utils.isEmpty(appAttributeConfigVo.getAttrValue())) {
                        ImageUtils.LoadImgWithErr(iv_gridview, appAttributeConfigVo.getAttrValue(),
                                R.drawable.work_icon_meeting);
                    } else {
                    	iv_gridview.setImageResource(R.drawable.work_icon_meeting);
                    }

                }

                tv_title.setText(apc.getItemName());// 例会笔记
                tv_introdution.setText(getString(R.string.meeting_introdution));
                // The tag "meetingnote" differs from the field name note, and manageRedPoint
                // compares against this exact string.
                gridviewlayout.setTag("meetingnote");
                gridviewlayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, MeetingNoteActivity.class));

                    }
                });
            } else if (apc.getItemCode().contains("MODEL_CONFIG_COMPANY_JOB_PAGE")) {
                subworkitemiconlist = apc.getAttributes();
                for (AppAttributeConfigVo appAttributeConfigVo : subworkitemiconlist) {
                    if (!Utils.isEmpty(appAttributeConfigVo.getAttrValue())) {
                        ImageUtils.LoadImgWithErr(iv_gridview, appAttributeConfigVo.getAttrValue(),
                                R.drawable.work_icon_mission);
                    } else {
                    	iv_gridview.setImageResource(R.drawable.work_icon_mission);
                    }

                }

                tv_title.setText(apc.getItemName());// 任务
                tv_introdution.setText(getString(R.string.tesk_introdution));
                // Task, class and activity tiles set no tag and so never show a count badge.
                gridviewlayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, AllTaskActivity.class));

                    }
                });
            } else if (apc.getItemCode().contains("MODEL_CONFIG_COMPANY_CLASS_PAGE")) {
                subworkitemiconlist = apc.getAttributes();
                for (AppAttributeConfigVo appAttributeConfigVo : subworkitemiconlist) {
                    if (!Utils.isEmpty(appAttributeConfigVo.getAttrValue())) {
                        ImageUtils.LoadImgWithErr(iv_gridview, appAttributeConfigVo.getAttrValue(),
                                R.drawable.work_icon_class);
                    } else {
                    	iv_gridview.setImageResource(R.drawable.work_icon_class);
                    }

                }

                tv_title.setText(apc.getItemName());// 班级
                tv_introdution.setText(getString(R.string.class_introdution));
                gridviewlayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, MyClassActivity.class));

                    }
                });
            }
            
            else if (apc.getItemCode().contains("MODEL_CONFIG_COMPANY_ACTIVITY_PAGE")) {
                subworkitemiconlist = apc.getAttributes();
                for (AppAttributeConfigVo appAttributeConfigVo : subworkitemiconlist) {
                    if (!Utils.isEmpty(appAttributeConfigVo.getAttrValue())) {
                        ImageUtils.LoadImgWithErr(iv_gridview, appAttributeConfigVo.getAttrValue(),
                                R.drawable.work_icon_sales);
                    } else {
                    	iv_gridview.setImageResource(R.drawable.work_icon_sales);
                    }

                }

                tv_title.setText(apc.getItemName());// 优惠活动
                tv_introdution.setText(getString(R.string.work_activity));
                // Like the other branches, the click handler only starts the target activity; no
                // extras are passed.
                gridviewlayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                       startActivity(new Intent(mContext, ActivitysActivity.class));

                    }
                });
            }
            // Added after the branch chain, so matched and unmatched sub-items both end up in the
            // grid.
            viewlist.add(gridviewitem);
        }

    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread method name. An
     * event whose flag is false is ignored and leaves the badges as they are.
     */
    public void onEventMainThread(RedRemindEvent event) {
        if (event.issuccess()) {

            getRedNum();

        }

    }

    /**
     * 获取 红点提示后台数据
     */
    public void getRedNum() {

        // The request is asynchronous, so the counters and badges change only after the callback
        // runs, not when this method returns.
        HttpUtils.getqueryItemCountByUserId(new CommonCallback() {

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);

                try {
                    // The five keys fill display, patrol, number, note and report in that order.
                    // getInt throws JSONException for a missing or non-numeric key, and the later
                    // fields keep their old values. For example, if "16" is missing, display and
                    // patrol update while number, note and report stay unchanged.
                    display = json.getInt("14");
                    patrol = json.getInt("15");
                    number = json.getInt("16");
                    note = json.getInt("17");
                    report = json.getInt("-1");
                } catch (JSONException e) {

                    e.printStackTrace();

                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // The server's message is shown as is, and the counters are not reset.
                ViewInject.toast(msg);

            }

            @Override
            public void onFinish() {
                super.onFinish();

                // The badge pass is in onFinish rather than onSuccess, so it redraws from whatever
                // the counters hold after success, a parse failure or an error.
                manageRedPoint();
            }

        });

    }

    /**
     * 管理红点
     */
    private void manageRedPoint() {
        // Each tile's tag is matched against the five counter tags; tiles with no tag or another
        // tag are left untouched.
        for (View girdview : viewlist) {
            // Each tile's own badge view is looked up from the inflated item layout.
            TextView tv_red_num = (TextView) girdview.findViewById(R.id.tv_red_num);
            if ("report".equals(girdview.getTag())) {
                // Only positive counts show a badge. With report = 3 the badge reads "3"; with 0
                // or a negative value it is set to GONE, so it takes no space.
                if (report > 0) {
                    tv_red_num.setVisibility(View.VISIBLE);
                    // Concatenating with "" turns the int into text; passing the int to setText
                    // directly would treat it as a string resource id.
                    tv_red_num.setText("" + report);
                } else {
                    tv_red_num.setVisibility(View.GONE);
                }
            } else if ("display".equals(girdview.getTag())) {
                if (display > 0) {
                    tv_red_num.setVisibility(View.VISIBLE);
                    tv_red_num.setText("" + display);
                } else {
                    tv_red_num.setVisibility(View.GONE);
                }
            } else if ("patrol".equals(girdview.getTag())) {
                if (patrol > 0) {
                    tv_red_num.setVisibility(View.VISIBLE);
                    tv_red_num.setText("" + patrol);
                } else {
                    tv_red_num.setVisibility(View.GONE);
                }
            } else if ("number".equals(girdview.getTag())) {
                if (number > 0) {
                    tv_red_num.setVisibility(View.VISIBLE);
                    tv_red_num.setText("" + number);
                } else {
                    tv_red_num.setVisibility(View.GONE);
                }
            } else if ("meetingnote".equals(girdview.getTag())) {
                // The meetingnote tag reads the note counter, which is filled from key "17".
                if (note > 0) {
                    tv_red_num.setVisibility(View.VISIBLE);
                    tv_red_num.setText("" + note);
                } else {
                    tv_red_num.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Unregistering stops any further RedRemindEvent from reaching this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
