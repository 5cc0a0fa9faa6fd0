/*
 * Lists the user's collected library items in an XListView, fetching pages of pageSize rows and
 * either replacing or appending them depending on the shared page counter. Pull-to-refresh resets
 * to page 1, load-more advances the page, and an error steps it back. onFinish stops the list
 * indicators, dismisses the progress dialog and sets the empty-state background.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.fragment;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.LazyFragment;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.adapter.DataAdapter;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DataCollectionFragment extends LazyFragment {

    private XListView data_List;
    private List<UserLibraryVo> dataList = new ArrayList<UserLibraryVo>();
    private DataAdapter adapter;
    private int pageSize = 10;
    private int page = 1;

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_data_collection;
    }

    @Override
    protected void initView() {
        data_List = getViewById(R.id.list_data_collection);
        adapter = new DataAdapter(mContext, dataList);
        data_List.setAdapter(adapter);
        data_List.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getMyDataCollection();
            }

            @Override
            public void onLoadMore() {
                page++;
                getMyDataCollection();
            }
        });
    }

    @Override
    protected void onLazyLoadData() {
        getMyDataCollection();
    }

    /**
     * 获取资源列表
     */
    private void getMyDataCollection() {
        // The dialog is shown only for the first page, so load-more runs without the blocking
        // dialog.
        if (page == 1) {
            ToastUtils.showProgressDialog(mContext, getString(R.string.loading_tips));
        }
        HttpUtils.getMyDataCollection(page, pageSize, "", new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                // The list is cleared only when page 1 succeeds, so refreshed rows replace the old
                // ones in a single adapter update.
                if (page == 1) {
                    dataList.clear();
                }
                List<UserLibraryVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<UserLibraryVo>>() {
                }.getType());
                int count = list.size();
                // For example, 3 rows of 10 turns load-more off, and exactly 10 turns it on.
                if (count < pageSize) {
                    data_List.setPullLoadEnable(false);
                } else if (count == pageSize) {
                    data_List.setPullLoadEnable(true);
                }
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Steps the page back so the next load-more asks for the same page again; page 1
                // is never decremented.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtils.dismissProgressDialog();
                onLoad();
                // The empty background is used only when page 1 ended with no rows; every other
                // outcome gets the plain background.
                if (page == 1 && Utils.listIsNullOrEmpty(dataList)) {
                    data_List.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    data_List.setBackgroundResource(R.drawable.none);
                }
            }
        });
    }

    private void onLoad() {
        data_List.stopRefresh();
        data_List.stopLoadMore();
    }
}
