/*
 * Searches themes or series by name and shows the matches in a paged pull-to-refresh list.
 * initData reads the search text and column type from the intent and attaches one of two adapters,
 * both backed by the shared mDataList; initWidget titles the header with the search text and runs
 * the first search. Each search requests page mCurrentPageNo with PAGE_SIZE items;
 * searchDataSucceed replaces or appends rows and decides whether more pages may be loaded, and
 * loadDataFinished stops the list's refresh and load-more indicators when the request ends.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.study.adapter.SeriesAdapter;
import com.sylefen.saas_reconfiguration.modules.study.adapter.ThemeAdapterInSeries;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 系列搜索结果
 *
 */
public class SeriesSearchResultActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader mHeader;
    @BindView(id = R.id.lv_data)
    private XListView mLvData;
    @BindView(id = R.id.tv_result_size)
    private TextView mTvResultSize;

    private ThemeAdapterInSeries mThemeAdapter;
    private SeriesAdapter mSeriesAdapter;

    /**
     * Shared by whichever adapter is created, so changing it and then calling notifyDataSetChanged
     * updates the list.
     */
    private List<NewTopicalVo> mDataList = new ArrayList<NewTopicalVo>();

    private String topicalNameLike;
    private String topicalColumnType;
    private final int PAGE_SIZE = 10;
    /**
     * 1-based page to request next; it moves forward only after a full page arrives and is set
     * back to 1 on refresh.
     */
    private int mCurrentPageNo = 1;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_more_recommend);
    }

    @Override
    public void initData() {
        topicalNameLike = getIntent().getStringExtra("topicalNameLike");
        topicalColumnType = getIntent().getStringExtra("topicalColumnType");
        // A missing or empty type falls back to "1".
        if (TextUtils.isEmpty(topicalColumnType)) {
            topicalColumnType = "1";
        }

        // Type "1" uses the theme adapter and anything else the series adapter; only one of the
        // two is ever created, which notifyDataSetChanged relies on.
        if (topicalColumnType.equals("1")) {
            mThemeAdapter = new ThemeAdapterInSeries(SeriesSearchResultActivity.this, mDataList);
            mLvData.setAdapter(mThemeAdapter);
        } else {
            mSeriesAdapter = new SeriesAdapter(SeriesSearchResultActivity.this, mDataList, false);
            mLvData.setAdapter(mSeriesAdapter);
        }
    }

    @Override
    public void initWidget() {
        mHeader.initView(R.drawable.form_back, topicalNameLike, null, new NormalHeader.HeaderListener() {

            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

        mLvData.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next successful response clear the list instead
                // of appending to it.
                mCurrentPageNo = 1;
                searchData();
            }

            @Override
            public void onLoadMore() {
                // Requests mCurrentPageNo as it stands, which a full previous page has already
                // advanced.
                searchData();
            }
        });
        // Load-more stays off until a page comes back full.
        mLvData.setPullLoadEnable(false);

        searchData();
    }

    /**
     * 请求搜索数据
     */
    private void searchData() {
        ToastUtils.showProgressDialog(SeriesSearchResultActivity.this, getString(R.string.xlistview_header_hint_loading));
        HttpUtils.searchTopicalLs(topicalColumnType, topicalNameLike, mCurrentPageNo, PAGE_SIZE, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                searchDataSucceed(t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // The dialog is dismissed here and in searchDataSucceed rather than in onFinish.
                ToastUtils.dismissProgressDialog();
                showToast(getString(R.string.netWork_error));
            }

            @Override
            public void onFinish() {
                // Stops both list indicators, whichever gesture started this request.
                loadDataFinished();
            }
        });
    }

    /**
     * 处理搜索请求成功
     *
     * @param data 返回的数据
     */
    private void searchDataSucceed(String data) {
        // The response carries a boolean flag, an errorMsg shown when flag is false, a size number
        // and a result array.
        ToastUtils.dismissProgressDialog();
        if (StringUtils.isEmpty(data)) {
            showToast(getString(R.string.getData_error));
        } else {
            JSONObject jsonData = JsonUtils.getObject(data);
            if (jsonData == null) {
                showToast(getString(R.string.getData_error));
            } else {
                boolean success = jsonData.optBoolean("flag");
                if (!success) {
                    showToast(jsonData.optString("errorMsg"));
                } else {
                    int size = jsonData.optInt("size");
                    // Shows the server's size field as given, not the number of rows loaded so
                    // far.
                    mTvResultSize.setText("" + size);

                    String result = jsonData.optString("result");
                    if (Utils.isEmpty(result)) {
                        // On the first page an empty result shows the no-content background; on
                        // later pages it only shows a toast and keeps the rows already loaded.
                        if (mCurrentPageNo == 1) {
                            mLvData.setBackgroundResource(R.drawable.no_content_bg);
                        } else {
                            showToast(getString(R.string.getData_noContent));
                        }
                    } else {
                        List<NewTopicalVo> dataList = JsonUtils.json2List(result, new TypeToken<List<NewTopicalVo>>() {
                        }.getType());
                        if (dataList.isEmpty()) {
                            if (mCurrentPageNo == 1) {
                                mLvData.setBackgroundResource(R.drawable.no_content_bg);
                            } else {
                                showToast(getString(R.string.getData_noContent));
                            }
                        } else {
                            // Clearing only on page 1 makes a refresh replace the rows and a
                            // load-more append them.
                            if (mCurrentPageNo == 1) {
                                mDataList.clear();
                            }
                            // With PAGE_SIZE 10: a first page of 10 rows moves to page 2 and
                            // enables load-more; if page 2 returns 4 rows, the page number stays
                            // 2, load-more is switched off and the list holds 14 rows.
                            if (dataList.size() == PAGE_SIZE) {
                                mCurrentPageNo++;
                                mLvData.setPullLoadEnable(true);
                            } else {
                                mLvData.setPullLoadEnable(false);
                            }
                            mDataList.addAll(dataList);
                            notifyDataSetChanged();
                            // Removes a no-content background left by an earlier empty first page.
                            mLvData.setBackgroundResource(R.drawable.none);
                        }
                    }
                }
            }
        }
    }

    /**
     * 通知更新界面
     */
    private void notifyDataSetChanged() {
        if (mThemeAdapter != null) {
            mThemeAdapter.notifyDataSetChanged();
        } else if (mSeriesAdapter != null) {
            mSeriesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 停止刷新
     */
    private void loadDataFinished() {
        mLvData.stopRefresh();
        mLvData.stopLoadMore();
    }

}
