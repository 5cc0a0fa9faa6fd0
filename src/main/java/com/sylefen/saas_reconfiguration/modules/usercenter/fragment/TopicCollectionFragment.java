/*
 * Shows the user's saved topics in a paged pull-to-refresh list, loading the first page when the
 * lazy fragment first becomes visible. Refresh resets the shared page counter to 1 and load-more
 * increments it, and both then call getMyTopicCollection. Its callback replaces the list on page 1
 * or appends otherwise, and turns load-more on or off by comparing the page's item count with
 * pageSize. A failed load-more rolls the counter back, and onFinish stops the list indicators and
 * picks the empty-state or plain background.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.fragment;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.LazyFragment;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.adapter.TopicAdapter;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * @Title: TopicCollectionFragment
 * @Package com.sylefen.saas_reconfiguration.modules.usercenter.fragment
 * @Description: 我的话题收藏Fragment
 */
public class TopicCollectionFragment extends LazyFragment {

    private XListView topic_List;

    private TopicAdapter adapter;
    /**
     * The callback mutates this list in place and then notifies the adapter; the adapter is given
     * this instance in initView.
     */
    private List<TopicVo> topicList = new ArrayList<TopicVo>();
    /**
     * One-based page number sent with each request; page 1 means a fresh load that clears
     * topicList when it succeeds.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_topic_collection;
    }

    @Override
    protected void initView() {
        topic_List = (XListView) getViewById(R.id.list_topic_collection);
        adapter = new TopicAdapter(mContext, topicList);
        topic_List.setAdapter(adapter);
        topic_List.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Resetting to 1 makes the callback clear the old rows before adding the new ones.
                page = 1;
                getMyTopicCollection();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; onError undoes this if the request fails, so the
                // next pull asks for the same page again.
                page++;
                getMyTopicCollection();
            }
        });
    }

    @Override
    protected void onLazyLoadData() {
        getMyTopicCollection();
    }

    /**
     * 获取我的话题收藏列表
     */
    private void getMyTopicCollection() {
        // Only first-page loads show the blocking progress dialog; load-more requests show none.
        if (page == 1) {
            ToastUtils.showProgressDialog(mContext, getString(R.string.loading_tips));
        }

        HttpUtils.getMyTopicCollection(page, pageSize, "", new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                if (page == 1) {
                    topicList.clear();
                }
                List<TopicVo> list = JsonUtils.json2List(jsonArray.toString(), TopicVo[].class);
                int count = list.size();
                // With pageSize 10, a page of 7 items is the last one, so load-more is disabled;
                // exactly 10 keeps it enabled; more than 10 leaves the setting unchanged.
                if (count < pageSize) {
                    topic_List.setPullLoadEnable(false);
                } else if (count == pageSize) {
                    topic_List.setPullLoadEnable(true);
                }

                topicList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Only load-more pages are rolled back, so page never drops below 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtils.dismissProgressDialog();
                onLoad();
                // The empty-state background appears only when a first-page load leaves nothing to
                // show.
                if (page == 1 && Utils.listIsNullOrEmpty(topicList)) {
                    topic_List.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    topic_List.setBackgroundResource(R.drawable.none);
                }
            }
        });
    }

    /**
     * Stops both the refresh and the load-more indicators, because the same callback serves either
     * gesture.
     */
    private void onLoad() {
        topic_List.stopRefresh();
        topic_List.stopLoadMore();
    }
}
