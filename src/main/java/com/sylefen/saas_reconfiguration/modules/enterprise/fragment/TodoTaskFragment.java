/*
 * Shows the pending-task list in a paged XListView, filling it from a page-one cache under the key
 * daiban_task_cache or from HttpUtils.getToDoTask. Unlike the completed-task page, it loads as
 * soon as its view is created, through LowndToDoTask, which uses cached rows when there are any
 * and otherwise requests the network; pulling up bumps page and always requests. Every path ends
 * in initToDoTask, which appends to mTasks, clearing it on page 1, and sets the load-more state
 * and background. page and cacheType are shared across these paths.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CacheUtil;
import com.sylefen.saas_reconfiguration.commonUtils.CheckNetworkUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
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
 * 待办任务frg
 * 
 *
 */
public class TodoTaskFragment extends Fragment {
    
    private XListView listView;
    private int page = 1;
    private int pageSize = 10;
    private List<ToDoTaskVo> mTasks = new ArrayList<ToDoTaskVo>();
    private ToDoTaskFragmentAdapter adapter;
    /**
     * Passed as the second argument to CacheUtil.DeserializeObject: 60000 at first,
     * Integer.MAX_VALUE when there is no network at creation, 0 on pull-to-refresh, and
     * Integer.MAX_VALUE after each LowndToDoTask call.
     */
    private long cacheType = 60000;
    private View todoTaskView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        todoTaskView = inflater.inflate(R.layout.frg_enterprise_todofragment,
                null);
        
        initView(todoTaskView);
        
        return todoTaskView;
    }
    
    private void initView(View v) {
        
        listView = (XListView) v.findViewById(R.id.new_task_listview);
        if (!CheckNetworkUtils.IsNetworkAvailable(getActivity())) {
            cacheType = Integer.MAX_VALUE;
        }
        
        adapter = new ToDoTaskFragmentAdapter(getActivity(), mTasks, 0);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            
            // 下拉刷新
            @Override
            public void onRefresh() {
                page = 1;
                cacheType = 0;
                LowndToDoTask();
            }
            
            // 上拉加载
            @Override
            public void onLoadMore() {
                page++;
                getTask();
            }
        });
        
        // The first load runs at the end of view setup, after the adapter and listener exist,
        // since it may call initToDoTask right away.
        LowndToDoTask();
    }
    
    public void LowndToDoTask() {
        List<ToDoTaskVo> list = CacheUtil.DeserializeObject("daiban_task_cache",
                cacheType);
        // An empty or missing cache falls through to the network request for the current page.
        if (!Utils.listIsNullOrEmpty(list)) {
            if (page == 1) {
                mTasks.clear();
            }
            initToDoTask(list);
            onLoad();
        } else {
            getTask();
        }
        // Set after either branch, so later cache reads use Integer.MAX_VALUE until a refresh sets
        // 0.
        cacheType = Integer.MAX_VALUE;
    }
    
    private void getTask() {
        // The callback reads page when it runs, so caching and list clearing use the current
        // value, not the one sent with the request.
        HttpUtils.getToDoTask(pageSize, page, new HttpCallBack() {
            
            @Override
            public void onSuccess(String t) {
                
                super.onSuccess(t);
                JSONObject json = JsonUtils.getObject(t);
                
                // When the body does not parse to an object, onSuccess does nothing more, leaving
                // the progress dialog and refresh indicators as they are.
                if (json != null) {
                    ToastUtils.dismissProgressDialog();
                    JSONArray jsonArr = json.optJSONArray("result");
                    onLoad();
                    if (jsonArr != null) {
                        List<ToDoTaskVo> list = JsonUtils.json2List(
                                jsonArr.toString(), ToDoTaskVo[].class);
                        // Only the first page is cached, matching what LowndToDoTask reads back.
                        if (page == 1) {
                            CacheUtil.SerializeObject(list,
                                    "daiban_task_cache");
                        }
                        initToDoTask(list);
                    }
                }
            }
            
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Undoes the increment from onLoadMore so the same page is requested again. A
                // failed page-1 request leaves page at 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.dismissProgressDialog();
                // Failure shows the empty background and disables pull-up, so loading resumes only
                // through pull-to-refresh.
                listView.setBackgroundResource(R.drawable.no_content_bg);
                listView.setPullLoadEnable(false);
                onLoad();
            }
            
            @Override
            public void onFinish() {
                super.onFinish();
                // Recomputes the background the same way initToDoTask does, empty only for page
                // one with no rows.
                if (page == 1 && Utils.listIsNullOrEmpty(mTasks)) {
                    listView.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    listView.setBackgroundResource(R.drawable.none);
                }
            }
        });
        
    }
    
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }
    
    private void initToDoTask(List<ToDoTaskVo> list) {
        if (page == 1) {
            mTasks.clear();
        }
        int count = list.size();
        
        // Example with pageSize 10: 4 rows disable load-more as the last page, 10 enable it, and
        // more than 10 leave it unchanged.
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
