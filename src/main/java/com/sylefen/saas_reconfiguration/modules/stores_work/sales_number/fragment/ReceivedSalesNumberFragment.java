/*
 * Shows a paged, searchable list of received task items of type 16, fetched with
 * HttpUtils.getReceiveTaskItemsByType. Refresh, search and the date filter popup reset page to 1
 * and call loadData, while load-more increments page first. loadData hands a successful body to
 * deelWithData, which clears the list on page 1 and appends on later pages; onFinish then stops
 * the pull animations and picks the empty or normal background. The state they share is page,
 * taskItemParamVo and saleslist, the list the adapter is built over in initView.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.fragment;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.adapter.MyReceivedSalesAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.utils.FilterPopupWindow;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class ReceivedSalesNumberFragment extends SchoFragment {

    private XListView xlistview_sales;
    private LinearLayout search_head;
    private ImageView iv_filter;
    private EditText et_search;
    private String searchcontent = null;
    private MyReceivedSalesAdapter myReceivedSalesAdapter;
    /**
     * Backing list of the adapter; it is only changed in place by clear and addAll, each followed
     * by notifyDataSetChanged.
     */
    private List<TaskItemExtVo> saleslist = new ArrayList<TaskItemExtVo>();

    /**
     * Compared with the size of each returned page to decide whether more pages may exist; it is
     * not sent with the request.
     */
    private int pagesize = 5;
    /**
     * 1-based page number sent with the next request; it is bumped before a load-more and stepped
     * back when that load fails.
     */
    private int page = 1;

    /**
     * One conditions object for the life of the fragment: search sets its query text and the
     * filter popup sets its dates, so both kinds of condition combine.
     */
    private TaskItemParamVo taskItemParamVo = new TaskItemParamVo();

    private View pupview;
    private TextView tv_start_time,tv_stop_time,tv_type;

    private int SCREEN_TYPE = -1;
    private FilterPopupWindow filterPopupWindow;

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_received_sales_number;
    }

    @Override
    protected void initView() {

        xlistview_sales = getViewById(R.id.xlistview_sales);
        search_head = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.head_work, null);
        iv_filter = (ImageView) search_head.findViewById(R.id.iv_filter);
        et_search = (EditText) search_head.findViewById(R.id.et_search);

        // The header is added before setAdapter below, the order ListView requires for header
        // views on older Android versions.
        xlistview_sales.addHeaderView(search_head);
        xlistview_sales.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 with the current conditions; deelWithData
                // clears the list before adding the new rows.
                page = 1;
                loadData(taskItemParamVo);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onFailure and a false flag step it
                // back, so a failed request for page 2 leaves page at 1.
                page++;
                loadData(taskItemParamVo);
            }
        });

        //搜索按钮监听
        ImeUtils.setSearchAction(et_search, new ImeUtils.ImeActionListener() {
            @Override
            public void onAction() {
                ToastUtils.showProgressDialog(getContext(), getString(R.string.loading_tips));
                Utils.hideKeyboard(et_search);
                page = 1;
                searchcontent = et_search.getText().toString();
                // Only the query text changes here; dates set earlier through the filter popup
                // stay in taskItemParamVo and are sent as well.
                taskItemParamVo.setQueryCond(searchcontent);
                loadData(taskItemParamVo);
            }
        });

        // The popup view is inflated once and kept, so the dates in its TextViews remain between
        // openings of the filter.
        pupview = LayoutInflater.from(getContext()).inflate(R.layout.work_pup_common, null);
        LinearLayout ll_start_time = (LinearLayout) pupview.findViewById(R.id.ll_start_time);
        LinearLayout ll_stop_time = (LinearLayout) pupview.findViewById(R.id.ll_stop_time);
        LinearLayout ll_select_sort = (LinearLayout) pupview.findViewById(R.id.ll_select_sort);
        tv_start_time = (TextView) ll_start_time.findViewById(R.id.tv_start_time);
        tv_stop_time = (TextView) ll_stop_time.findViewById(R.id.tv_stop_time);
        tv_type = (TextView) ll_select_sort.findViewById(R.id.tv_type);

        ll_select_sort.setVisibility(View.GONE);//隐藏状态
        View view = pupview.findViewById(R.id.view);
        view.setVisibility(View.GONE);

        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded with the text now shown and given the TextView itself; the
                // filter button later reads whatever text it holds.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(), tv_start_time.getText().toString());
                dateTimePicKDialog.dateTimePicKDialog(tv_start_time, getLayoutInflater(getArguments()));
            }
        });

        tv_stop_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker for the end date, seeded from tv_stop_time.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(), tv_stop_time.getText().toString());
                dateTimePicKDialog.dateTimePicKDialog(tv_stop_time, getLayoutInflater(getArguments()));
            }
        });
        TextView tv_select = (TextView) pupview.findViewById(R.id.tv_select);
        tv_select.setText(getString(R.string.work_alltype));

        // Confirming the filter keeps the current query text and only replaces the dates before
        // reloading page 1.
        filterPopupWindow = new FilterPopupWindow(getActivity(), iv_filter,pupview, new FilterPopupWindow.SearchListener() {

            @Override
            public void onSearchClick() {
                // 搜索
                page = 1;
                taskItemParamVo.setStartTime(tv_start_time.getText().toString());
                taskItemParamVo.setEndTime(tv_stop_time.getText().toString());
                loadData(taskItemParamVo);
                filterPopupWindow.dismiss();
            }
        });

        // The adapter is bound to saleslist once; later loads change that list rather than the
        // adapter.
        myReceivedSalesAdapter = new MyReceivedSalesAdapter(getContext(), saleslist);
        xlistview_sales.setAdapter(myReceivedSalesAdapter);

    }


    @Override
    protected void onLazyLoadData() {

        // First fetch, run with whatever conditions and page are current.
        loadData(taskItemParamVo);
    }

    /**
     * Fetches the current page for taskItemParam. Without network it only stops the pull
     * animations, turns off load-more and shows an error, leaving the list as it is.
     */
    private void loadData(TaskItemParamVo taskItemParam) {
        if (!SystemTools.checkNetworkAvailable()) {
            // 网络不可用
            ToastUtils.dismissProgressDialog();
            xlistview_sales.setPullLoadEnable(false);
            onLoad();

            ViewInject.toast(getString(R.string.netWork_error));
        } else {

            // Each callback below dismisses the progress dialog, because the search action shows
            // it before calling loadData.
            HttpUtils.getReceiveTaskItemsByType(16, page, taskItemParam, new HttpCallBack() {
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
                    // A failed load-more gives back its page number, so the next attempt asks for
                    // the same page; page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    xlistview_sales.setBackgroundResource(R.drawable.no_content_bg);
                    //查询数据失败后，禁用加载更多
                    xlistview_sales.setPullLoadEnable(false);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ToastUtils.dismissProgressDialog();
                    onLoad();

                    // onFinish runs as the last callback, after onSuccess or onFailure, so this
                    // background choice overrides theirs: an empty list on page 1 shows the
                    // no-content background, and any rows hide it.
                    if (page == 1 && Utils.listIsNullOrEmpty(saleslist)) {
                        //查询结果为空时，第一页时禁用加载更多
                        xlistview_sales.setPullLoadEnable(false);
                        xlistview_sales.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        xlistview_sales.setBackgroundResource(R.drawable.none);
                    }
                }
            });
        }
    }


    /**
     * Parses a body holding flag, errorMsg and result, where result is a JSON list of
     * TaskItemExtVo; an empty body only shows an error toast.
     */
    private void deelWithData(String data) {
        if (Utils.isEmpty(data)) {
            ViewInject.toast(getString(R.string.getData_error));
        } else {
            JSONObject jsondata = JsonUtils.getObject(data);
            boolean success = jsondata.optBoolean("flag");
            // When flag is false, the server's errorMsg is shown, the list stays unchanged and a
            // load-more page is stepped back.
            if (!success) {
                if (page > 1) {
                    page--;
                }
                ViewInject.toast(jsondata.optString("errorMsg"));
            } else {
                String result = jsondata.optString("result");
                // An empty result on page 1 empties the list; on a later page the rows already
                // shown stay and only a no-content toast appears.
                if (Utils.isEmpty(result)) {
                    if (page == 1) {
                        saleslist.clear();
                        myReceivedSalesAdapter.notifyDataSetChanged();
                        xlistview_sales.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        ViewInject.toast(getString(R.string.getData_noContent));
                    }
                } else {
                    List<TaskItemExtVo> list = JsonUtils.json2List(result.toString(), new TypeToken<List<TaskItemExtVo>>() {
                    }.getType());
                    // Page 1 replaces the list and later pages append; the clear comes before the
                    // emptiness check, so an empty first page leaves no stale rows.
                    if (page == 1) {
                        saleslist.clear();
                    }
                    if (list.isEmpty()) {
                        if (page == 1) {
                            xlistview_sales.setBackgroundResource(R.drawable.no_content_bg);
                        } else {
                            //加载更多，结果为空，禁用加载更多，吐司无数据
                            xlistview_sales.setPullLoadEnable(false);
                            ViewInject.toast(getString(R.string.getData_noContent));
                        }
                        myReceivedSalesAdapter.notifyDataSetChanged();
                    } else {
                        //查询的结果少于分页的预设值，禁用加载更多
                        if (list.size() == pagesize) {
                            // With pagesize 5, a page of 5 rows keeps load-more on, while 3 rows
                            // means no further page and turns it off.
                            xlistview_sales.setPullLoadEnable(true);
                        } else {
                            xlistview_sales.setPullLoadEnable(false);
                        }
                        saleslist.addAll(list);
                        myReceivedSalesAdapter.notifyDataSetChanged();
                        xlistview_sales.setBackgroundResource(R.drawable.none);
                    }
                }
            }
        }

    }

    /**
     * Ends both the refresh and the load-more animation, whichever one started the request.
     */
    private void onLoad() {
        xlistview_sales.stopRefresh();
        xlistview_sales.stopLoadMore();
    }


}
