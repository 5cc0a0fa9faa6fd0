/*
 * Shows a news or announcement detail page in a WebView. initData tints the title bar from the
 * theme, sets the header title from the "objType" extra, and then picks the page source from the
 * "type" extra. Type 1 builds a news URL from the "newId" extra and the stored user and company
 * ids, and sends the stored access token as a request header. Any other type loads the "content"
 * extra directly as a URL. A nested client keeps link navigation inside the same WebView and
 * cancels loads that report certificate errors.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.information.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 *
 * 内部公告web详情
 *
 */
public class AnnounWebViewActivity extends SchoActivity {

    @BindView(id = R.id.announ_webview)
    private WebView announ_webview;
    @BindView(id = R.id.ll_header)
    private NormalHeader ll_header;

    /**
     * Source mode read from the "type" extra, defaulting to 0 when absent; 1 means a news item
     * fetched by id, and any other value means "content" holds a URL.
     */
    private int type;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_ann_webview);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initData() {
        super.initData();
        //修改主题
        if(ThemeUtils.checkIsHaveThemeBackground(getApplicationContext())){
            findViewById(R.id.title_layout).setBackground(ThemeUtils.getThemeBackground(getApplicationContext()));
        }else{
            findViewById(R.id.title_layout).setBackgroundColor(ThemeUtils.getThemeColor(getApplicationContext()));
        }

        int objType= getIntent().getIntExtra("objType",0);
        // objType 1 picks the first title string; any other value, including the default 0, picks
        // the second. The left button closes the screen and the right button does nothing.
        ll_header.initView(R.drawable.form_back, objType==1? getString(R.string.enterprise_announWebView_title1) : getString(R.string.enterprise_announWebView_title2), null, new NormalHeader.HeaderListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
            @Override
            public void onRightClick(View v) {
            }
        });
        announ_webview.getSettings().setJavaScriptEnabled(true);
        // Mixed-content modes exist only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            announ_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
        	long newId = getIntent().getLongExtra("newId", 0);
            //加载新闻详情，请求头附带token
            String myurl = ApiUrls.getUrlEnterpriseInformationNewsinfo();
            // Example: newId 42 gives "...?newsId=42&userId=<userid>&companyId=<orgId>"; missing
            // preferences become empty strings, so the parameters are sent empty rather than left
            // out.
            String newurl = myurl+"?newsId="+newId+"&userId="+SPUtils.getString("userid", "")+"&companyId="+SPUtils.getString("orgId", "");
            Map<String, String> map = new HashMap<String, String>();
        	map.put("X-Access-Token", SPUtils.getString("accessToken", ""));
            // The token header is attached only to this first request; later navigations go
            // through the client's plain loadUrl(url) and carry no extra headers.
            announ_webview.loadUrl(newurl, map);
        }else {
            //加载公告详情
            String url = getIntent().getStringExtra("content");
            announ_webview.loadUrl(url);
        }

        announ_webview.setWebViewClient(new HelloWebViewClient());
        announ_webview.getSettings().setDomStorageEnabled(true);
    }

    /**
     * Returning true tells the WebView that the host handled the URL, and the host handles it by
     * loading it into this same view, so links do not leave the screen.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler aborts any load that reports an SSL error, so such a page is
            // not shown.
            handler.cancel();
        }
    }

    @Override
    protected void onPause() {
        // Each pause reloads the current page before the superclass handles the pause.
        if (announ_webview != null) {
            announ_webview.reload();
        }
        super.onPause();
    }

    @Override
    public void initWidget() {
        super.initWidget();
    }

}
