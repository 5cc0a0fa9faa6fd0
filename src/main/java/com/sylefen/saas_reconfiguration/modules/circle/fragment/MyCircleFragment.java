/*
 * Shows the paged list of circles the user belongs to, starting from a cached first page when one
 * exists and otherwise from the network. Refresh resets mCurrentPage to 1, and load-more requests
 * the current page, which getData advances after each full page. Join events from EventBus insert
 * the circle at the top, and quit events remove it by group id. Each event also deletes
 * my_circle_cache.
 */
package com.sylefen.saas_reconfiguration.modules.circle.fragment;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CacheUtil;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.adapter.CircleListAdapter;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.eventbus.CircleJoinEventBus;
import com.sylefen.saas_reconfiguration.modules.circle.eventbus.CircleQuitEventBus;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 我的圈子
 */
public class MyCircleFragment extends SchoFragment{

    private XListView mXListView;

    /**
     * The same list object is given to CircleListAdapter, and each change here is followed by
     * notifyDataSetChanged.
     */
    private List<MyCircleVo> mCircleVoList = new ArrayList<>();
    private CircleListAdapter mAdapter;
    /**
     * This is the page to request next; it moves forward only after a full page arrives.
     */
    private int mCurrentPage = 1;// 当前页
    private int mPageSize = 10;// 每页大小

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_my_circle;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so events posted from the all-circles
        // page reach this list while it is off screen.
        EventBus.getDefault().register(this);
        mXListView = getViewById(R.id.list_view);
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // Built without a join listener, unlike the list in AllCircleFragment.
        mAdapter = new CircleListAdapter(mContext, mCircleVoList, false);
        mXListView.setAdapter(mAdapter);
    }

    @Override
    protected void onLazyLoadData() {
        getCacheFirstPageData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 加入圈子事件更新
     *
     * @param circleVo
     */
    public void onEventMainThread(CircleJoinEventBus circleVo) {
        // Inserted at index 0 so the newest joined circle appears first. The cache is deleted
        // because it no longer matches the list.
        mCircleVoList.add(0, circleVo.getCircleVo());
        mAdapter.notifyDataSetChanged();
        refreshListViewBackground();
        CacheUtil.deleteCache("my_circle_cache");
    }

    /**
     * 退出圈子事件更新
     *
     * @param circleVo
     */
    public void onEventMainThread(CircleQuitEventBus circleVo) {
        int size = mCircleVoList.size();
        MyCircleVo mCircleVo = circleVo.getCircleVo();
        // Removes the first row with the same group id. The break right after remove matters,
        // because size was read before the removal and the later indices have shifted.
        for (int i = 0; i < size; i++) {
            if (mCircleVoList.get(i).getGroupId().equals(mCircleVo.getGroupId())) {
                mCircleVoList.remove(i);
                mAdapter.notifyDataSetChanged();
                refreshListViewBackground();
                break;
            }
        }
        // The cache is deleted even when no row matched.
        CacheUtil.deleteCache("my_circle_cache");
    }

    /**
     * 第一页获取缓存
     */
    private void getCacheFirstPageData() {
        // A cached page skips the network: no progress dialog is shown, load-more is turned off
        // and mCurrentPage stays 1, so fresh data comes only from pull-to-refresh.
        List<MyCircleVo> cacheList = CacheUtil.DeserializeObject("my_circle_cache", Integer.MAX_VALUE);
        if (null == cacheList || cacheList.isEmpty()) {
            ToastUtils.showProgressDialog(mContext, getString(R.string.loading_tips));
            getData();
        } else {
            mCircleVoList.addAll(cacheList);
            mAdapter.notifyDataSetChanged();
            mXListView.setPullLoadEnable(false);
            loadFinished();
        }
    }

    private void getData() {
        CommonCallback callback = new CommonCallback() {
            @Override
            public void onError(int status, String error) {
                ToastUtils.dismissProgressDialog();
                loadFinished();
            }

            @Override
            public void onSuccess(JSONArray arr) {
                ToastUtils.dismissProgressDialog();
                List<MyCircleVo> dataList = JsonUtils.json2List(arr.toString(), MyCircleVo[].class);
                // Page 1 replaces the list; later pages are appended. An empty first page clears
                // the list and drops the old cache file.
                if (mCurrentPage == 1) {
                    // 刷新时清空原有数据
                    mCircleVoList.clear();
                    if (!dataList.isEmpty()) {
                        // 保存第一页缓存
                        CacheUtil.SerializeObject(dataList, "my_circle_cache");
                    } else {
                        CacheUtil.deleteCache("my_circle_cache");
                    }
                }
                mCircleVoList.addAll(dataList);
                mAdapter.notifyDataSetChanged();
                // With mPageSize 10, a response of 10 rows moves mCurrentPage from 1 to 2 and
                // keeps load-more on. A response of 4 rows leaves the page as it is and turns
                // load-more off.
                if (dataList.size() >= mPageSize) {
                    // 如果当前获取数据和页大小相等，页数加一，并且可以继续加载更多
                    mCurrentPage += 1;
                    mXListView.setPullLoadEnable(true);
                } else {
                    // 关闭上拉加载更多功能
                    mXListView.setPullLoadEnable(false);
                }
                // Reached on both success and error, so the indicators always stop.
                loadFinished();
            }
        };
        // 获取我的圈子
        handleRequest(HttpUtils.getMyCircleList(mCurrentPage, mPageSize, callback));
    }

    /**
     * Stops both refresh and load-more indicators, whichever started the load, then updates the
     * empty-state background.
     */
    private void loadFinished() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        refreshListViewBackground();
    }

    /**
     * 刷新空背景
     */
    private void refreshListViewBackground() {
        // The empty-state drawable is shown only while the list has no rows.
        mXListView.setBackgroundResource(mCircleVoList.isEmpty() ? R.drawable.no_content_bg : R.drawable.none);
    }
}
