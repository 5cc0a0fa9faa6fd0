/*
 * Abstract support Fragment that builds its view through setFragmentView, runs annotation binding
 * and initWidget on it, and calls initData(url, page) when it becomes visible to the user.
 * isCreated is set in onCreateView and cleared in onDestroy, while setUserVisibleHint drives
 * isVisible. initData runs only if the view was already created when the hint turns true.
 */
package com.sylefen.saas_reconfiguration.modules.circle.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.kymjs.kjframe.ui.AnnotateUtil;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected String url;

    private LayoutInflater layoutInflater;

    private ViewGroup viewGroup;
    private Bundle bundle;

    protected View rootView;
    protected boolean isCreated;//视图是否创建完毕
    protected boolean isVisible;//Fragment又是否可见

    protected int page = 1;

    public static int mTopFlag = 10;
    protected int index = -1;

    abstract String changeList(int index);

    protected abstract View setFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initWidget(View view) {

    }

    protected void initData(String url, int page) {

    }

    public BaseFragment() {
        isCreated = false;
        isVisible = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isCreated = true;

        layoutInflater = inflater;
        viewGroup = container;
        bundle = savedInstanceState;

        // Subclasses supply the view, and then binding and initWidget run on it, in that order,
        // before it is returned.
        rootView = setFragmentView(layoutInflater, viewGroup, bundle);
        AnnotateUtil.initBindView(this, rootView);
        initWidget(rootView);

        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isCreated = false;
    }

    protected void onVisible() {
        isVisible = true;
        // isVisible was just set, so only isCreated decides here; a visibility hint that arrives
        // before onCreateView loads nothing.
        if (isCreated && isVisible) {
            initData(url, page);
        }
    }

    protected void onInvisible() {
        isVisible = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }
}
