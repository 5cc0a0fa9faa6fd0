/*
 * Shows the feature introduction page: a header titled "功能介绍" whose left button closes the screen,
 * a themed title bar, and the WebView from the layout loading the address from
 * ApiUrls.getWebAddressPoewr.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.view.View;
import android.webkit.WebView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.BindView;

/**
 * [功能介绍]
 */
public class HtmlPowerActivity extends KJActivity {
    @BindView(id=R.id.ll_header)
    private NormalHeader header;
    @BindView(id = R.id.wb_us)
    private WebView wb_us;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_about);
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
        // No right-hand button text is passed, and the right click does nothing.
        header.initView( "功能介绍", null, new NormalHeader.HeaderListener() {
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
            // A theme background image takes precedence; otherwise the title bar gets the plain
            // theme colour.
            findViewById(R.id.title_layout).setBackgroundDrawable(ThemeUtils.getThemeBackground(getApplicationContext()));
        }else{
            findViewById(R.id.title_layout).setBackgroundColor(ThemeUtils.getThemeColor(getApplicationContext()));
        }
        //加载url地址
        String url = ApiUrls.getWebAddressPoewr();
        // The page loads into the WebView declared in the layout.
        wb_us.loadUrl(url);


    }

}
