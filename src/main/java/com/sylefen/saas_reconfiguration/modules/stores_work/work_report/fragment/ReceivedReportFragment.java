/*
 * Shows received reports as a paged pull-to-refresh list, with a search box in the list header and
 * a filter popup holding start time, stop time and report type. Search, popup search, refresh and
 * load-more each set the shared page counter and call loadData, which sends the current
 * TYPE_REPORT, page and TaskItemParamVo query. deelWithData parses the JSON reply into
 * receivedlist, which ReportAdapter shows. Refresh and load-more reuse the last built query
 * object, and the type chosen in ReportScreenActivity only takes effect on the next load.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.work_report.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SystemTools;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.bean.TaskItemParamVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.view.DateTimePickDialogUtil;
import com.sylefen.saas_reconfiguration.modules.stores_work.utils.FilterPopupWindow;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity.ReportScreenActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.adapter.ReportAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class ReceivedReportFragment extends SchoFragment {
    private XListView received_xlistview;
    /**
     * The adapter holds this same list object, so every clear or addAll here must be followed by
     * notifyDataSetChanged.
     */
    private List<TaskItemExtVo> receivedlist = new ArrayList<TaskItemExtVo>();
    private LinearLayout search_head;
    private ImageView iv_filter;
    private EditText et_search;
    private String searchcontent = null;//搜索框内容

    private View pupview;
    private FilterPopupWindow filterPopupWindow;
    /**
     * Stays null until a search or popup search builds one, so the lazy first load and any refresh
     * before that send a null query.
     */
    private TaskItemParamVo taskItemParamVo = null;
    private TextView tv_start_time, tv_stop_time, tv_type;
    /**
     * pagesize is only compared with the reply size and is not sent with the request, so it must
     * equal the server's page length. TYPE_REPORT starts at -1, which the type label treats as all
     * types. The two codes pair the type screen request with onActivityResult.
     */
    private int pagesize = 5, page = 1, TYPE_REPORT = -1, REPORTREQUESTCODE = 10001, REPORTRESULTCODE = 10002;
    private ReportAdapter reportAdapter;

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_received_report;
    }

    @Override
    protected void initView() {
        received_xlistview = (XListView) getViewById(R.id.received_xlistview);
        // Inflated without a parent and added as a list header, so the search box scrolls with the
        // rows.
        search_head = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.head_work, null);
        iv_filter = (ImageView) search_head.findViewById(R.id.iv_filter);
        et_search = (EditText) search_head.findViewById(R.id.et_search);

        //添加头布局
        received_xlistview.addHeaderView(search_head);

        received_xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes deelWithData clear the list before adding, so a refresh
                // replaces rows rather than appending.
                page = 1;
                //刷新数据
                loadData(taskItemParamVo);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the failure and error-flag paths step
                // it back so the next load-more asks for the same page again.
                page = page + 1;
                //刷新数据
                loadData(taskItemParamVo);
            }
        });


        ImeUtils.setSearchAction(et_search, new ImeUtils.ImeActionListener() {
            @Override
            public void onAction() {
                ToastUtils.showProgressDialog(getContext(), getString(R.string.loading_tips));
                Utils.hideKeyboard(et_search);
                page = 1;
                searchcontent = et_search.getText().toString();
                // A new query object is built from the box and both time labels, so any earlier
                // popup filter is replaced, not merged.
                taskItemParamVo = new TaskItemParamVo();
                taskItemParamVo.setQueryCond(searchcontent);
                taskItemParamVo.setStartTime(tv_start_time.getText().toString());
                taskItemParamVo.setEndTime(tv_stop_time.getText().toString());
                loadData(taskItemParamVo);
                // loadData returns before the response arrives, and the callbacks close the
                // dialog. Offline no request is sent, so it is closed here.
                if (!SystemTools.checkNetworkAvailable()) {
                    ToastUtils.dismissProgressDialog();
                }
            }
        });


        //-----跳转PupWindow-----
        pupview =
                LayoutInflater.from(getContext()).inflate(R.layout.work_pup_common, null);
        //筛选弹框布局
        LinearLayout ll_start_time = (LinearLayout) pupview.findViewById(R.id.ll_start_time);
        LinearLayout ll_stop_time = (LinearLayout) pupview.findViewById(R.id.ll_stop_time);
        LinearLayout ll_select_sort = (LinearLayout) pupview.findViewById(R.id.ll_select_sort);

        // These labels are the only store of the chosen times and type; both search paths read
        // their text when building a query.
        tv_start_time = (TextView) ll_start_time.findViewById(R.id.tv_start_time);
        tv_stop_time = (TextView) ll_stop_time.findViewById(R.id.tv_stop_time);
        tv_type = (TextView) ll_select_sort.findViewById(R.id.tv_type);

        //时间点击事件
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded with the label's current text and writes the picked value
                // back into the label; nothing reloads until a search is run.
                DateTimePickDialogUtil dateTimePicKDialog =
                        new DateTimePickDialogUtil(getActivity(), tv_start_time.getText().toString());
                dateTimePicKDialog.dateTimePicKDialog(tv_start_time,
                        getLayoutInflater(getArguments()));
            }
        });

        tv_stop_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog =
                        new DateTimePickDialogUtil(getActivity(), tv_stop_time.getText().toString());
                dateTimePicKDialog.dateTimePicKDialog(tv_stop_time,
                        getLayoutInflater(getArguments()));
            }
        });

        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sends the current type under "screentype"; the chosen type comes back in
                // onActivityResult when the result code is REPORTRESULTCODE.
                intent.putExtra("screentype", TYPE_REPORT);
                intent.setClass(getContext(), ReportScreenActivity.class);
                startActivityForResult(intent, REPORTREQUESTCODE);
            }
        });

        TextView tv_select = (TextView) pupview.findViewById(R.id.tv_select);
        tv_select.setText(getString(R.string.work_alltype));


        //弹框
        filterPopupWindow =
                new FilterPopupWindow(getActivity(), iv_filter, pupview, new FilterPopupWindow.SearchListener() {
                    @Override
                    public void onSearchClick() {
                        // Builds the same query as the search box action, but without opening a
                        // progress dialog.
                        taskItemParamVo = new TaskItemParamVo();
                        taskItemParamVo.setStartTime(tv_start_time.getText().toString());
                        taskItemParamVo.setEndTime(tv_stop_time.getText().toString());
                        taskItemParamVo.setQueryCond(et_search.getText().toString());
                        page = 1;

                        //刷新数据
                        loadData(taskItemParamVo);
                        // The popup is closed right after the request is sent, not when the reply
                        // arrives.
                        filterPopupWindow.dismiss();
                    }
                });


        reportAdapter = new ReportAdapter(getContext(), receivedlist);

        received_xlistview.setAdapter(reportAdapter);
    }

    @Override
    protected void onLazyLoadData() {
        // Uses whatever query was last built, which is null on a first load.
        loadData(taskItemParamVo);
    }

    private void loadData(TaskItemParamVo taskItemParam) {
        // Offline, no request is sent: load-more is turned off and both spinners are stopped here,
        // because no callback will run.
        if (!SystemTools.checkNetworkAvailable()) {
            received_xlistview.setPullLoadEnable(false);
            onLoad();
            ViewInject.toast(getString(R.string.netWork_error));
        } else {
            // TYPE_REPORT and page are read when the request is sent, so a type chosen later does
            // not affect a request already in flight.
            HttpUtils.getReceiveTaskItemsByType(TYPE_REPORT, page, taskItemParam, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    ToastUtils.dismissProgressDialog();
                    deelWithData(t);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    ToastUtils.dismissProgressDialog();
                    // Only pages after the first are stepped back, so page never drops below 1.
                    if (page > 1) {
                        page--;
                    }
                    // After a failure the empty-state background is set and load-more turned off;
                    // onFinish may then replace the background.
                    received_xlistview.setBackgroundResource(R.drawable.no_content_bg);
                    received_xlistview.setPullLoadEnable(false);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ToastUtils.dismissProgressDialog();
                    onLoad();
                    // For example, if a refresh returns nothing and the list is empty, the
                    // empty-state image shows and load-more is off; if page 3 fails while rows
                    // exist, the background is cleared and rows stay.
                    if (page == 1 && Utils.listIsNullOrEmpty(receivedlist)) {
                        received_xlistview.setPullLoadEnable(false);
                        received_xlistview.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        received_xlistview.setBackgroundResource(R.drawable.none);
                    }
                }

            });
        }
    }

    //处理数据
    private void deelWithData(String data) {
        // An empty body only shows a toast; the list and page stay as they were.
        if (Utils.isEmpty(data)) {
            ViewInject.toast(getString(R.string.getData_error));
        } else {
            JSONObject jsondata = JsonUtils.getObject(data);
            // A missing "flag" reads as false, so the reply is treated as an error and its
            // "errorMsg" is shown.
            boolean success = jsondata.optBoolean("flag");//取出是否成功状态
            if (!success) {
                if (page > 1) {
                    page--;
                }
                ViewInject.toast(jsondata.optString("errorMsg"));//提示错误信息
            } else {
                String result = jsondata.optString("result");
                if (Utils.isEmpty(result)) {
                    // An empty result on page 1 empties the list; on a later page only a toast is
                    // shown and load-more keeps its state.
                    if (page == 1) {
                        receivedlist.clear();
                        reportAdapter.notifyDataSetChanged();
                        received_xlistview.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        ViewInject.toast(getString(R.string.getData_noContent));
                    }
                } else {

                    List<TaskItemExtVo> list = JsonUtils.json2List(result.toString(), new TypeToken<List<TaskItemExtVo>>() {
                    }.getType());

                    // Page 1 clears first so the new rows replace the old; later pages append.
                    if (page == 1) {
                        receivedlist.clear();
                    }
                    if (list.isEmpty()) {
                        if (page == 1) {
                            received_xlistview.setBackgroundResource(R.drawable.no_content_bg);
                        } else {
                            received_xlistview.setPullLoadEnable(false);
                            ViewInject.toast(getString(R.string.getData_noContent));
                        }
                        reportAdapter.notifyDataSetChanged();
                    } else {
                        // With pagesize 5, a reply of 5 rows turns load-more on, since more may
                        // follow; a reply of 3 rows turns it off.
                        if (list.size() == pagesize) {
                            received_xlistview.setPullLoadEnable(true);
                        } else {
                            received_xlistview.setPullLoadEnable(false);
                        }
                        receivedlist.addAll(list);
                        reportAdapter.notifyDataSetChanged();
                        received_xlistview.setBackgroundResource(R.drawable.none);
                    }
                }
            }
        }

    }

    //停止刷新或加载更多
    private void onLoad() {
        // Both are stopped because either a refresh or a load-more may be the gesture in progress.
        received_xlistview.stopRefresh();
        received_xlistview.stopLoadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, and data is read without a null check, so the type
        // screen must return an intent with that code.
        if (resultCode == REPORTRESULTCODE) {
            // A missing extra yields 0, which blanks the label. -1, 18, 19 and 20 set the all,
            // day, week and month labels, and any other value leaves the label unchanged. No
            // reload is started here.
            TYPE_REPORT = data.getIntExtra("screentype", 0);
            if (TYPE_REPORT == -1) {
                tv_type.setText(getString(R.string.work_alltype));
            } else if (TYPE_REPORT == 18) {
                tv_type.setText(getString(R.string.day_report));
            } else if (TYPE_REPORT == 19) {
                tv_type.setText(getString(R.string.week_report));
            } else if (TYPE_REPORT == 20) {
                tv_type.setText(getString(R.string.month_report));
            } else if (TYPE_REPORT == 0) {
                tv_type.setText("");
            }
        }

    }
}
