/*
 * Lists series for a quick-entry request code, with a search box that opens
 * SeriesSearchResultActivity. initWidget shows the search bar, takes its adapter from
 * createAdapter and loads the full list; every refresh replaces the list. columnType decides which
 * column type is requested and passed to search, and createAdapter decides how rows are drawn, so
 * a subclass can reuse this screen for another type.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.study.adapter.SeriesAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;

/**
 * 系列（学习页快捷入口LM）：按快捷入口的请求码取系列列表，点击进入专题详情
 */
public class SeriesActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader mHeader;
    @BindView(id = R.id.lv_data)
    private XListView mLvData;
    @BindView(id = R.id.tv_result_size)
    private TextView mTvResultSize;
    @BindView(id = R.id.ll_search)
    private View mSearchBar;
    @BindView(id = R.id.et_search)
    private EditText mEtSearch;
    @BindView(id = R.id.btn_search, click = true)
    private View mBtnSearch;

    /**
     * Typed as BaseAdapter so createAdapter overrides can return any adapter class.
     */
    private BaseAdapter mAdapter;
    private List<NewTopicalVo> mDataList = new ArrayList<NewTopicalVo>();
    private String title;
    /**
     * Read from the intent key "requestCode"; a missing extra gives null, which is passed on to
     * the request.
     */
    private String requestCode;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_more_recommend);
    }

    @Override
    public void initData() {
        super.initData();
        title = getIntent().getStringExtra("title");
        requestCode = getIntent().getStringExtra("requestCode");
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
        // The search bar is made visible here; the other screens shown here that use this layout
        // do not do so.
        mSearchBar.setVisibility(View.VISIBLE);
        // The adapter comes from the overridable hook and is bound to mDataList, which loadData
        // refills in place.
        mAdapter = createAdapter(mDataList);
        mLvData.setAdapter(mAdapter);
        mLvData.setPullLoadEnable(false);
        mLvData.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        loadData();
    }

    /** 栏目类型：2系列，1专题 */
    protected String columnType() {
        // Used both as the request's column type and as the search extra, so the two always agree.
        return "2";
    }

    protected BaseAdapter createAdapter(List<NewTopicalVo> list) {
        return new SeriesAdapter(this, list, false);
    }

    private void loadData() {
        // Sends the column type and request code; the whole list comes back in one response, with
        // no paging.
        HttpUtils.getClassOrSeriesList(columnType(), requestCode, new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                List<NewTopicalVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<NewTopicalVo>>() {
                }.getType());
                // Clear then add, so each refresh replaces the list; a null parse leaves it empty.
                mDataList.clear();
                if (list != null) {
                    mDataList.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLvData.stopRefresh();
                mLvData.stopLoadMore();
                // no_content_bg when the list is empty after the request, none otherwise.
                mLvData.setBackgroundResource(mDataList.isEmpty() ? R.drawable.no_content_bg : R.drawable.none);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first; only the search button is handled here.
        super.onClick(v);
        // 按名称搜索，结果页按类型显示
        if (v.getId() == R.id.btn_search) {
            // Only an exactly empty box is rejected; a box holding only spaces still starts a
            // search.
            if (mEtSearch.getText().toString().equals("")) {
                ToastUtils.showToast(this, getString(R.string.study_studyMap_search));
            } else {
                Intent intent = new Intent(this, SeriesSearchResultActivity.class);
                // The result page receives the typed text as "topicalNameLike" and this screen's
                // column type as "topicalColumnType".
                intent.putExtra("topicalNameLike", mEtSearch.getText().toString());
                intent.putExtra("topicalColumnType", columnType());
                startActivity(intent);
            }
        }
    }
}
