/*
 * Shows a paged list of star-student records in a pull-to-refresh list view, drawing on a cached
 * first page when one is available and otherwise fetching from the server. initView sets how old a
 * cached list may be, based on whether a network is available, and wires refresh and load-more to
 * getStarStudents. onLazyLoadData tries the cache first. A successful fetch of page 1 replaces the
 * rows and rewrites the cache, and initStarStudents pushes rows into the shared list and updates
 * the empty-state background.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.fragment;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CacheUtil;
import com.sylefen.saas_reconfiguration.commonUtils.CheckNetworkUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.adapter.StarStudentsAdapter;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryCelebrityVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class StarStudentsFragment extends SchoFragment {
    private XListView                   mXListView;
    private StarStudentsAdapter         mAdapter;
    /**
     * Passed to the adapter at construction and afterwards only changed in place with clear and
     * addAll, each followed by notifyDataSetChanged.
     */
    private List<UserLibraryCelebrityVo> mUserList  = new ArrayList<UserLibraryCelebrityVo>();
    /**
     * While this is 1, a response replaces the rows and is written to the cache; any other value
     * makes a response append.
     */
    private int                         page        = 1;
    private int                         pageSize    = 10;
    // 默认缓存有效期为1分钟
    private long                        cacheType   = 60 * 1000L;

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_star_students;
    }

    @Override
    protected void initView() {
        // 无网络 读取永久性缓存
        if (!CheckNetworkUtils.IsNetworkAvailable(mContext)) {
            // Offline, the accepted cache age becomes Integer.MAX_VALUE milliseconds, widened to
            // long: 2147483647 ms, about 24.8 days.
            cacheType = Integer.MAX_VALUE;
        }

        mXListView = (XListView) getViewById(R.id.star_students_ls);
        mAdapter = new StarStudentsAdapter(mContext, mUserList);
        mXListView.setAdapter(mAdapter);
        mXListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Restores the one-minute limit, which initView may have widened offline; only
                // onLazyLoadData reads this value.
                cacheType = 60 * 1000L;// 一分钟
                page = 1;
                getStarStudents();
            }

            @Override
            public void onLoadMore() {
                // Requests with whatever page currently holds, so with page still 1 the response
                // replaces the list rather than extending it.
                getStarStudents();
            }
        });
    }

    @Override
    protected void onLazyLoadData() {
        // A null or empty cached list falls through to a network request; otherwise the cached
        // rows are shown and no request is made.
        List<UserLibraryCelebrityVo> starStudents = CacheUtil.DeserializeObject(
                "star_students_cache", cacheType);

        if (Utils.listIsNullOrEmpty(starStudents)) {
            getStarStudents();
        } else {
            initStarStudents(starStudents);
        }
    }

    /**
     * 获取明星学员列表
     */
    private void getStarStudents() {
        // Dismissed in onFinish, not in onSuccess.
        ToastUtils.showProgressDialog(mContext, getString(R.string.loading_tips));
        handleRequest(HttpUtils.getStarStudents(new CommonCallback() {

            @Override
            public void onSuccess(JSONArray response) {
                super.onSuccess(response);

                if (page == 1) {
                    // Old rows are dropped here because initStarStudents only appends.
                    mUserList.clear();
                }

                List<UserLibraryCelebrityVo> starStudents = JsonUtils.json2List(response.toString(),
                        new TypeToken<List<UserLibraryCelebrityVo>>() {
                        }.getType());

                // page1 重新缓存
                if (page == 1) {
                    // Only page 1 is cached, so onLazyLoadData can restore at most one page of
                    // ten.
                    CacheUtil.SerializeObject(starStudents, "star_students_cache");
                }
                initStarStudents(starStudents);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtils.dismissProgressDialog();
                onLoad();
                // Repeats the empty-state choice from initStarStudents, so the no-content image
                // also reflects a request that added no rows.
                mXListView.setBackgroundResource(mUserList.isEmpty() ? R.drawable.no_content_bg : R.drawable.none);
            }
        }));
    }

    /**
     * 显示明星学员列表
     * @param starStudents
     */
    private void initStarStudents(List<UserLibraryCelebrityVo> starStudents) {
        // Appends; a caller that wants to replace the rows must clear mUserList first, as
        // onSuccess does for page 1.
        mUserList.addAll(starStudents);
        mAdapter.notifyDataSetChanged();
        mXListView.setBackgroundResource(mUserList.isEmpty() ? R.drawable.no_content_bg : R.drawable.none);
        onLoad();
    }

    /**
     * XListView停止刷新
     */
    private void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        // Turns pull-to-load-more off after every load, whether the rows came from the cache or
        // the server.
        mXListView.setPullLoadEnable(false);
    }

}
