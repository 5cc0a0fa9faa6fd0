/*
 * Shows a famous teacher's columns as a paged list with pull-to-refresh and load-more. When the
 * view is created, the teacher is read from a JSON string stored under "teainfo". If that parses,
 * the first page is requested from HttpUtils.getFamousTeacherSeriesList. The success callback
 * checks the response, fills the list, sets the header count and decides whether load-more stays
 * on. mCurrentPageNo is shared by refresh, load-more and the success handler, and it only moves
 * forward after a full page arrives.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.standard.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.standard.adapter.SeriesAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * <p>
 * 名师专栏
 *
 */

public class TeacherSeriesFragment
    extends Fragment
{
    /*
     * 父容器View
     */
    private View mFragmentView;
    /*
     * 专栏以及内容TextView
     */
    private TextView mTvSeriesNum;

    /**
     * List that supports pull-to-refresh and load-more; initView adds a header holding the column
     * count.
     */
    private XListView mLvData;

    private SeriesAdapter mAdapter;

    /**
     * The adapter holds this same list, so it is changed in place and then notifyDataSetChanged is
     * called. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<NewTopicalVo> mSeriesDataList = new ArrayList<NewTopicalVo>();

    private TeacherVo mTeacherVo;

    /**
     * Page number sent with the next request, starting at 1. Only loadSeriesDataSucceed advances
     * it, and only after a full page, so load-more asks for the page that comes after the last
     * full one.
     */
    private int mCurrentPageNo = 1;

    /**
     * A response holding exactly this many items is taken to mean more pages may follow.
     */
    private final int PAGE_SIZE = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mFragmentView = inflater.inflate(R.layout.frg_teacher_series_standard, null, false);

        initView();

        return mFragmentView;
    }

    /**
     * 初始化界面
     */
    private void initView()
    {
        mLvData = (XListView)mFragmentView.findViewById(R.id.lv_data);
        View mHeader = LayoutInflater.from(getContext()).inflate(R.layout.frg_teacher_series_standard_header, null, false);
        mTvSeriesNum = (TextView)mHeader.findViewById(R.id.tv_series_num);
        // Passing false makes the count header unselectable, so taps on it don't act as item
        // clicks.
        mLvData.addHeaderView(mHeader, null, false);

        mLvData.setXListViewListener(new XListView.IXListViewListener()
        {
            @Override
            public void onRefresh()
            {
                // Going back to page 1 makes the success handler clear the old items before it
                // adds the new ones.
                mCurrentPageNo = 1;
                loadSeriesData();
            }

            @Override
            public void onLoadMore()
            {
                // The page number is not changed here because the previous full-page success
                // already advanced it.
                loadSeriesData();
            }
        });
        // Load-more stays off until a response comes back with a full page.
        mLvData.setPullLoadEnable(false);

        mAdapter = new SeriesAdapter(getContext(), mSeriesDataList);
        mLvData.setAdapter(mAdapter);

        // The teacher comes from a JSON string saved under "teainfo". If nothing usable is parsed,
        // a toast is shown and no request is sent.
        String strTeacher = SPUtils.getString("teainfo", null);
        mTeacherVo = JsonUtils.jsonToObject(strTeacher, TeacherVo.class);
        if (mTeacherVo == null)
        {
            ToastUtils.showToast(getContext(), "获取专栏列表失败");
        }
        else
        {
            mLvData.setPullRefreshEnable(true);
            loadSeriesData();
        }


    }

    /**
     * 名师详情页 栏目信息 请求接口
     */
    private void loadSeriesData()
    {
        if(mTeacherVo==null)
        {
            ToastUtils.showToast(getContext(), "获取专栏列表失败");
        }
        else
        {
            HttpUtils.getFamousTeacherSeriesList(mTeacherVo.getId() + "", mCurrentPageNo, PAGE_SIZE, new HttpCallBack()
            {
                @Override
                public void onSuccess(String t)
                {
                    loadSeriesDataSucceed(t);
                }

                /**
                 * finish的时候收尾操作
                 */
                @Override
                public void onFinish()
                {
                    // Stops both the refresh and the load-more indicators, whatever the result
                    // was.
                    loadSeriesFinished();
                }

                @Override
                public void onFailure(int errorNo, String strMsg)
                {
                    // isAdded keeps getString and getActivity from running after the fragment has
                    // been detached.
                    if (isAdded())
                    {
                        ToastUtils.showToast(getActivity(), getString(R.string.netWork_error));
                    }
                }
            });
        }


    }

    /**
     * 名师详情 栏目信息 请求接口 请求成功，处理返回值
     */
    private void loadSeriesDataSucceed(String t)
    {
        if (StringUtils.isEmpty(t))
        {
            ToastUtils.showToast(getContext(), getString(R.string.getData_error));
            return;
        }
        JSONObject json = JsonUtils.getObject(t);
        if (json == null)
        {
            ToastUtils.showToast(getContext(), getString(R.string.getData_error));
            return;
        }
        // If "flag" is missing or false, the server's "errorMsg" is shown and the list stays as it
        // was.
        boolean succeed = json.optBoolean("flag");
        if (!succeed)
        {
            ToastUtils.showToast(getContext(), json.optString("errorMsg"));
            return;
        }

        // "result" holds the JSON array of columns. An empty value goes to the empty-state
        // handling.
        String result = json.optString("result");// 专栏数据集合
        if (Utils.isEmpty(result))
        {
            showEmptyTips();
            return;
        }
        List<NewTopicalVo> temp =
            JsonUtils.json2List(result, new TypeToken<List<NewTopicalVo>>()
            {
            }.getType());
        if (temp.isEmpty())
        {
            showEmptyTips();
            return;
        }
        // The header shows the total from the response's "size" field, not the number of items
        // loaded so far.
        mTvSeriesNum.setText("" + json.optInt("size"));
        // A first-page response replaces the list, so a refresh never keeps stale items.
        if (mCurrentPageNo == 1)
        {
            mSeriesDataList.clear();
        }
        // Example: 10 items on page 1 move the page to 2 and turn load-more on. A later reply with
        // 7 items leaves the page at 2 and turns load-more off.
        if (temp.size() == PAGE_SIZE)
        {
            mCurrentPageNo++;
            mLvData.setPullLoadEnable(true);
        }
        else
        {
            mLvData.setPullLoadEnable(false);
        }
        mSeriesDataList.addAll(temp);
        mAdapter.notifyDataSetChanged();
        mLvData.setBackgroundResource(R.drawable.none);
    }

    /**
     * 请求接口完成的收尾操作
     */
    private void loadSeriesFinished()
    {
        mLvData.stopRefresh();
        mLvData.stopLoadMore();
    }

    /**
     * 列表为空时的无数据提示
     */
    private void showEmptyTips()
    {
        // An empty first page shows the no-content background. An empty later page keeps the items
        // already loaded and only shows a toast.
        if (mCurrentPageNo == 1)
        {
            mLvData.setBackgroundResource(R.drawable.no_content_bg);
        }
        else
        {
            mLvData.setBackgroundResource(R.drawable.none);
            ToastUtils.showToast(getContext(), getString(R.string.getData_noContent));
        }
    }
}
