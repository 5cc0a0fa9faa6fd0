/*
 * Shows a paged, pull-to-refresh list of received task items fetched with type code 14, with a
 * search header and a filter popup above the list. Refresh, load-more, the search action and the
 * popup's search button each set page and then call loadData. loadData sends the current page and
 * the shared taskItemParamVo, and deelWithData parses the JSON reply into displaylist and notifies
 * the adapter. The search text, the time range and the comment state all collect in
 * taskItemParamVo, so every request carries the latest value of each filter. onActivityResult only
 * updates the comment-state filter; the list changes on the next load.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_display.fragment;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.activity.StoreDisplayScreenActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.adapter.MyReceivedStroreDisplayAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.utils.FilterPopupWindow;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * Function: 门店陈列:请查看我收到的
 */

public class ReceivedStoreDisplayFragment extends SchoFragment {
    private XListView xlistview_display;
    /**
     * Rows are cleared and appended in place, never reassigned, because this list object is the
     * one handed to the adapter in initView.
     */
    private List<TaskItemExtVo> displaylist = new ArrayList<TaskItemExtVo>();
    private MyReceivedStroreDisplayAdapter myReceivedStroreDisplayAdapter;
    // 搜索头的控件
    private LinearLayout search_head;
    private ImageView iv_filter;
    private EditText et_search;
    private String searchcontent = null;
    private FilterPopupWindow filterPopupWindow;

