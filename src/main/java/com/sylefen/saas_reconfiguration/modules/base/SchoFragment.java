/*
 * Keeps every Request passed to handleRequest. In onDestroy, after the superclass runs, it cancels
 * each one that is not null and not already canceled.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.Request;

/**
 * Fragment 基类
 */
public abstract class SchoFragment extends LazyFragment {

    /**
     * 保存所有当前页面的Request请求
     */
    private List<Request> mRequestList = new ArrayList<Request>();

    /**
     * 这个方法可以管理所有当前页面的Request
     */
    protected void handleRequest(Request request) {
        mRequestList.add(request);
    }

    /**
     * 获取当前Tag
     */
    protected String getFragmentTag() {
        return "DEFAULT_TAG";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is never cleared, so finished requests stay in it until the fragment is
        // destroyed.
        for (Request request : mRequestList) {
            if (request != null && !request.isCanceled()) {
                request.cancel();
            }
        }
    }

}
