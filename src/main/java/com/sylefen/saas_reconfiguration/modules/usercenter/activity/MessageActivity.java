/*
 * Lists system messages page by page in an XListView backed by a SystemMessageAdapter over the
 * shared list. getmessage requests page number page with pageSize items; pull-to-refresh resets
 * page to 1 and load-more increments it before the request. The callback parses the reply into
 * NewsVo items, clears the list first when page is 1, appends the items and turns load-more on or
 * off by whether a full page came back. When the request finishes it picks the empty or normal
 * background and stops both loading indicators.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.usercenter.adapter.SystemMessageAdapter;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.NewsVo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 系统消息
 *
 */
public class MessageActivity extends KJActivity{

	@BindView(id=R.id.ll_header)
	private NormalHeader header;
	@BindView( id = R.id.list_system_message)
	private XListView xListView;
	private SystemMessageAdapter myadapter;
	/**
	 * Shared with the adapter: it is changed in place and followed by notifyDataSetChanged.
	 */
	private ArrayList<NewsVo> list =

            new ArrayList<NewsVo>();
	/**
	 * Page size sent with every request; a reply shorter than this marks the last page.
	 */
	private int pageSize =10;
	/**
	 * One-based page number of the next request.
	 */
	private int page = 1;
	@Override
	public void setRootView() {
		setContentView(R.layout.act_system_message);
	}
	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initView();
	}

	private void initView() {
		header.initView(getString(R.string.userCenter_message_title), null, new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View btn_left) {
				finish();
			}

			@Override
			public void onRightClick(View btn_right) {
			}
		});

		//主题修改
		if(ThemeUtils.checkIsHaveThemeBackground(getApplicationContext())){
			findViewById(R.id.title_layout).setBackgroundDrawable(ThemeUtils.getThemeBackground(getApplicationContext()));
		}else{
			findViewById(R.id.title_layout).setBackgroundColor(ThemeUtils.getThemeColor(getApplicationContext()));
		}

		// The first request loads page 1.
		getmessage();
		myadapter = new SystemMessageAdapter(MessageActivity.this,list);
		xListView.setAdapter(myadapter);

		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh starts again at page 1, whose reply replaces the list.
				page = 1;
				getmessage();
			}

			@Override
			public void onLoadMore() {
				// The page number is raised before the request, so its reply is appended.
				page++;
				getmessage();
			}
		});
	}

	private void getmessage() {
		CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                if (jsonArray != null && jsonArray.length() > 0) {
                    // Only page 1 clears the list, so refresh replaces the content and load-more
                    // appends to it.
                    if (page == 1) {
                        list.clear();
                    }
                    Type type = new TypeToken<List<NewsVo>>() {
                    }.getType();
                    List<NewsVo> arrayList = JsonUtils.json2List(jsonArray.toString(), type);
                    int count = arrayList.size();
                    // With pageSize 10, a page returning 7 items disables load-more, while exactly
                    // 10 keeps it on.
                    if (count < pageSize) {
                        xListView.setPullLoadEnable(false);
                    } else if (count == pageSize) {
                        xListView.setPullLoadEnable(true);
                    }

                    list.addAll(arrayList);
                    myadapter.notifyDataSetChanged();

                } else {
                    // A null or empty array also stops load-more and shows the no-content toast.
                    xListView.setPullLoadEnable(false);
                    ViewInject.toast(MessageActivity.this, getString(R.string.getData_noContent));

                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // The error message from the callback is shown as the toast.
                ViewInject.toast(MessageActivity.this, msg);
				xListView.setPullLoadEnable(false);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The empty-state background appears only when page 1 left the list empty.
                if (page == 1 && Utils.listIsNullOrEmpty(list)) {
                    xListView.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    xListView.setBackgroundResource(R.drawable.none);
                }
                // Both the refresh and the load-more indicators stop after any result.
                onLoad();
				ToastUtils.dismissProgressDialog();

			}
		};

		// The reply is handled by the callback above.
		HttpUtils.getMessage(page,pageSize,callBack);
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}


}
