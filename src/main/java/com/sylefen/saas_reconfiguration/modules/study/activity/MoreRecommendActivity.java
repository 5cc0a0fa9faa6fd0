/*
 * Pages through recommended series and topics ten at a time. page holds the page to ask for:
 * refresh sets it to 1 and replaces the list, while load-more increments it and appends. Each
 * response enables load-more only if it filled a whole page. If a request ends without a
 * successful response, the page number is rolled back so the next load-more asks for the same page
 * again.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.study.adapter.SeriesAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;

/**
 * 更多推荐：推荐最多的系列/专题，分页加载
 */
public class MoreRecommendActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader mHeader;
    @BindView(id = R.id.lv_data)
    private XListView mLvData;
    @BindView(id = R.id.tv_result_size)
    private TextView mTvResultSize;

    private SeriesAdapter mAdapter;
    private List<NewTopicalVo> mDataList = new ArrayList<NewTopicalVo>();
    private String title;
    /**
     * Sent to the server as the page size, and also used as the threshold for deciding whether
     * more pages may exist.
     */
    private final int PAGE_SIZE = 10;
    /**
     * 1-based; on page 1 the list is replaced instead of appended.
     */
    private int page = 1;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_more_recommend);
    }

    @Override
    public void initData() {
        super.initData();
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mHeader.initView(R.drawable.form_back, title, null, new NormalHeader.HeaderListener() {

            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        ((View) mTvResultSize.getParent()).setVisibility(View.GONE);
        mAdapter = new SeriesAdapter(this, mDataList, false);
        mLvData.setAdapter(mAdapter);
        // Load-more stays off until a response returns a full page.
        mLvData.setPullLoadEnable(false);
        mLvData.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; onFinish undoes this if the request does not
                // succeed.
                page++;
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        HttpUtils.getSeriesTopicalLs(page, PAGE_SIZE, new CommonCallback() {
            // A new callback is made for each request, so this flag starts false every time and
            // records only that request's success.
            private boolean mLoaded;

            @Override
            public void onSuccess(JSONArray jsonArray) {
                mLoaded = true;
                List<NewTopicalVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<NewTopicalVo>>() {
                }.getType());
                if (page == 1) {
                    mDataList.clear();
                }
                if (list != null) {
                    mDataList.addAll(list);
                }
                // 满一页才允许加载更多
                mLvData.setPullLoadEnable(list != null && list.size() == PAGE_SIZE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Example: load-more from page 2 sets page to 3. If that request fails, page
                // returns to 2 so the next pull retries page 3. Page 1 is never decremented.
                if (!mLoaded && page > 1) {
                    page--;
                }
                mLvData.stopRefresh();
                mLvData.stopLoadMore();
                mLvData.setBackgroundResource(mDataList.isEmpty() ? R.drawable.no_content_bg : R.drawable.none);
            }
        });
    }
}
