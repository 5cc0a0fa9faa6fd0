/*
 * Shows a web page in an HTML5WebView built in code and placed inside webViewContainer, under a
 * header that only has a back button. initData reads the url from the intent and passes it through
 * H5GameUtils.checkUrl; when the "flag" extra is "fromactivity" it first reports the activity
 * given by the enterObjType, enterObjId and activityId extras as finished. initWidget then creates
 * the web view, sets cookies for the url and loads it, and onDestroy detaches and destroys it.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.activitys.utils.ActivityUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.course.utils.H5GameUtils;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.HTML5WebView;

import org.kymjs.kjframe.ui.BindView;

/**
 * UC H5跳转页面
 */
public class H5Activity extends SchoActivity{

    @BindView(id = R.id.normal_head)
    NormalHeader header;
    @BindView(id = R.id.webview_container)
    LinearLayout webViewContainer;
    HTML5WebView h5Webview;

    private String url;

    private String flag,enterObjType,enterObjId,activityId;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_h5);
    }

    @Override
    public void initData() {
        flag = getIntent().getStringExtra("flag");
        // Only launches marked "fromactivity" carry the activity extras and report completion.
        if(flag != null && "fromactivity".equals(flag)){
            enterObjType = getIntent().getStringExtra("enterObjType");
            enterObjId = getIntent().getStringExtra("enterObjId");
            activityId = getIntent().getStringExtra("activityId");
            ActivityUtils.postFinishActivity(_context, enterObjType, enterObjId, activityId, "", true, null);
        }
        url = getIntent().getStringExtra("url");
        // The normalised address is used for both the cookies and the load.
        url = H5GameUtils.checkUrl(url);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Back icon, empty title, and no right-hand action.
        header.initView(R.drawable.form_back, "" , 0, new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        // The header is handed to the web view together with the context.
        h5Webview = new HTML5WebView(_context, header);
        webViewContainer.addView(h5Webview.getLayout());
        // Cookies are set before loadUrl so the first request already carries them.
        h5Webview.setCookies(url);
        h5Webview.loadUrl(url);
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from its container before it is destroyed.
        webViewContainer.removeView(h5Webview.getLayout());
        h5Webview.removeAllViews();
        h5Webview.destroy();
    }
}
