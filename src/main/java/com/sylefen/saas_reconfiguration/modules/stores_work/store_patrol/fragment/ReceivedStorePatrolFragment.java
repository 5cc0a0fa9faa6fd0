/*
 * Shows the patrol tasks the user has received as a paged, pull-to-refresh list, with a keyword
 * search header and a date-range filter popup. Lazy load, pull refresh, load more, search and
 * filter confirm each set the shared page counter and call loadData with the one TaskItemParamVo,
 * which is edited in place and never replaced. loadData checks the network and requests a page
 * through getReceiveTaskItemsByType. deelWithData replaces the list on page 1 or appends on later
 * pages, and decides whether load-more stays enabled. It registers no EventBus handlers, so it
 * reloads only through its lazy load and user actions.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.fragment;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.adapter.MyReceivedPatrolAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.utils.FilterPopupWindow;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 【工作】-【门店工作】-【门店巡查】-【我接收的】的Fragment
 */
public class ReceivedStorePatrolFragment extends SchoFragment {
    private LinearLayout search_head;//搜索栏
    private ImageView iv_filter;//筛选
    private EditText et_search;//搜索的编辑框
    private TextView tv_start_time;// 开始时间
    private TextView tv_stop_time;// 结束时间
    private TextView tv_type;// 排序方式
    private XListView xlistview_patrol;
    private MyReceivedPatrolAdapter myReceivedPatrolAdapter;
    /**
     * Backing list shared with the adapter; it is only cleared and appended to, so
     * notifyDataSetChanged redraws it.
     */
    private List<TaskItemExtVo> patrollist = new ArrayList<TaskItemExtVo>();
    private String searchcontent = null;
    /**
     * Used only to compare with the returned count: exactly 5 items keeps load-more on, fewer
     * turns it off.
     */
    private int pagesize = 5;
    /**
     * 1-based page being requested; fresh queries reset it to 1 and load-more increments it.
     */
    private int page = 1;
    private FilterPopupWindow filterPopupWindow;
    /**
     * Single query object for the fragment's lifetime. Search sets only the keyword and the filter
     * sets only the dates, so each keeps the other's last value.
     */
    private TaskItemParamVo taskItemParamVo = new TaskItemParamVo();
    private View pupview;
    private int REPORTREQUESTCODE = 10001;
    private int REPORTRESULTCODE = 10002;
    private int SCREEN_TYPE = -1;

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_received_store_patrol;
    }

    @Override
    protected void initView() {
        xlistview_patrol = (XListView) getViewById(R.id.xlistview_patrol);
        search_head = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.head_work, null);

        iv_filter = (ImageView) search_head.findViewById(R.id.iv_filter);
        et_search = (EditText) search_head.findViewById(R.id.et_search);

        xlistview_patrol.addHeaderView(search_head);
        //刷新
        xlistview_patrol.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over at page 1. Old rows are cleared only when page 1 parses, so
                // they survive a failed refresh.
                page = 1;
                loadData(taskItemParamVo);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; a failure or false flag steps it back.
                page++;
                loadData(taskItemParamVo);
            }
        });
        //搜索监听器
        ImeUtils.setSearchAction(et_search, new ImeUtils.ImeActionListener() {
            @Override
            public void onAction() {
                ToastUtils.showProgressDialog(getContext(), getString(R.string.loading_tips));
                Utils.hideKeyboard(et_search);
                page = 1;
                searchcontent = et_search.getText().toString();
                // Only the keyword changes. The dates stay as last confirmed in the popup, and
                // dates picked but not confirmed are ignored.
                taskItemParamVo.setQueryCond(searchcontent);
                loadData(taskItemParamVo);
            }
        });
        // Builds the filter popup from a shared layout and hides its sort row and the element with
        // id view.
        pupview = LayoutInflater.from(getContext()).inflate(R.layout.work_pup_common, null);
        LinearLayout ll_start_time = (LinearLayout) pupview.findViewById(R.id.ll_start_time);
        LinearLayout ll_stop_time = (LinearLayout) pupview.findViewById(R.id.ll_stop_time);
        LinearLayout ll_select_sort = (LinearLayout) pupview.findViewById(R.id.ll_select_sort);
        tv_start_time = (TextView) ll_start_time.findViewById(R.id.tv_start_time);
        tv_stop_time = (TextView) ll_stop_time.findViewById(R.id.tv_stop_time);
        tv_type = (TextView) ll_select_sort.findViewById(R.id.tv_type);
        ll_select_sort.setVisibility(View.GONE);
        View view = pupview.findViewById(R.id.view);
        view.setVisibility(View.GONE);
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets this TextView and its current text. The value reaches the query
                // only when the filter popup is confirmed.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(), tv_start_time.getText().toString());
                dateTimePicKDialog.dateTimePicKDialog(tv_start_time, getLayoutInflater(getArguments()));
            }
        });
        tv_stop_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(), tv_stop_time.getText().toString());
                dateTimePicKDialog.dateTimePicKDialog(tv_stop_time, getLayoutInflater(getArguments()));
            }
        });
        filterPopupWindow = new FilterPopupWindow(getActivity(), iv_filter, pupview, new FilterPopupWindow.SearchListener() {
            @Override
            public void onSearchClick() {
                // Copies both dates into the shared query, keeping its keyword, then reloads page
                // 1 and closes the popup.
                taskItemParamVo.setStartTime(tv_start_time.getText().toString());
                taskItemParamVo.setEndTime(tv_stop_time.getText().toString());
                page = 1;
                loadData(taskItemParamVo);
                filterPopupWindow.dismiss();
            }
        });
        myReceivedPatrolAdapter = new MyReceivedPatrolAdapter(getContext(), patrollist);
        xlistview_patrol.setAdapter(myReceivedPatrolAdapter);
    }

    @Override
    protected void onLazyLoadData() {
        // The first load uses the default-constructed query object.
        loadData(taskItemParamVo);
    }

    private void loadData(TaskItemParamVo taskItemParam) {
        // Offline: no request is sent; load-more is disabled and the spinners and progress dialog
        // are stopped.
        if (!SystemTools.checkNetworkAvailable()) {
            xlistview_patrol.setPullLoadEnable(false);
            onLoad();
            ToastUtils.dismissProgressDialog();
            ViewInject.toast(getString(R.string.netWork_error));
        } else {
            // Requests the current page with the fixed type argument 15 and the given query;
            // success text goes to deelWithData.
            HttpUtils.getReceiveTaskItemsByType(15, page, taskItemParam, new HttpCallBack() {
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
                    // A transport failure undoes the load-more increment so the same page is
                    // retried; page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    xlistview_patrol.setBackgroundResource(R.drawable.no_content_bg);
                    xlistview_patrol.setPullLoadEnable(false);

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ToastUtils.dismissProgressDialog();
                    onLoad();
                    // Final callback: it stops both spinners, then shows the empty background only
                    // on page 1 with no rows, and otherwise clears it, even after onFailure.
                    if (page == 1 && Utils.listIsNullOrEmpty(patrollist)) {
                        xlistview_patrol.setPullLoadEnable(false);
                        xlistview_patrol.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        xlistview_patrol.setBackgroundResource(R.drawable.none);
                    }
                }
            });
        }

    }

    /**
     * Example: page 1 returns 5 items, so the list is cleared and filled and load-more stays on.
     * Page 2 returns 2, so the list grows to 7 and load-more turns off.
     */
    private void deelWithData(String data) {
        // An empty body only shows a toast; page and the list stay unchanged.
        if (Utils.isEmpty(data)) {
            ViewInject.toast(getString(R.string.getData_error));
        } else {
            JSONObject jsondata = JsonUtils.getObject(data);
            boolean success = jsondata.optBoolean("flag");
            // Rejected by the server: step back a load-more increment and show errorMsg.
            if (!success) {
                if (page > 1) {
                    page--;
                }
                ViewInject.toast(jsondata.optString("errorMsg"));
            } else {
                String result = jsondata.optString("result");
                // A missing result reads as an empty string. Page 1 is then treated as empty and
                // cleared; later pages only toast that nothing more exists.
                if (Utils.isEmpty(result)) {
                    if (page == 1) {
                        patrollist.clear();
                        myReceivedPatrolAdapter.notifyDataSetChanged();
                        xlistview_patrol.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        ViewInject.toast(getString(R.string.getData_noContent));
                    }
                } else {
                    List<TaskItemExtVo> list = JsonUtils.json2List(result.toString(), new TypeToken<List<TaskItemExtVo>>() {
                    }.getType());
                    // Clearing waits for a parsed page 1, so the old rows stay visible while the
                    // request runs.
                    if (page == 1) {
                        patrollist.clear();
                    }
                    if (list.isEmpty()) {
                        if (page == 1) {
                            xlistview_patrol.setBackgroundResource(R.drawable.no_content_bg);
                        } else {
                            xlistview_patrol.setPullLoadEnable(false);
                            ViewInject.toast(getString(R.string.getData_noContent));
                        }

                        myReceivedPatrolAdapter.notifyDataSetChanged();
                    } else {
                        // A full final page lets one more load-more run; its empty list then
                        // disables load-more in the branch above.
                        if (list.size() == pagesize) {
                            xlistview_patrol.setPullLoadEnable(true);
                        } else {
                            xlistview_patrol.setPullLoadEnable(false);
                        }
                        patrollist.addAll(list);
                        myReceivedPatrolAdapter.notifyDataSetChanged();
                        xlistview_patrol.setBackgroundResource(R.drawable.none);
                    }

                }
            }
        }
    }

    /**
     * Stops both the refresh and the load-more animation, since either request may be pending.
     */
    private void onLoad() {
        xlistview_patrol.stopRefresh();
        xlistview_patrol.stopLoadMore();
    }
}