    /**
     * Not sent with the request; it is only compared with the size of each returned page to decide
     * whether more pages may exist.
     */
    private int pagesize = 5;
    /**
     * One-based page for the next request. It is raised before a load-more request and stepped
     * back on failure or on a false flag.
     */
    private int page = 1;
    private TextView tv_start_time;
    private TextView tv_stop_time;
    private TextView tv_type;
    private View pupview;
    /**
     * One filter object reused for every request, so a query set by a search stays in force when
     * the time range or the comment state changes later.
     */
    private TaskItemParamVo taskItemParamVo = new TaskItemParamVo();
    /**
     * Only the result code is checked in onActivityResult; this request code is never compared
     * there.
     */
    private int REPORTREQUESTCODE = 10001;
    private int REPORTRESULTCODE = 10002;
    /**
     * Starts at -1, is passed to the screen activity so it can show the current choice, and is
     * replaced by the value returned from it.
     */
    private int SCREEN_TYPE = -1;

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_received_store_display;
    }

    @Override
    protected void initView() {
        xlistview_display = (XListView) getViewById(R.id.xlistview_display);
        search_head = (LinearLayout) LinearLayout.inflate(getContext(),
                R.layout.head_work, null);
        iv_filter = (ImageView) search_head.findViewById(R.id.iv_filter);
        et_search = (EditText) search_head.findViewById(R.id.et_search);
        // The header is added before setAdapter at the end of this method, which older ListView
        // versions require.
        xlistview_display.addHeaderView(search_head);
        xlistview_display.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Old rows are not cleared here; deelWithData clears them only once a successful
                // page-1 result arrives.
                page = 1;
                loadData(taskItemParamVo);
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData(taskItemParamVo);
            }
        });
        ImeUtils.setSearchAction(et_search, new ImeUtils.ImeActionListener() {

            @Override
            public void onAction() {
                Utils.hideKeyboard(et_search);
                // The progress dialog is shown only for a search; every branch of loadData
                // dismisses it.
                ToastUtils.showProgressDialog(getContext(),
                        getString(R.string.loading_tips));
                page = 1;
                // An empty search box is stored as an empty string, not as null.
                searchcontent = et_search.getText().toString();
                taskItemParamVo.setQueryCond(searchcontent);
                loadData(taskItemParamVo);
            }
        });
        pupview = LayoutInflater.from(getContext())
                .inflate(R.layout.work_pup_common, null);
        LinearLayout ll_start_time = (LinearLayout) pupview
                .findViewById(R.id.ll_start_time);
        LinearLayout ll_stop_time = (LinearLayout) pupview
                .findViewById(R.id.ll_stop_time);
        LinearLayout ll_select_sort = (LinearLayout) pupview
                .findViewById(R.id.ll_select_sort);

        tv_start_time = (TextView) ll_start_time
                .findViewById(R.id.tv_start_time);
        tv_stop_time = (TextView) ll_stop_time.findViewById(R.id.tv_stop_time);
        tv_type = (TextView) ll_select_sort.findViewById(R.id.tv_type);
        tv_start_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker starts from the text already shown and writes its choice back into
                // that TextView; the value reaches taskItemParamVo only when the popup's search
                // button is pressed.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        getActivity(), tv_start_time.getText().toString());
                dateTimePicKDialog.dateTimePicKDialog(tv_start_time,
                        getLayoutInflater(getArguments()));
            }
        });
        tv_stop_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        getActivity(), tv_stop_time.getText().toString());
                dateTimePicKDialog.dateTimePicKDialog(tv_stop_time,
                        getLayoutInflater(getArguments()));
            }
        });
        tv_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("screentype", SCREEN_TYPE);
                intent.setClass(getContext(), StoreDisplayScreenActivity.class);
                startActivityForResult(intent, REPORTREQUESTCODE);
            }
        });
        TextView tv_select = (TextView) pupview.findViewById(R.id.tv_select);
        tv_select.setText(getString(R.string.work_alltype));
        filterPopupWindow = new FilterPopupWindow(getActivity(), iv_filter,
                pupview, new FilterPopupWindow.SearchListener() {

                    @Override
                    public void onSearchClick() {
                        // Times are read from the TextViews at this moment, so picking a date
                        // without pressing search changes nothing.
                        taskItemParamVo.setStartTime(tv_start_time.getText()
                                .toString());
                        taskItemParamVo.setEndTime(tv_stop_time.getText()
                                .toString());
                        page = 1;
                        loadData(taskItemParamVo);
                        // loadData only starts an asynchronous request, so the popup closes before
                        // any result arrives.
                        filterPopupWindow.dismiss();
                    }
                });
        myReceivedStroreDisplayAdapter = new MyReceivedStroreDisplayAdapter(
                getContext(), displaylist);
        xlistview_display.setAdapter(myReceivedStroreDisplayAdapter);
	}

    @Override
    protected void onLazyLoadData() {
        // The first load uses page 1 and an empty filter object.
        loadData(taskItemParamVo);
    }

    // 请求我收到的门店陈列任务
    private void loadData(TaskItemParamVo taskItemParam) {
        // Offline, the list indicators are stopped and load-more is turned off without sending a
        // request.
        if (!SystemTools.checkNetworkAvailable()) {
            xlistview_display.setPullLoadEnable(false);
            onLoad();
            ToastUtils.dismissProgressDialog();
            ViewInject.toast(getString(R.string.netWork_error));
        } else {
            HttpUtils.getReceiveTaskItemsByType(14,
                    page, taskItemParam, new HttpCallBack() {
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
                            // A failed load-more steps the page back, so the next pull asks for
                            // the same page again: page 3 fails, page becomes 2, and the next
                            // onLoadMore asks for 3 again.
                            if (page > 1) {
                                page--;
                            }
                            xlistview_display
                                    .setBackgroundResource(R.drawable.no_content_bg);

                            xlistview_display.setPullLoadEnable(false);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ToastUtils.dismissProgressDialog();
                            onLoad();
                            // The empty background is shown only for page 1 with no rows; a later
                            // page, or a list that still holds rows, clears the background.
                            if (page == 1
                                    && Utils.listIsNullOrEmpty(displaylist)) {
                                xlistview_display.setPullLoadEnable(false);
                                xlistview_display
                                        .setBackgroundResource(R.drawable.no_content_bg);
                            } else {
                                xlistview_display
                                        .setBackgroundResource(R.drawable.none);
                            }
                        }

                    });
        }
    }

    // 数据请求响应的处理方法
    private void deelWithData(String data) {
        // An empty body shows an error toast and leaves rows, page and load-more state unchanged.
        if (Utils.isEmpty(data)) {
            ViewInject.toast(getString(R.string.getData_error));
        } else {
            JSONObject jsondata = JsonUtils.getObject(data);
            // optBoolean yields false when the key is missing, so a reply without a flag is
            // handled as a failure.
            boolean flag = jsondata.optBoolean("flag");
            // On a false flag, the server's errorMsg is shown and the current rows are kept; a
            // load-more page is stepped back.
            if (!flag) {
                if (page > 1) {
                    page--;
                }
                String errorMsg = jsondata.optString("errorMsg");
                ViewInject.toast(errorMsg);
                return;
            }

            // optString yields an empty string for a missing key, which takes the empty-result
            // branch below.
            String result = jsondata.optString("result");
            if (Utils.isEmpty(result)) {
                // On page 1, an empty result clears the list and shows the empty background; on
                // later pages the loaded rows are kept and only a toast is shown.
                if (page == 1) {
                    displaylist.clear();
                    myReceivedStroreDisplayAdapter.notifyDataSetChanged();
                    xlistview_display
                            .setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    ViewInject.toast(getString(R.string.getData_noContent));
                }
                return;
            } else {
                List<TaskItemExtVo> list = JsonUtils.json2List(
                        result.toString(),
                        new TypeToken<List<TaskItemExtVo>>() {
                        }.getType());
                // Old rows are cleared only once a successful result has arrived, so an error does
                // not wipe the list.
                if (page == 1) {
                    displaylist.clear();
                }
                // An empty array on a later page turns load-more off so the user cannot keep
                // asking for pages.
                if (list.isEmpty()) {
                    if (page == 1) {
                        xlistview_display
                                .setBackgroundResource(R.drawable.no_content_bg);

                    } else {
                        xlistview_display.setPullLoadEnable(false);
                        ViewInject.toast(getString(R.string.getData_noContent));
                    }
                    myReceivedStroreDisplayAdapter.notifyDataSetChanged();
                    return;
                } else {
                    // A full page suggests more data: with pagesize 5, five rows enable load-more
                    // and four disable it. A last page of exactly five leaves it on, and the next
                    // request returns an empty array, which turns it off.
                    if (list.size() == pagesize) {
                        xlistview_display.setPullLoadEnable(true);
                    } else {
                        xlistview_display.setPullLoadEnable(false);
                    }
                    displaylist.addAll(list);
                    myReceivedStroreDisplayAdapter.notifyDataSetChanged();
                    xlistview_display.setBackgroundResource(R.drawable.none);
                }
            }
        }
    }

    /**
     * Both indicators are stopped whichever one started the load, since this runs after refresh
     * and load-more alike.
     */
    private void onLoad() {
        xlistview_display.stopRefresh();
        xlistview_display.stopLoadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying this code is accepted, whatever request started the activity.
        if (resultCode == REPORTRESULTCODE) {
            // A missing extra gives 0, which only blanks the label.
            SCREEN_TYPE = data.getIntExtra("screentype", 0);
            // -1 clears the comment state, while 2 and 1 set it as strings. 0 blanks the label but
            // keeps the previous comment state. Nothing is reloaded here; the new state is sent
            // with the next refresh, search or filter request.
            if (SCREEN_TYPE == -1) {
                tv_type.setText(getString(R.string.work_all_state));
                taskItemParamVo.setCommentState(null);
            } else if (SCREEN_TYPE == 2) {
                taskItemParamVo.setCommentState("2");
                tv_type.setText(getString(R.string.work_has_comment));
            } else if (SCREEN_TYPE == 1) {
                taskItemParamVo.setCommentState("1");
                tv_type.setText(getString(R.string.work_not_comment));
            } else if (SCREEN_TYPE == 0) {
                tv_type.setText("");
            }
        }
    }
}
