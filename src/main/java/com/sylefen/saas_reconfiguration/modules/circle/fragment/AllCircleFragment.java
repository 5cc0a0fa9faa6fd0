/*
 * Shows the paged list of all circles and lets the user join one from a list row. On lazy load it
 * shows the cached first page if there is one; otherwise it requests page 1 from the network.
 * Pull-to-refresh resets mCurrentPage to 1, and load-more requests the current page, which getData
 * advances after each full page. A completed join marks the row, raises its member count and posts
 * a CircleJoinEventBus that this fragment and MyCircleFragment both receive. Join and quit events
 * replace the matching row and delete the cached first page.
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
import com.sylefen.saas_reconfiguration.modules.circle.util.CircleUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 所有圈子
 */
public class AllCircleFragment extends SchoFragment{

    private XListView mXListView;

    /**
     * The same list object is handed to CircleListAdapter, and every change to it here is followed
     * by notifyDataSetChanged.
     */
    private List<MyCircleVo> mCircleVoList = new ArrayList<>();
    private CircleListAdapter mAdapter;
    /**
     * This is the page to request next: it is reset to 1 on refresh and advanced only after a full
     * page arrives.
     */
    private int mCurrentPage = 1;// 当前页
    private int mPageSize = 10;// 每页大小

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_all_circle;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so join and quit events reach this
        // fragment even while its page is not the one shown.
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
        CircleListAdapter.OnJoinGroupListener listener = new CircleListAdapter.OnJoinGroupListener() {
            @Override
            public void onJoinGroup(MyCircleVo circleVo) {
                joinGroup(circleVo);
            }
        };
        // The true flag and the join listener set this list apart from MyCircleFragment, which
        // passes false and no listener.
        mAdapter = new CircleListAdapter(mContext, mCircleVoList, true, listener);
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
        // Matches by group id and replaces the row with the posted object, stopping at the first
        // match. This fragment also receives the event it posts itself from joinGroup.
        // all_circle_cache is deleted whether or not a row matched.
        int size = mCircleVoList.size();
        MyCircleVo mCircleVo = circleVo.getCircleVo();
        for (int i = 0; i < size; i++) {
            if (mCircleVoList.get(i).getGroupId().equals(mCircleVo.getGroupId())) {
                mCircleVoList.set(i, mCircleVo);
                mAdapter.notifyDataSetChanged();
                refreshListViewBackground();
                break;
            }
        }
        CacheUtil.deleteCache("all_circle_cache");
    }

    /**
     * 退出圈子事件更新
     *
     * @param circleVo
     */
    public void onEventMainThread(CircleQuitEventBus circleVo) {
        // Works the same way as the join handler: the row stays in the list with the posted
        // object's state, and the cache is deleted even when nothing matched.
        int size = mCircleVoList.size();
        MyCircleVo mCircleVo = circleVo.getCircleVo();
        for (int i = 0; i < size; i++) {
            if (mCircleVoList.get(i).getGroupId().equals(mCircleVo.getGroupId())) {
                mCircleVoList.set(i, mCircleVo);
                mAdapter.notifyDataSetChanged();
                refreshListViewBackground();
                break;
            }
        }
        CacheUtil.deleteCache("all_circle_cache");
    }

    /**
     * 第一页获取缓存
     */
    private void getCacheFirstPageData() {
        // A cached page skips the network: no progress dialog is shown, load-more is turned off
        // and mCurrentPage stays 1, so newer data arrives only through pull-to-refresh.
        List<MyCircleVo> cacheList = CacheUtil.DeserializeObject("all_circle_cache", Integer.MAX_VALUE);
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
                // Page 1 replaces the list, so a refresh never duplicates rows, while later pages
                // append. Only a non-empty first page is written to all_circle_cache.
                if (mCurrentPage == 1) {
                    // 刷新时清空原有数据
                    mCircleVoList.clear();
                    if (!dataList.isEmpty()) {
                        // 保存第一页缓存
                        CacheUtil.SerializeObject(dataList, "all_circle_cache");
                    }
                }
                mCircleVoList.addAll(dataList);
                mAdapter.notifyDataSetChanged();
                // With mPageSize 10, a response of 10 rows moves mCurrentPage from 1 to 2 and
                // keeps load-more on. A response of 7 rows leaves the page unchanged and turns
                // load-more off, so it is treated as the last page.
                if (dataList.size() >= mPageSize) {
                    // 如果当前获取数据和页大小相等，页数加一，并且可以继续加载更多
                    mCurrentPage += 1;
                    mXListView.setPullLoadEnable(true);
                } else {
                    // 关闭上拉加载更多功能
                    mXListView.setPullLoadEnable(false);
                }
                // Runs on both the success and the error path, so the refresh or load-more
                // indicator always stops.
                loadFinished();
            }
        };
        // 获取所有圈子
        handleRequest(HttpUtils.getAllCircleList(mCurrentPage, mPageSize, callback));
    }

    /**
     * Stops both the header and the footer indicator, whichever one started the load, then updates
     * the empty-state background.
     */
    private void loadFinished() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        refreshListViewBackground();
    }

    /**
     * A null row is ignored. The response body is parsed as an integer: 2 means joined, 1 means
     * the request is pending, and any other number shows a failure toast. A non-numeric body makes
     * Integer.parseInt throw.
     */
    private void joinGroup(final MyCircleVo circleVo) {
        if (null == circleVo) {
            return;
        }
        CommonCallback joinCallback = new CommonCallback() {
            @Override
            public void onSuccessStr(String result) {
                int joinStatus = Integer.parseInt(result);
                if (joinStatus == 2) {
                    // 加入成功
                    circleVo.setJoinStatus("2");
                    // Only a completed join raises the member count and is broadcast; a pending
                    // request just changes the row's status. The post also triggers this
                    // fragment's own join handler, which deletes all_circle_cache.
                    CircleUtils.increaseCircleMemberCount(circleVo);
                    mAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new CircleJoinEventBus(circleVo));
                } else if (joinStatus == 1) {
                    // 申请中
                    circleVo.setJoinStatus("1");
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(mContext, "加入失败，请重试");
                }
            }

            @Override
            public void onError(int status, String error) {
                ToastUtils.showToast(mContext, error);
            }
        };
        handleRequest(HttpUtils.joinCircle(circleVo.getGroupId(), joinCallback));
    }

    /**
     * 刷新空背景
     */
    private void refreshListViewBackground() {
        // Shows the empty-state drawable only when the list has no rows, and is rerun after the
        // list's contents change.
        mXListView.setBackgroundResource(mCircleVoList.isEmpty() ? R.drawable.no_content_bg : R.drawable.none);
    }
}
