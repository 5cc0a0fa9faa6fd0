/*
 * Shows a paged, pull-to-refresh list of evaluations requested with type 1, sharing one row list
 * with its adapter. Setting up the view wires the adapter and the listener, then fetches page 1
 * right away. Refresh sets the page back to 1, and load-more bumps it before calling the same
 * query. On success, page 1 replaces the rows and later pages add to them, with load-more enabled
 * only after a full page. A failed later page is rolled back, and each request's finish stops the
 * indicators and chooses the empty or normal background.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.adapter.EvaluationAdapter;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.ViewInject;

public class MyEvaluationFragment extends Fragment {

    private XListView mXListView;

    private EvaluationAdapter mAdapter;

    /**
     * Same instance the adapter reads, so it is only cleared or appended to, then the adapter is
     * notified.
     */
    private List<CpCpqVo> mList = new ArrayList<CpCpqVo>();

    /**
     * A 1-based page number used by the request and by the callbacks to decide between replacing
     * and appending.
     */
    private int page = 1;

    /**
     * Used as the request size and as the test for whether another page may exist.
     */
    private int pageSize = 5;

    /**
     * Query type for this list; the other evaluation fragment sends 2.
     */
    private int type = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_my_evaluation, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mXListView = (XListView) view.findViewById(R.id.my_evaluation_listview);
        // The 1 here is the adapter argument that differs from the 0 used by the other evaluation
        // fragment.
        mAdapter = new EvaluationAdapter(getActivity(), mList, 1);
        mXListView.setAdapter(mAdapter);
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so the reply replaces, rather than extends, the current rows.
                page = 1;
                getMyEvaluation();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the call; the error and failure callbacks step it back so a
                // retry fetches the same page.
                page++;
                getMyEvaluation();
            }
        });
        getMyEvaluation();

    }

    private void getMyEvaluation() {
        CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                // Only the first page clears; any other page is appended below existing rows.
                if (page == 1) {
                    mList.clear();
                }
                List<CpCpqVo> myList = JsonUtils.json2List(jsonArray.toString(), CpCpqVo[].class);
                // A short page, e.g. 2 rows against pageSize 5, switches load-more off; exactly 5
                // leaves it on.
                mXListView.setPullLoadEnable(myList.size() >= pageSize);
                mList.addAll(myList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                super.onError(errorNo, strMsg);
                // Shows the server's message; load-more availability is left as the last success
                // set it.
                ViewInject.toast(strMsg);
                // Roll back the increment from onLoadMore, bounded at 1, so page 4 failing returns
                // to 3.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh/load-more animations and refreshes the background for the
                // outcome.
                onLoad();
            }
        };
        HttpUtils.getQueryCpCpqList(type, page, pageSize, callBack);
    }

    private void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        // Empty background only if page 1 left the list empty; otherwise the plain one.
        if (page == 1 && Utils.listIsNullOrEmpty(mList)) {
            mXListView.setBackgroundResource(R.drawable.no_content_bg);
        } else {
            mXListView.setBackgroundResource(R.drawable.none);
        }
    }
}
