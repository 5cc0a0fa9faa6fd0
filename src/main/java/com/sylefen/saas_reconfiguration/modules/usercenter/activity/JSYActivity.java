/*
 * Shows a web page in an HTML5WebView. start() passes the URL as the "url" extra and initViews
 * reads it back, mounts the view's layout in the bound container, attaches cookies and a
 * JavaScript bridge, then loads the page. onDestroy takes the view down again.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.JsBridge;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.HTML5WebView;

import org.kymjs.kjframe.FrameActivity;
import org.kymjs.kjframe.ui.BindView;

/**
 *
 * 类名	：JSYActivity
 * 描述	：讲师约
 */
public class JSYActivity extends FrameActivity {
    /**
     * webview外层容器
     */
    @BindView(id = R.id.webview_container)
    private LinearLayout container;
    /**
     * webView
     */
    private HTML5WebView webView;

    /**
     * Use this launcher or the same "url" extra key; initViews reads the address back only under
     * that key.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, JSYActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.act_help);
    }

    @Override
    public final void initData() {
        super.initData();

    }

    @Override
    public final void initViews() {
        super.initViews();
        String url = getIntent().getStringExtra("url");
        webView = new HTML5WebView(this);
        container.addView(webView.getLayout());
        // Cookies and the "SchoObj" bridge are set up before loadUrl, so they are already in place
        // when the first page load starts.
        webView.setCookies(url);
        webView.addJavascriptInterface(new JsBridge(this), "SchoObj");
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        container.removeView(webView.getLayout());
        webView.removeAllViews();
        webView.destroy();
    }
}
