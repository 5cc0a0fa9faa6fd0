/*
 * Shows the patrol tasks the user has posted as a paged, pull-to-refresh list, with a keyword
 * search header and a date-range filter popup. Lazy load, pull refresh, load more, search, filter
 * confirm and the two EventBus events each set the shared page counter and call loadData with the
 * shared TaskItemParamVo. loadData checks the network and requests one page. It hands the response
 * text to deelWithData, which replaces or extends postpatrollist and turns load-more on or off.
 * page is advanced before a load-more request and stepped back when that request fails or is
 * rejected, so the next pull asks for the same page again. The fragment registers with EventBus in
 * initView and unregisters in onDestroy.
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
import com.sylefen.saas_reconfiguration.modules.enterprise.UpdateTaskEvent;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.bean.TaskItemParamVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.view.DateTimePickDialogUtil;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.adapter.MyPostPatrolAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.event.WorkPatrolEvent;
import com.sylefen.saas_reconfiguration.modules.stores_work.utils.FilterPopupWindow;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 【工作】-【门店工作】-【门店巡查】-【我发布的】的Fragment
 */
public class PostStorePatrolFragment extends SchoFragment {
    private LinearLayout search_head;//搜索栏
    private ImageView iv_filter;//筛选
    private EditText et_search;//搜索的编辑框
    private TextView tv_start_time;// 开始时间
    private TextView tv_stop_time;// 结束时间
    private TextView tv_type;//排序方式
    private XListView xlistview_patrol;
    private MyPostPatrolAdapter myPostPatrolAdapter;
    private String searchcontent = null;
    /**
     * Backing list shared with the adapter. It is only cleared and appended to, never reassigned,
     * so notifyDataSetChanged is enough to redraw the rows.
     */
    private List<TaskItemExtVo> postpatrollist = new ArrayList<TaskItemExtVo>();
    /**
     * Compared only against the size of each returned page, and not sent with the request: exactly
     * 5 items keeps load-more enabled, fewer disables it.
     */
    private int pagesize = 5;
    /**
     * 1-based index of the page being requested. Every fresh query resets it to 1, and load-more
     * increments it.
     */
    private int page = 1;
    private FilterPopupWindow filterPopupWindow;
    /**
     * Query conditions reused by refresh, load-more and event reloads. The search action replaces
     * this object, while the filter popup edits it in place.
     */
    private TaskItemParamVo taskItemParamVo = new TaskItemParamVo();
    private View pupview;
    private int REPORTREQUESTCODE = 10001;
    private int REPORTRESULTCODE = 10002;
    private int SCREEN_TYPE = -1;

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_post_store_patrol;
    }

    @Override
    protected void initView() {
        // Registration pairs with the unregister in onDestroy and lets the onEventMainThread
        // handlers receive WorkPatrolEvent and UpdateTaskEvent posts.
        EventBus.getDefault().register(this);
        xlistview_patrol = (XListView) getViewById(R.id.xlistview_patrol);
        search_head = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.head_work, null);

        iv_filter = (ImageView) search_head.findViewById(R.id.iv_filter);
        et_search = (EditText) search_head.findViewById(R.id.et_search);

        xlistview_patrol.addHeaderView(search_head);
        //刷新
        xlistview_patrol.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1. The old rows are cleared only when a parsed page 1
                // arrives, so a failed refresh keeps them on screen.
                page = 1;
                loadData(taskItemParamVo);
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; a transport failure or a false flag steps it back.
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
                // A new TaskItemParamVo drops earlier filter state, then takes the keyword and the
                // current date texts. Dates picked in the popup but never confirmed therefore
                // still apply. tv_start_time and tv_stop_time are assigned further down in
                // initView; this works because the listener reads them only when the action fires.
                taskItemParamVo = new TaskItemParamVo();
                taskItemParamVo.setQueryCond(searchcontent);
                taskItemParamVo.setStartTime(tv_start_time.getText().toString());
                taskItemParamVo.setEndTime(tv_stop_time.getText().toString());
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
                // The picker gets this TextView and its current text. The query reads that text
                // only when the filter is confirmed or a search runs.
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
        // Confirming copies both date texts into the existing query object, so its keyword is
        // kept, then reloads page 1 and closes the popup.
        filterPopupWindow = new FilterPopupWindow(getActivity(), iv_filter, pupview, new FilterPopupWindow.SearchListener() {
            @Override
            public void onSearchClick() {
                taskItemParamVo.setStartTime(tv_start_time.getText().toString());
                taskItemParamVo.setEndTime(tv_stop_time.getText().toString());
                page = 1;
                loadData(taskItemParamVo);
                filterPopupWindow.dismiss();
            }
        });
        myPostPatrolAdapter = new MyPostPatrolAdapter(getContext(), postpatrollist);
        xlistview_patrol.setAdapter(myPostPatrolAdapter);
    }

    @Override
    protected void onLazyLoadData() {
        // The first load uses the default-constructed query object.
        loadData(taskItemParamVo);
    }

    private void loadData(TaskItemParamVo taskItemParam) {
        // Offline: no request is sent. Load-more is disabled, and any refresh or load-more spinner
        // and progress dialog are stopped.
        if (!SystemTools.checkNetworkAvailable()) {
            xlistview_patrol.setPullLoadEnable(false);
            onLoad();
            ToastUtils.dismissProgressDialog();
            ViewInject.toast(getString(R.string.netWork_error));
        } else {
            // Requests the current page with the fixed type argument 15 and the given query; the
            // success text goes to deelWithData.
            HttpUtils.getPostTaskItemsByType(15, page, taskItemParam, new HttpCallBack() {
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
                    // Undo a load-more increment so the next pull retries the same page; page 1 is
                    // never decremented.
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
                    // Final callback of the request: it stops both list spinners, then shows the
                    // empty background only on page 1 with no rows. When rows already exist, this
                    // clears the background that onFailure just set.
                    if (page == 1 && Utils.listIsNullOrEmpty(postpatrollist)) {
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
     * Parses the JSON reply, where flag marks acceptance and result holds a JSON array of
     * TaskItemExtVo. Example: page 1 returns 5 items, so the list is cleared and filled with 5 and
     * load-more stays on. Page 2 then returns 3, so the list grows to 8 and load-more turns off.
     */
    private void deelWithData(String data) {
        // An empty body only shows an error toast; page and the list stay unchanged.
        if (Utils.isEmpty(data)) {
            ViewInject.toast(getString(R.string.getData_error));
        } else {
            JSONObject jsondata = JsonUtils.getObject(data);
            boolean success = jsondata.optBoolean("flag");
            // Rejected by the server: step back a load-more increment and show the server's
            // errorMsg.
            if (!success) {
                if (page > 1) {
                    page--;
                }
                ViewInject.toast(jsondata.optString("errorMsg"));
            } else {
                String result = jsondata.optString("result");
                // optString yields an empty string when result is missing. Page 1 then counts as
                // no data and is cleared, while later pages only report that nothing more exists.
                if (Utils.isEmpty(result)) {
                    if (page == 1) {
                        postpatrollist.clear();
                        myPostPatrolAdapter.notifyDataSetChanged();
                        xlistview_patrol.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        ViewInject.toast(getString(R.string.getData_noContent));
                    }
                } else {
                    List<TaskItemExtVo> list = JsonUtils.json2List(result.toString(), new TypeToken<List<TaskItemExtVo>>() {
                    }.getType());
                    // Clearing waits for a parsed page 1, so the previous rows stay visible while
                    // the request runs.
                    if (page == 1) {
                        postpatrollist.clear();
                    }
                    if (list.isEmpty()) {
                        if (page == 1) {
                            xlistview_patrol.setBackgroundResource(R.drawable.no_content_bg);
                        } else {
                            xlistview_patrol.setPullLoadEnable(false);
                            ViewInject.toast(getString(R.string.getData_noContent));
                        }
                        myPostPatrolAdapter.notifyDataSetChanged();
                    } else {
                        // A full page may also be the last one. The next load-more then returns an
                        // empty list, and the branch above disables load-more.
                        if (list.size() == pagesize) {
                            xlistview_patrol.setPullLoadEnable(true);
                        } else {
                            xlistview_patrol.setPullLoadEnable(false);
                        }
                        postpatrollist.addAll(list);
                        myPostPatrolAdapter.notifyDataSetChanged();
                        xlistview_patrol.setBackgroundResource(R.drawable.none);
                    }

                }
            }
        }
    }

    /**
     * Ends both the refresh and the load-more animation, because either kind of request may be
     * pending.
     */
    private void onLoad() {
        xlistview_patrol.stopRefresh();
        xlistview_patrol.stopLoadMore();
    }

    /**
     * 巡查事件成功时刷新列表
     */
    public void onEventMainThread(WorkPatrolEvent event) {
        // EventBus calls this on the main thread. A true flag reloads page 1 with the current
        // query behind a progress dialog; false is ignored.
        if (event.issuccess()) {
            ToastUtils.showProgressDialog(getContext(), getString(R.string.loading_tips));
            page = 1;
            loadData(taskItemParamVo);
        }
    }

    public void onEventMainThread(UpdateTaskEvent event) {
        // Same reload, driven by the event's public flag field.
        if (event.flag) {
            ToastUtils.showProgressDialog(getContext(), getString(R.string.loading_tips));
            page = 1;
            loadData(taskItemParamVo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so EventBus stops delivering to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
