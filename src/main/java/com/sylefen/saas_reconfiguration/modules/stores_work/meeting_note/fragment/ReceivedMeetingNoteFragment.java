/*
 * Shows a paged, searchable list of received meeting-note task items fetched with
 * getReceiveTaskItemsByType and held in meetlist for MyReceivedMeetAdapter. Pull-to-refresh,
 * load-more, the keyboard search action and the filter popup's search button each set page or
 * fields of the one shared taskItemParamVo, then call loadData. The request callbacks hand the
 * body to deelWithData, which replaces the list on page 1, appends on later pages, and decides
 * from the page size whether pull-up loading stays enabled. initView must run first, since every
 * later step uses the list view and adapter it creates.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.fragment;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.adapter.MyReceivedMeetAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.utils.FilterPopupWindow;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class ReceivedMeetingNoteFragment extends SchoFragment {
    private XListView xlistview_meet;
    private LinearLayout search_head;
    private ImageView iv_filter;
    private EditText et_search;
    private FilterPopupWindow filterPopupWindow;
    private View pupview;
    private TextView tv_start_time;
    private TextView tv_stop_time;
    private TextView tv_type;

    private MyReceivedMeetAdapter myReceivedMeetAdapter;
    /**
     * Shared with the adapter by reference and changed only in place, so notifyDataSetChanged
     * always shows this list.
     */
    private List<TaskItemExtVo> meetlist = new ArrayList<>();
    private String searchcontent = null;
    /**
     * Full-page size: exactly this many items keeps load-more enabled, so 5 items enables it and 4
     * disables it.
     */
    private int pagesize = 5;
    /**
     * Current 1-based page; set to 1 by refresh and searches, raised by load-more, and lowered
     * after a failure while above 1.
     */
    private int page = 1;
    /**
     * One parameter object kept for the fragment's life; the search box sets its query and the
     * popup sets its times, so each keeps the value the other set.
     */
    private TaskItemParamVo taskItemParamVo = new TaskItemParamVo();
    private int SCREEN_TYPE = -1;

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_received_meeting_note;
    }

    @Override
    protected void initView() {
        xlistview_meet = getViewById(R.id.xlistview_meet);
        search_head = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.head_work, null);
        iv_filter = (ImageView) search_head.findViewById(R.id.iv_filter);
        et_search = (EditText) search_head.findViewById(R.id.et_search);
        xlistview_meet.addHeaderView(search_head);
        xlistview_meet.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(taskItemParamVo);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; onFailure or a false flag lowers it back so the same
                // page is fetched on the next pull.
                page += 1;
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
                // Only the query changes here; the start and end times stay as the filter popup
                // last set them, or unset if it was never used.
                taskItemParamVo.setQueryCond(searchcontent);
                loadData(taskItemParamVo);
            }
        });
        pupview = LayoutInflater.from(getContext()).inflate(R.layout.work_pup_common, null);
        LinearLayout ll_start_time = (LinearLayout) pupview.findViewById(R.id.ll_start_time);
        LinearLayout ll_stop_time = (LinearLayout) pupview.findViewById(R.id.ll_stop_time);
        LinearLayout ll_select_sort = (LinearLayout) pupview.findViewById(R.id.ll_select_sort);
        tv_start_time = (TextView) ll_start_time.findViewById(R.id.tv_start_time);
        tv_stop_time = (TextView) ll_stop_time.findViewById(R.id.tv_stop_time);
        tv_type = (TextView) ll_select_sort.findViewById(R.id.tv_type);
        // Hiding the sort row and the view with id "view" leaves only the time-range pickers in
        // the popup.
        ll_select_sort.setVisibility(View.GONE);
        View view = pupview.findViewById(R.id.view);
        view.setVisibility(View.GONE);

        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's current text is passed to the picker along with the label the result
                // is written to.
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
        TextView tv_select = (TextView) pupview.findViewById(R.id.tv_select);
        tv_select.setText(getString(R.string.work_alltype));
        // The popup's search button copies both time labels into the shared parameters, keeps the
        // query, and reloads from page 1 before closing.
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
        myReceivedMeetAdapter = new MyReceivedMeetAdapter(getContext(), meetlist);
        xlistview_meet.setAdapter(myReceivedMeetAdapter);
    }

    @Override
    protected void onLazyLoadData() {
        // First visible load uses the current parameters at page 1.
        loadData(taskItemParamVo);
    }

    private void loadData(TaskItemParamVo taskItemParam) {
        // Offline: stops the list indicators, closes the progress dialog and shows a network toast
        // without sending a request.
        if (!SystemTools.checkNetworkAvailable()) {
            xlistview_meet.setPullLoadEnable(false);
            onLoad();
            ToastUtils.dismissProgressDialog();
            ViewInject.toast(getString(R.string.netWork_error));
            return;
        }
        // Requests the current page of received items with type code 17.
        HttpUtils.getReceiveTaskItemsByType(17, page, taskItemParam, new HttpCallBack() {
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
                // Restores the page number after a failed load-more; at page 1 nothing changes.
                if (page > 1) {
                    page--;
                }
                xlistview_meet.setBackgroundResource(R.drawable.no_content_bg);
                xlistview_meet.setPullLoadEnable(false);
            }

            @Override
            public void onFinish() {
                // Runs after either callback: an empty first page shows the no-content image and
                // disables load-more, otherwise the background is cleared, which also undoes the
                // image onFailure set when items are still shown.
                super.onFinish();
                ToastUtils.dismissProgressDialog();
                onLoad();
                if (page == 1 && Utils.listIsNullOrEmpty(meetlist)) {
                    xlistview_meet.setPullLoadEnable(false);
                    xlistview_meet.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    xlistview_meet.setBackgroundResource(R.drawable.none);
                }
            }
        });
    }

    private void deelWithData(String data) {
        // An empty body shows an error toast and leaves page and list as they were.
        if (Utils.isEmpty(data)) {
            ViewInject.toast(getString(R.string.getData_error));
            return;
        }
        JSONObject jsondata = JsonUtils.getObject(data);
        boolean success = jsondata.optBoolean("flag");
        // A false or missing "flag" steps the page back and shows the server's "errorMsg".
        if (!success) {
            if (page > 1) {
                page--;
            }
            ViewInject.toast(jsondata.optString("errorMsg"));
            return;
        }
        String result = jsondata.optString("result");
        // An empty "result" string empties the list on page 1; on later pages the items already
        // loaded stay and a no-content toast appears.
        if (Utils.isEmpty(result)) {
            if (page == 1) {
                meetlist.clear();
                myReceivedMeetAdapter.notifyDataSetChanged();
                xlistview_meet.setBackgroundResource(R.drawable.no_content_bg);
            } else {
                ViewInject.toast(getString(R.string.getData_noContent));
            }
        } else {
            List<TaskItemExtVo> list = JsonUtils.json2List(result.toString(), new TypeToken<List<TaskItemExtVo>>() {
            }.getType());
            // Clearing on page 1 before appending makes refresh and searches replace the list
            // rather than add to it.
            if (page == 1) {
                meetlist.clear();

            }
            // An empty parsed page on page 1 leaves the list just cleared with the no-content
            // background; on later pages it turns off load-more.
            if (list.isEmpty()) {
                if (page == 1) {
                    xlistview_meet.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    xlistview_meet.setPullLoadEnable(false);
                    ViewInject.toast(getString(R.string.getData_noContent));
                }
                myReceivedMeetAdapter.notifyDataSetChanged();
            } else {
                // Whether another page is worth requesting is judged only by whether this one came
                // back full.
                if (list.size() == pagesize) {
                    xlistview_meet.setPullLoadEnable(true);
                } else {
                    xlistview_meet.setPullLoadEnable(false);
                }
                meetlist.addAll(list);
                myReceivedMeetAdapter.notifyDataSetChanged();
                xlistview_meet.setBackgroundResource(R.drawable.none);
            }
        }
    }

    /**
     * Ends both refresh and load-more animations, whichever gesture started the request.
     */
    private void onLoad() {
        xlistview_meet.stopRefresh();
        xlistview_meet.stopLoadMore();
    }


}
