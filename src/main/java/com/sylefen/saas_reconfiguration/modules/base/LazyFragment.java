/*
 * Gives fragments a one-time lazy data load. Subclasses supply the layout id, initView and
 * onLazyLoadData. onCreateView inflates the layout and marks the view as created, then onStart and
 * setUserVisibleHint both call one gate. That gate loads only when the view exists and the
 * fragment is visible. If the visibility hint arrives before the view exists, the gate fails and
 * onStart tries again. isFragmentVisible starts false, so a fragment whose hint is never set to
 * true never loads.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *  Fragment懒加载模版
 */
public abstract class LazyFragment extends Fragment
{
    // Fragment视图是否已经被加载完成
    protected boolean isContentViewCreated;
    // Fragment是否已经被懒加载过数据
    protected boolean isAlreadyLazyLoaded;
    // Fragment是否在当前可见
    protected boolean isFragmentVisible;
    // Fragment的View
    protected View mContentView;
    // 宿主Activity
    protected Context mContext;

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected abstract void onLazyLoadData();

    /**
     * 获取视图ID
     * @return 视图ID
     */
    protected abstract int getContentViewRes();

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With a null parent, the inflated root is not attached and gets no layout params from a
        // container.
        mContentView = inflater.inflate(getContentViewRes(), null);
        isContentViewCreated = true;
        // A recreated view clears the flag, so its data loads again once it is visible.
        isAlreadyLazyLoaded = false;
        initView();
        return mContentView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        callOnLazyLoadData();
    }

    /**
     * 在这里实现Fragment数据的缓加载
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        callOnLazyLoadData();
    }

    private void callOnLazyLoadData()
    {
        if (!isAlreadyLazyLoaded && isContentViewCreated && isFragmentVisible)
        {
            // The flag is set before loading and is cleared when the view is recreated. Data loads
            // at most once per created view.
            isAlreadyLazyLoaded = true;
            onLazyLoadData();
        }
    }

    @SuppressWarnings("unchecked")
    protected <E extends View> E getViewById(int id)
    {
        // The cast is unchecked. A wrong E fails with ClassCastException at the caller's
        // assignment, and calling this before onCreateView dereferences a null mContentView.
        return (E) mContentView.findViewById(id);
    }
}
