/*
 * Shows the user's award and coin page in an HTML5WebView under a header titled with the
 * organisation's coin name. initData reads the coin name from preferences, falling back to a
 * built-in default. initView builds the page URL from the API base URL and the stored org code,
 * org id, user id and access token, plus the URL-encoded coin name and an optional coin icon URL.
 * Both the header back button and the hardware back key step back through the web history before
 * closing the screen.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.HTML5WebView;

import org.kymjs.kjframe.ui.BindView;

import java.net.URLEncoder;

public class UserAwardActivity extends SchoActivity {
    HTML5WebView h5Webview;
    @BindView(id = R.id.webview_container)
    LinearLayout webViewContainer;
    @BindView(id = R.id.normal_head)
    private NormalHeader header;
    /**
     * Built-in default, replaced in initData by any "coinName" stored in preferences.
     */
    private String coinName = "趣学币";

    @Override
    public void setRootView() {
        setContentView(R.layout.act_h5);
    }

    @Override
    public void initData() {
        super.initData();
        //拿去自定义货币名称
        coinName = SPUtils.getString("coinName", coinName);


    }

    @Override
    public void initWidget() {
        super.initWidget();

        initView();

    }

    private void initView() {
        header.initView(R.drawable.form_back, "我的" + coinName, null, new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View v) {
                // 网页能后退时先后退
                if (h5Webview.canGoBack()) {
                    h5Webview.goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void onRightClick(View v) {

            }


        });

        // Only coinName and coinIconUrl go through encodeParam, and the other values are inserted
        // as stored. A Chinese coin name turns into three %XX groups per character in UTF-8.
        String url = ApiUrls.getUrlLoadMyAwaed() + "?"
                + String.format("orgCode=%s", SPUtils.getString("discriminationStr")) + "&"
                + String.format("orgId=%s", SPUtils.getString("orgId")) + "&"
                + String.format("userId=%s", SPUtils.getString("userid")) + "&"
                + String.format("accessToken=%s", SPUtils.getString("accessToken")) + "&"
                +  String.format("coinName=%s", encodeParam(coinName));
        // The icon parameter is added only when a non-empty icon URL is stored, so the page gets
        // no empty coinIconUrl.
        if (!Utils.isEmpty(SPUtils.getString("coinIconUrl",""))) {
            String param = String.format("&coinIconUrl=%s", encodeParam(SPUtils.getString("coinIconUrl", "")));
            url = url+param;
        }

        // 添加webView
        h5Webview = new HTML5WebView(_context, header);
        webViewContainer.addView(h5Webview.getLayout());
        h5Webview.setCookies(url);
        h5Webview.loadUrl(url);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // A back press first goes one page back in the web view. Only when there is no web
        // history, or for any other key, does the default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && h5Webview.canGoBack()) {
            h5Webview.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 移除并销毁WebView
        webViewContainer.removeView(h5Webview.getLayout());
        h5Webview.removeAllViews();
        h5Webview.destroy();
    }

    /**
     * URL-encodes one query value. A null value becomes the text "null", as String.format gives.
     */
    private static String encodeParam(Object value) {
        try {
            // If encoding throws, the value is returned as plain text without encoding.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

}
