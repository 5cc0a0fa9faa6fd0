/*
 * Shows the current user's posted work reports in a paged pull-to-refresh list, fetched by
 * HttpUtils.getPostTaskItemsByType from the report type, the page number and optional search and
 * time filters. Refresh, the search key, the filter popup and two EventBus events all reset page
 * to 1 and reload; load-more increments page, and failures roll it back. Fetched rows go into
 * postreportlist, the same instance the adapter renders, so deelWithData changes it in place and
 * then notifies the adapter. EventBus registration happens in initView and ends in onDestroy, and
 * the first load comes from onLazyLoadData with no filter parameters.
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
import com.sylefen.saas_reconfiguration.modules.enterprise.UpdateTaskEvent;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.bean.TaskItemParamVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.view.DateTimePickDialogUtil;
import com.sylefen.saas_reconfiguration.modules.stores_work.utils.FilterPopupWindow;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity.ReportScreenActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.adapter.MyPostReportAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.event.WorkReportEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class PostReportFragment extends SchoFragment {
    private XListView postreport_xlistview;
    private String searchcontent = null;
    private MyPostReportAdapter myPostReportAdapter;
    private List<TaskItemExtVo> postreportlist = new ArrayList<>();
    /**
     * A response with exactly this many rows keeps load-more enabled; a shorter one disables it.
     */
    private int pagesize = 5;
    /**
     * One-based page to request next; the rollbacks on failure keep it in step with the rows
     * postreportlist already holds.
     */
    private int page = 1;
    private LinearLayout search_head;
    private ImageView iv_filter;
    private View pupview;
    private TextView tv_start_time;
    private TextView tv_stop_time;
    private TextView tv_type;
    private FilterPopupWindow filterPopupWindow;
    private EditText et_search;
    /**
     * Report type sent with each request and passed to the type chooser; it starts at -1, which
     * the label maps to all types, and onActivityResult replaces it.
     */
    private int TYPE_REPORT = -1;
    /**
     * Stays null until a search or filter runs; refresh, load-more and the events reuse whatever
     * was built last, so filters persist across paging.
     */
    private TaskItemParamVo taskItemParamVo = null;
    /**
     * Request code for the type chooser; onActivityResult compares only the returned result code
     * with REPORTRESULTCODE.
     */
    private int REPORTREQUESTCODE = 10001;
    private int REPORTRESULTCODE = 10002;

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_post_report;
    }

    @Override
    protected void initView() {
        // EventBus delivers WorkReportEvent and UpdateTaskEvent to the onEventMainThread methods
        // on the main thread.
        EventBus.getDefault().register(this);
        postreport_xlistview = (XListView) getViewById(R.id.postreport_xlistview);
        search_head = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.head_work, null);
        iv_filter = (ImageView) search_head.findViewById(R.id.iv_filter);
        et_search = (EditText) search_head.findViewById(R.id.et_search);
        postreport_xlistview.addHeaderView(search_head);
        postreport_xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(taskItemParamVo);
            }

            @Override
            public void onLoadMore() {
                // Page is advanced before the request; a failure or a false flag moves it back, so
                // the next attempt asks for the same page.
                page++;
                loadData(taskItemParamVo);

            }
        });

        ImeUtils.setSearchAction(et_search, new ImeUtils.ImeActionListener() {
            @Override
            public void onAction() {
                // Search builds fresh parameters from the typed text and the popup's start and end
                // time labels; the report type travels separately as TYPE_REPORT.
                ToastUtils.showProgressDialog(getContext(), getString(R.string.loading_tips));
                Utils.hideKeyboard(et_search);
                page = 1;
                searchcontent = et_search.getText().toString();
                taskItemParamVo = new TaskItemParamVo();
                taskItemParamVo.setQueryCond(searchcontent);
                // tv_start_time and tv_stop_time are assigned further down in initView, which has
                // finished before this listener can fire.
                taskItemParamVo.setStartTime(tv_start_time.getText().toString());
                taskItemParamVo.setEndTime(tv_stop_time.getText().toString());
                loadData(taskItemParamVo);
            }
        });

        pupview = LayoutInflater.from(getContext()).inflate(R.layout.work_pup_common, null);
        //引用布局文件
        LinearLayout ll_start_time = (LinearLayout) pupview.findViewById(R.id.ll_start_time);
        LinearLayout ll_stop_time = (LinearLayout) pupview.findViewById(R.id.ll_stop_time);
        LinearLayout ll_select_sort = (LinearLayout) pupview.findViewById(R.id.ll_select_sort);
        tv_start_time = (TextView) ll_start_time.findViewById(R.id.tv_start_time);
        tv_stop_time = (TextView) ll_stop_time.findViewById(R.id.tv_stop_time);
        tv_type = (TextView) ll_select_sort.findViewById(R.id.tv_type);
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is given the label and its current text; searches later read the
                // chosen time back from this label.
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
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The current type is passed so the chooser can show it; the choice comes back
                // through onActivityResult.
                intent.putExtra("screentype", TYPE_REPORT);
                intent.setClass(getContext(), ReportScreenActivity.class);
                startActivityForResult(intent, REPORTREQUESTCODE);
            }
        });

        //筛选条件
        TextView tv_select = (TextView) pupview.findViewById(R.id.tv_select);
        tv_select.setText(getString(R.string.work_alltype));


        // Running the filter rebuilds the parameters from the same three inputs as the search key,
        // reloads from page 1 and closes the popup.
        filterPopupWindow = new FilterPopupWindow(getActivity(), iv_filter, pupview, new FilterPopupWindow.SearchListener() {
            @Override
            public void onSearchClick() {
                taskItemParamVo = new TaskItemParamVo();
                taskItemParamVo.setStartTime(tv_start_time.getText().toString());
                taskItemParamVo.setEndTime(tv_stop_time.getText().toString());
                taskItemParamVo.setQueryCond(et_search.getText().toString());
                page = 1;
                loadData(taskItemParamVo);
                filterPopupWindow.dismiss();
            }
        });
        // The adapter holds this same list instance, which is why the list is never reassigned,
        // only cleared and appended to.
        myPostReportAdapter = new MyPostReportAdapter(getContext(), postreportlist);
        postreport_xlistview.setAdapter(myPostReportAdapter);
    }

    @Override
    protected void onLazyLoadData() {
        loadData(taskItemParamVo);

    }

    private void loadData(TaskItemParamVo taskItemParam) {
        if (!SystemTools.checkNetworkAvailable()) {
            // When offline, no request is made; the progress dialog is dismissed and the refresh
            // and load-more indicators are stopped.
            ToastUtils.dismissProgressDialog();
            postreport_xlistview.setPullLoadEnable(false);
            onLoad();
            ViewInject.toast(getString(R.string.netWork_error));
        } else {
            // TYPE_REPORT and page are read when the call is made, so a type chosen earlier takes
            // effect from the next load.
            HttpUtils.getPostTaskItemsByType(TYPE_REPORT, page, taskItemParam, new HttpCallBack() {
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
                    // Example: a failed load-more for page 3 sets page back to 2, so the next pull
                    // requests page 3 again; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    postreport_xlistview.setBackgroundResource(R.drawable.no_content_bg);
                    postreport_xlistview.setPullLoadEnable(false);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ToastUtils.dismissProgressDialog();
                    onLoad();
                    if (page == 1 && Utils.listIsNullOrEmpty(postreportlist)) {
                        postreport_xlistview.setPullLoadEnable(false);
                        postreport_xlistview.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        postreport_xlistview.setBackgroundResource(R.drawable.none);
                    }
                }
            });
        }
    }

    private void deelWithData(String data) {
        // An empty body only shows an error toast and leaves the list and page as they are.
        if (Utils.isEmpty(data)) {
            ViewInject.toast(getString(R.string.getData_error));
        } else {
            JSONObject jsondata = JsonUtils.getObject(data);
            // The body is a JSON object whose flag reports success; on false, the text of errorMsg
            // is shown.
            boolean success = jsondata.optBoolean("flag");
            if (!success) {
                if (page > 1) {
                    page--;
                }
                ViewInject.toast(jsondata.optString("errorMsg"));
            } else {
                String result = jsondata.optString("result");
                // An empty result string on page 1 empties the list and shows the empty image; on
                // a later page it only shows a toast, and page stays advanced.
                if (Utils.isEmpty(result)) {
                    if (page == 1) {
                        postreportlist.clear();
                        myPostReportAdapter.notifyDataSetChanged();
                        postreport_xlistview.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        ViewInject.toast(getString(R.string.getData_noContent));
                    }
                } else {
                    // The result string is parsed into a list of TaskItemExtVo, with the Gson
                    // TypeToken supplying the generic type.
                    List<TaskItemExtVo> list = JsonUtils.json2List(result.toString(), new TypeToken<List<TaskItemExtVo>>() {
                    }.getType());
                    if (page == 1) {
                        // Cleared only when a page-1 result arrives, so a failed refresh keeps the
                        // old rows.
                        postreportlist.clear();
                    }
                    // An empty page-1 result leaves the cleared list and shows the empty image; an
                    // empty later page turns load-more off.
                    if (list.isEmpty()) {
                        if (page == 1) {
                            postreport_xlistview.setBackgroundResource(R.drawable.no_content_bg);
                        } else {
                            postreport_xlistview.setPullLoadEnable(false);
                            ViewInject.toast(getString(R.string.getData_noContent));
                        }
                        myPostReportAdapter.notifyDataSetChanged();
                    } else {
                        // With pagesize 5, a page of 5 rows leaves load-more on, while a page of 3
                        // turns it off as the last page.
                        if (list.size() == pagesize) {
                            postreport_xlistview.setPullLoadEnable(true);
                        } else {
                            postreport_xlistview.setPullLoadEnable(false);
                        }
                        postreportlist.addAll(list);
                        myPostReportAdapter.notifyDataSetChanged();
                        postreport_xlistview.setBackgroundResource(R.drawable.none);
                    }
                }
            }
        }
    }

    private void onLoad() {
        postreport_xlistview.stopRefresh();
        postreport_xlistview.stopLoadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared, and a missing screentype extra reads as 0 and blanks
        // the label. The new type is stored but not loaded until the next refresh, search or
        // filter.
        if (resultCode == REPORTRESULTCODE) {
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


    /**
     * A successful report event reloads page 1 with the current filters behind a progress dialog.
     */
    public void onEventMainThread(WorkReportEvent event) {
        if (event.issuccess()) {
            ToastUtils.showProgressDialog(getContext(), getString(R.string.loading_tips));
            page = 1;
            loadData(taskItemParamVo);
        }
    }

    /**
     * Same reload as for WorkReportEvent, triggered when the task update flag is set.
     */
    public void onEventMainThread(UpdateTaskEvent event) {
        if (event.flag) {
            ToastUtils.showProgressDialog(getContext(), getString(R.string.loading_tips));
            page = 1;
            loadData(taskItemParamVo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in initView, so EventBus stops calling this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
