/*
 * Shows the completed-task list in a paged XListView, filling it from a page-one cache or from
 * HttpUtils.getEndTask. The first lazy load and each pull-to-refresh go through loadTask, which
 * uses the cache when it holds rows and otherwise requests the network; pulling up bumps page and
 * always requests. Both paths end in initEndTask, which appends to mTasks (clearing it on page 1),
 * toggles load-more and picks the empty background. page and cacheType are shared by every path,
 * so changing one affects the others.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.fragment;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CacheUtil;
import com.sylefen.saas_reconfiguration.commonUtils.CheckNetworkUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.adapter.ToDoTaskFragmentAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 已办任务frg
 * 
 *
 */
public class EndTaskFragment extends SchoFragment {
    
    private XListView listView;
    private int page = 1;
    private int pageSize = 10;
    private List<ToDoTaskVo> mTasks = new ArrayList<ToDoTaskVo>();
    private ToDoTaskFragmentAdapter adapter;
    /**
     * Second argument to CacheUtil.DeserializeObject: starts at 60000, becomes Integer.MAX_VALUE
     * when there is no network, 0 on pull-to-refresh, and Integer.MAX_VALUE again after every
     * loadTask.
     */
    private long cacheType = 60000;
    
    @Override
    protected int getContentViewRes() {
        return R.layout.frg_enterprise_todofragment;
    }
    
    @Override
    protected void initView() {
        listView = (XListView) getViewById(R.id.new_task_listview);
        if (!CheckNetworkUtils.IsNetworkAvailable(getActivity())) {
            cacheType = Integer.MAX_VALUE;
        }
        
        adapter = new ToDoTaskFragmentAdapter(getActivity(), mTasks,1);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            
            // 下拉刷新
            @Override
            public void onRefresh() {
                page = 1;
                cacheType = 0;
                loadTask();
            }
            
            // 上拉加载
            @Override
            public void onLoadMore() {
                page++;
                getTask();
            }
        });
    }
    
    @Override
    protected void onLazyLoadData() {
        loadTask();
    }
    
    /**
     * 缓存机制，若第一次缓存没有数据，直接从网络加载
     * 
     */
    private void loadTask() {
        
        // The cache only ever holds a page-one result, since getTask writes it only when page is
        // 1.
        List<ToDoTaskVo> list = CacheUtil.DeserializeObject("hasto_task_cache",
                cacheType);
        
        if (!Utils.listIsNullOrEmpty(list)) {
            if (page == 1) {
                mTasks.clear();
            }
            initEndTask(list);
            onLoad();
        } else {
            getTask();
        }
        
        // Set after either branch, so later loads read the cache with Integer.MAX_VALUE until a
        // refresh sets 0 again.
        cacheType = Integer.MAX_VALUE;
    }
    
    /**
     * 获取已办任务列表数据
     * 
     */
    private void getTask() {
        // The request from HttpUtils.getEndTask is handed to handleRequest; the callbacks read
        // page when they run, not when the request was made.
        handleRequest(HttpUtils.getEndTask(pageSize, page, new HttpCallBack() {
            
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject json = JsonUtils.getObject(t);

                ToastUtils.dismissProgressDialog();
                JSONArray jsonArr = json.optJSONArray("result");
                // Indicators are stopped before the rows are added, and also when the response has
                // no result array.
                onLoad();
                if (jsonArr != null) {
                    List<ToDoTaskVo> list = JsonUtils.json2List(
                            jsonArr.toString(), ToDoTaskVo[].class);
                    if (page == 1) {
                        CacheUtil.SerializeObject(list, "hasto_task_cache");
                    }
                    initEndTask(list);
                }
            }
            
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtils.dismissProgressDialog();
                // A failed request disables load-more, so the user must pull to refresh to try
                // again.
                listView.setBackgroundResource(R.drawable.no_content_bg);
                listView.setPullLoadEnable(false);
                onLoad();
            }
            
            @Override
            public void onFinish() {
                super.onFinish();
                // Recomputes the background after the response, the same way initEndTask does.
                if (page == 1 && Utils.listIsNullOrEmpty(mTasks)) {
                    listView.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    listView.setBackgroundResource(R.drawable.none);
                }
            }
        }));
    }
    
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }
    
    private void initEndTask(List<ToDoTaskVo> list) {
        if (page == 1) {
            mTasks.clear();
        }
        int count = list.size();
        // Example with pageSize 10: 7 rows disable load-more as the last page, exactly 10 enable
        // it, and more than 10 leave it as it was.
        if (count < pageSize) {
            listView.setPullLoadEnable(false);
        } else if (count == pageSize) {
            listView.setPullLoadEnable(true);
        }
        mTasks.addAll(list);
        adapter.notifyDataSetChanged();
        if (page == 1 && Utils.listIsNullOrEmpty(mTasks)) {
            listView.setBackgroundResource(R.drawable.no_content_bg);
        } else {
            listView.setBackgroundResource(R.drawable.none);
        }
    }
}
