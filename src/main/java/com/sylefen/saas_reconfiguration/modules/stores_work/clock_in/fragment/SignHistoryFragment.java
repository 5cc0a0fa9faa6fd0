/*
 * Shows a paged, searchable list of sign history records fetched with HttpUtils.getSignHistory.
 * One shared TaskSignHistoryVo holds the query criteria, and the page counter tracks which page to
 * fetch. Search, the filter popup, pull-to-refresh and load-more each update those two values
 * before calling LoadData. LoadData's callback passes the JSON reply to deelWithData, which
 * replaces or appends to the adapter's list. A type chosen in SignClockScreenActivity comes back
 * through onActivityResult and only changes the criteria, so it applies from the next load.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.fragment;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.activity.SignClockScreenActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.adapter.SignHistoryAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.bean.TaskSignHistoryVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.view.DateTimePickDialogUtil;
import com.sylefen.saas_reconfiguration.modules.stores_work.utils.FilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class SignHistoryFragment extends SchoFragment {
    /**
     * Last text submitted from the search box; it is copied into the criteria as the real-name
     * filter.
     */
    private String searchcontent = null;
    private View pupview;

    private FilterPopupWindow filterPopupWindow;
    private XListView        sign_xlistview;
    private LinearLayout     search_head;
    private ImageView        iv_filter;
    private EditText         et_search;
    private List<TaskSignHistoryVo> signhistorylist = new ArrayList<TaskSignHistoryVo>();
    private SignHistoryAdapter      signHistoryAdapter;
    /**
     * One-based page number of the most recent request; load-more raises it before fetching, and
     * failures roll it back.
     */
    private int page       = 1;
    /**
     * Page size sent to the server; a reply of exactly this many items is read as a sign that
     * another page may exist.
     */
    private int pagesize   = 10;
    /**
     * Query criteria shared by every load path, so name, time and type filters persist across
     * refreshes and later pages.
     */
    private TaskSignHistoryVo taskSignHistoryVo = new TaskSignHistoryVo();
    private TextView tv_start_time;
    private TextView tv_stop_time;
    private TextView tv_type;
    /**
     * Request code for SignClockScreenActivity; only the result code is checked when the answer
     * returns.
     */
    private int REPORTREQUESTCODE = 10001;
    private int REPORTRESULTCODE  = 10002;
    /**
     * Currently selected type filter, where -1 means all types; it is sent to the screen activity
     * so it can show the current choice.
     */
    private int SCREEN_TYPE       = -1;

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_sign_history;
    }

    @Override
    protected void initView() {
        sign_xlistview = (XListView) getViewById(R.id.sign_xlistview);
        search_head = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.head_work, null);
        iv_filter = (ImageView) search_head.findViewById(R.id.iv_filter);
        et_search = (EditText) search_head.findViewById(R.id.et_search);
        sign_xlistview.addHeaderView(search_head);
        signHistoryAdapter = new SignHistoryAdapter(getContext(), signhistorylist);
        sign_xlistview.setAdapter(signHistoryAdapter);
        sign_xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes deelWithData clear the list before adding the fresh
                // results.
                page = 1;
                LoadData(taskSignHistoryVo);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; a failure or a reply with a false flag
                // decrements it again.
                page++;
                LoadData(taskSignHistoryVo);
            }
        });

        // 设置搜索事件
        ImeUtils.setSearchAction(et_search, new ImeUtils.ImeActionListener() {

            @Override
            public void onAction() {
                // The progress dialog is shown only for searches; the callbacks, or the no-network
                // branch, dismiss it.
                ToastUtils.showProgressDialog(getContext(), getString(R.string.loading_tips));
                Utils.hideKeyboard(et_search);
                page = 1;
                searchcontent = et_search.getText().toString();
                // The text is stored on the shared criteria, so later refreshes and page loads
                // keep the same name filter.
                taskSignHistoryVo.setRealName(searchcontent);
                LoadData(taskSignHistoryVo);
            }
        });

        // The filter popup's content is inflated once and reused each time the popup opens.
        pupview = LayoutInflater.from(getContext()).inflate(R.layout.work_pup_common, null);
        LinearLayout ll_start_time = (LinearLayout) pupview.findViewById(R.id.ll_start_time);
        LinearLayout ll_stop_time = (LinearLayout) pupview.findViewById(R.id.ll_stop_time);
        LinearLayout ll_select_sort = (LinearLayout) pupview.findViewById(R.id.ll_select_sort);
        tv_start_time = (TextView) ll_start_time.findViewById(R.id.tv_start_time);
        tv_stop_time = (TextView) ll_stop_time.findViewById(R.id.tv_stop_time);
        tv_type = (TextView) ll_select_sort.findViewById(R.id.tv_type);
        tv_start_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker starts from the TextView's current text and writes the chosen value
                // back into it; the value is read only when search is clicked.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(),
                        tv_start_time.getText().toString());
                dateTimePicKDialog.dateTimePicKDialog(tv_start_time, getLayoutInflater(getArguments()));
            }
        });
        tv_stop_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(),
                        tv_stop_time.getText().toString());
                dateTimePicKDialog.dateTimePicKDialog(tv_stop_time, getLayoutInflater(getArguments()));
            }
        });
        tv_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("screentype", SCREEN_TYPE);
                intent.setClass(getContext(), SignClockScreenActivity.class);
                startActivityForResult(intent, REPORTREQUESTCODE);
            }
        });
        TextView tv_select = (TextView) pupview.findViewById(R.id.tv_select);
        tv_select.setText(getString(R.string.work_alltype));

        // The popup is anchored to the filter icon in the list header; its search button applies
        // the chosen times and reloads from page 1.
        filterPopupWindow = new FilterPopupWindow(getActivity(), iv_filter, pupview, new FilterPopupWindow.SearchListener() {

            @Override
            public void onSearchClick() {
                // The start and end times are taken from the TextViews at the moment search is
                // clicked, not when each picker closes.
                taskSignHistoryVo.setStartTime(tv_start_time.getText().toString());
                taskSignHistoryVo.setEndTime(tv_stop_time.getText().toString());
                page = 1;
                LoadData(taskSignHistoryVo);
                filterPopupWindow.dismiss();
            }
        });

    }

    @Override
    protected void onLazyLoadData() {
        // First load uses the default criteria (no name, time or type filter) and page 1.
        LoadData(taskSignHistoryVo);
    }

    // 加载列表数据
    private void LoadData(TaskSignHistoryVo taskSignHistoryVo) {
        // Without a network connection nothing is requested; the tip is shown and any search
        // dialog is closed.
        if (!SystemTools.checkNetworkAvailable()) {
            ViewInject.toast(getString(R.string.netWork_error));
            ToastUtils.dismissProgressDialog();
        } else {
            HttpUtils.getSignHistory(taskSignHistoryVo, page, pagesize, new HttpCallBack() {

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
                    // Rolls back a failed load-more so the same page is requested again, e.g. a
                    // failed page 3 sets page back to 2, and the next load-more asks for 3.
                    if (page > 1) {
                        page--;
                    }
                    // On failure the empty-content background is shown and load-more is turned
                    // off, whatever the list already holds.
                    sign_xlistview.setBackgroundResource(R.drawable.no_content_bg);
                    sign_xlistview.setPullLoadEnable(false);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ToastUtils.dismissProgressDialog();
                    // Stops the XListView's refresh and load-more indicators before the background
                    // is decided from the list's current contents.
                    onLoad();
                    // The empty background appears only when the first page left the list empty;
                    // otherwise the background is removed.
                    if (page == 1 && Utils.listIsNullOrEmpty(signhistorylist)) {
                        sign_xlistview.setPullLoadEnable(false);
                        sign_xlistview.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        sign_xlistview.setBackgroundResource(R.drawable.none);
                    }
                }
            });
        }
    }

    /**
     * Parses the reply envelope: "flag" for success, "errorMsg" on failure, and "result" as a JSON
     * array of records.
     */
    private void deelWithData(String data) {
        if (Utils.isEmpty(data)) {
            ViewInject.toast(getString(R.string.getData_error));// 数据异常

        } else {
            JSONObject jsondata = JsonUtils.getObject(data);

            // A missing flag reads as false, so the reply is treated as a failure and the page is
            // rolled back.
            boolean success = jsondata.optBoolean("flag");
            if (!success) {
                if (page > 1) {
                    page--;
                }
                ViewInject.toast(jsondata.optString("errorMsg"));
            } else {
                String result = jsondata.optString("result");
                // An empty result on page 1 empties the list; on later pages the existing rows
                // stay and only a no-content tip appears.
                if (Utils.isEmpty(result)) {
                    if (page == 1) {
                        signhistorylist.clear();
                        signHistoryAdapter.notifyDataSetChanged();
                        sign_xlistview.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        ViewInject.toast(getString(R.string.getData_noContent));// 暂无数据
                    }
                } else {
                    List<TaskSignHistoryVo> list = JsonUtils.json2List(result.toString(),
                            new TypeToken<List<TaskSignHistoryVo>>() {
                            }.getType());
                    // Page 1 replaces the list and later pages append. The list is cleared only
                    // once a successful result has arrived.
                    if (page == 1) {
                        signhistorylist.clear();
                    }
                    // An empty array on a later page disables load-more, since nothing is left to
                    // fetch.
                    if (list.isEmpty()) {
                        if (page == 1) {
                            sign_xlistview.setBackgroundResource(R.drawable.no_content_bg);
                        } else {
                            sign_xlistview.setPullLoadEnable(false);
                            ViewInject.toast(getString(R.string.getData_noContent));// 暂无数据
                        }
                        signHistoryAdapter.notifyDataSetChanged();
                    } else {
                        // A full page enables load-more and a short page disables it, e.g. 10
                        // items leave it on, while 7 items mark the last page.
                        if (list.size() == pagesize) {
                            sign_xlistview.setPullLoadEnable(true);
                        } else {
                            sign_xlistview.setPullLoadEnable(false);
                        }
                        signhistorylist.addAll(list);
                        signHistoryAdapter.notifyDataSetChanged();
                        sign_xlistview.setBackgroundResource(R.drawable.none);
                    }
                }
            }
        }
    }

    /**
     * Ends both pull indicators; it is called after every request, whatever its outcome.
     */
    private void onLoad() {
        sign_xlistview.stopRefresh();
        sign_xlistview.stopLoadMore();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared, so any child result carrying that code updates the
        // type filter.
        if (resultCode == REPORTRESULTCODE) {
            // Falls back to 0 if the extra is absent.
            SCREEN_TYPE = data.getIntExtra("screentype", 0);
            if (SCREEN_TYPE == -1) {
                tv_type.setText(getString(R.string.work_alltype));
                // A null state removes the type condition from the criteria.
                taskSignHistoryVo.setState(null);
            } else if (SCREEN_TYPE == 1) {
                taskSignHistoryVo.setState(Long.parseLong("1"));
                tv_type.setText(getString(R.string.work_normal_sign));
            } else if (SCREEN_TYPE == 999) {
                taskSignHistoryVo.setState(Long.parseLong("999"));
                tv_type.setText(getString(R.string.work_notnormal_sign));
            } else if (SCREEN_TYPE == 0) {
                // Type 0 clears the label but leaves the previous state filter in the criteria.
                tv_type.setText("");
            }

        }
    }

}
