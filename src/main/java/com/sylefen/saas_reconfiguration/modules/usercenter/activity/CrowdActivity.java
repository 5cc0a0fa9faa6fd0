/*
 * Lets the user pick the person group that the first page is filtered by. getPersonGroup loads the
 * groups from the server and puts a synthetic "all groups" entry with id -1 in front. It marks the
 * entry matching the "personGrpId" value stored in SPUtils as selected, then fills the shared
 * mList behind the adapter. Tapping an entry stores its id under that same key, broadcasts a
 * refresh for the first page and closes the screen, so the stored value carries the choice into
 * the next visit.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.usercenter.adapter.CrowdAdapter;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.CrowdVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.PersonGroupVo;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;

/**
 * Description:群组管理
 */

public class CrowdActivity extends SchoActivity {
    @BindView(id = R.id.ll_header)
    private NormalHeader header;
    @BindView(id = R.id.lv_list)
    private ListView mListView;
    private CrowdVo mBean = new CrowdVo();
    /**
     * Backing list shared with CrowdAdapter; it changes only in the network callback, each time
     * followed by notifyDataSetChanged.
     */
    private List<PersonGroupVo> mList = new ArrayList<>();
    private CrowdAdapter mAdapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_crowd);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initView();
    }


    private void initView() {
        if (ThemeUtils.checkIsHaveThemeBackground(getApplicationContext())) {
            findViewById(R.id.title_layout).setBackgroundDrawable(ThemeUtils.getThemeBackground(getApplicationContext()));
        } else {
            findViewById(R.id.title_layout).setBackgroundColor(
                    ThemeUtils.getThemeColor(getApplicationContext()));
        }
        header.initView(R.drawable.form_back, getString(R.string.user_center_crowd), null, new NormalHeader.HeaderListener() {
            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        mAdapter = new CrowdAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once loaded, position 0 is the "all groups" entry added in getPersonGroup and is
                // saved as "-1". Other rows save their id as a decimal string, so id 42 becomes
                // "42".
                if (mList != null && mList.size() > 0) {
                    if (position == 0){
                        SPUtils.setValue("personGrpId", "-1");
                    } else {
                        SPUtils.setValue("personGrpId", Long.toString(mList.get(position).getId()));
                    }
                    ToastUtils.showToast(_context, getString(R.string.userCenter_crowd_click) + mList.get(position).getName());
                    Intent intent = new Intent();
                    // Broadcast under this action so that whatever shows the first page can reload
                    // for the new group.
                    intent.setAction("com.sylefen.lib.refresh.firstpage");
                    sendBroadcast(intent);
                    finish();
                }
            }
        });
        getPersonGroup();
    }

    private void getPersonGroup() {
        ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
        HttpCallBack callBack = new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (!Utils.isEmpty(t)) {
                    CrowdVo mBean = JsonUtils.jsonToObject(t, CrowdVo.class);
                    if (mBean != null) {
                        if (mBean.isFlag()) {
                            if (mBean.getResult().size() > 0) {
                                mList.clear();
                                // Leading "all groups" entry
                                PersonGroupVo mGroupVo = new PersonGroupVo();
                                mGroupVo.setId(-1L);
                                mGroupVo.setName(getString(R.string.userCenter_crowd_all));
                                mGroupVo.setDescription(getString(R.string.userCenter_crowd_description));
                                // The "all" entry starts selected; the loop below changes that
                                // only when a stored group id exists.
                                mGroupVo.setSelect(true);
                                mBean.getResult().add(0, mGroupVo);
                                String str = SPUtils.getString("personGrpId");
                                for (int i = 0; i < mBean.getResult().size(); i++) {
                                    // With no stored id the loop returns on its first pass, so the
                                    // list keeps the server's selection flags plus the selected
                                    // "all" entry.
                                    if (str.equals("")){
                                        mList.addAll(mBean.getResult());
                                        mAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                    // Ids are compared as strings. A stored "-1" keeps the "all"
                                    // entry selected, while a stored "42" selects group 42 and
                                    // deselects every other entry, including "all".
                                    if (str.equals(Long.toString(mBean.getResult().get(i).getId()))) {
                                        mBean.getResult().get(i).setSelect(true);
                                    } else {
                                        mBean.getResult().get(i).setSelect(false);
                                    }
                                }
                                mList.addAll(mBean.getResult());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An empty group list resets the stored id to "" and leaves mList
                                // untouched, so onFinish shows the no-content background if the
                                // list was empty.
                                SPUtils.setValue("personGrpId", "");
                            }
                        } else {
                            // A reply with flag false shows the server's msg and leaves the list
                            // unchanged.
                            showToast(mBean.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                showToast(getString(R.string.getData_noContent));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtils.dismissProgressDialog();
                // Runs after both success and failure, so the empty-state background reflects
                // whatever mList holds once the request ends.
                if (Utils.listIsNullOrEmpty(mList)) {
                    mListView.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    mListView.setBackgroundResource(R.drawable.none);
                }
            }
        };
        HttpUtils.getCrowdInfo(callBack);
    }
}
