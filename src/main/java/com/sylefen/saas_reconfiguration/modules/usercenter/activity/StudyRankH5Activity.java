/*
 * Shows the study ranking web page inside an HTML5WebView, themed to match the app. initData
 * appends one query parameter to the "url" extra: the theme background image URL, or a six-digit
 * hex theme color. initWidget creates the web view, puts it in the container, sets cookies for the
 * final URL and loads it. onDestroy detaches and destroys the web view.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.config.Config;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.HTML5WebView;

import org.kymjs.kjframe.ui.BindView;

/**
 * @ClassName StudyRankH5Activity
 * @Description 学习排行榜
 */
public class StudyRankH5Activity extends SchoActivity {
    HTML5WebView h5Webview;
    @BindView(id = R.id.webview_container)
    LinearLayout webViewContainer;
    @BindView(id = R.id.back)
    ImageView back;

    /**
     * @Fields url : 跳转路由
     */
    private String url;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_study_rank_h5);
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");

        // Theme background mode sends the image URL when one is stored. Otherwise it sends the
        // color, taken either from the organisation theme config or from the app theme color.
        if (ThemeUtils.checkIsHaveThemeBackground(this)) {// 如果是背景图皮肤
            if (!Utils.isEmpty(SPUtils.getString("themebackgroundUrl", ""))) {// 背景url不为null
                url += "?img=" + SPUtils.getString("themebackgroundUrl", "");
            } else {// 主题背景色
                // toHexString of an ARGB int such as 0xFF3F51B5 gives "ff3f51b5", and substring(2)
                // drops the alpha byte to leave "3f51b5".
                String color = Integer.toHexString(ThemeUtils.getThemeColor(_context));
                url += "?color=" + color.substring(2, color.length());
            }

        } else {
            if (Config.configVo != null
                    && Config.configVo.getOrgTheme() != null
                    && !Utils.isEmpty(Config.configVo.getOrgTheme().getThemeValue())) {// 主题色不为空
                String color = Config.configVo.getOrgTheme().getThemeValue();
                // Drops the first character of the configured theme value, so "#3F51B5" is sent as
                // "3F51B5".
                url += "?color=" + color.substring(1, color.length());
            } else {
                // 主题背景色
                String color = Integer.toHexString(ThemeUtils.getThemeColor(_context));
                url += "?color=" + color.substring(2, color.length());
            }
        }

    }

    @Override
    public void initWidget() {
        super.initWidget();

        back.setOnClickListener(this);

        // 添加webView
        h5Webview = new HTML5WebView(_context);
        webViewContainer.addView(h5Webview.getLayout());
        // Cookies are set for the final URL, including the theme parameter, before the page is
        // loaded.
        h5Webview.setCookies(url);
        h5Webview.loadUrl(url);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Only the back image is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The web view is taken out of its container before being destroyed, so the layout no
        // longer holds a destroyed view.
        super.onDestroy();

        // 移除并销毁WebView
        webViewContainer.removeView(h5Webview.getLayout());
        h5Webview.removeAllViews();
        h5Webview.destroy();
    }

}
