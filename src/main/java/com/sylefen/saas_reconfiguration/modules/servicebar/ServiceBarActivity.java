/*
 * Loads a service web page in an HTML5WebView and lets that page upload files through the system
 * content chooser. initData builds the URL from the service bar base address plus one theme query
 * parameter, and initWidget then sets cookies for that URL and loads it. Every file-chooser
 * callback from the page stores its pending ValueCallback in mUploadMessage and starts a chooser
 * with request code 999. onActivityResult answers that stored callback with a file Uri, or with
 * null, and then clears it.
 */
package com.sylefen.saas_reconfiguration.modules.servicebar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.config.Config;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.HTML5WebView;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.UriUtils;

import java.io.File;

import org.kymjs.kjframe.ui.BindView;

public class ServiceBarActivity extends SchoActivity {

    @BindView(id = R.id.webview_container)
    LinearLayout webViewContainer;
    HTML5WebView h5Webview;

    /**
     * Holds the base URL plus either an img parameter with the stored background URL or a color
     * parameter with six hex digits; initWidget uses it for both setCookies and loadUrl.
     */
    private String url;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_service_bar);
    }


    @Override
    public void initData() {

        url = ApiUrls.getService_bar_url();

        // The first match wins: a saved theme background image, then the theme color when a theme
        // background exists, then the org theme value from Config, and finally the theme color
        // again.
        if (ThemeUtils.checkIsHaveThemeBackground(this)) {
            if (!Utils.isEmpty(SPUtils.getString("themebackgroundUrl", ""))) {
                url = url + "?img=" + SPUtils.getString("themebackgroundUrl", "");
            } else {
                // Example: a theme color of 0xFF4469DB becomes "ff4469db", and substring(2) strips
                // the alpha byte to leave "4469db".
                String color = Integer.toHexString(ThemeUtils.getThemeColor(_context));
                url = url + "?color=" + color.substring(2, color.length());
            }

        } else if (Config.configVo != null && Config.configVo.getOrgTheme() != null && !Utils.isEmpty(Config.configVo.getOrgTheme().getThemeValue())) {
            String color = Config.configVo.getOrgTheme().getThemeValue(); //#4469db
            // substring(1) drops the leading '#', so this branch sends the same six-digit form as
            // the branches built from an int color.
            url = url + "?color=" + color.substring(1, color.length());
        } else {
            String color = Integer.toHexString(ThemeUtils.getThemeColor(_context));
            url = url + "?color=" + color.substring(2, color.length());
        }

    }

    @Override
    public void initWidget() {
        super.initWidget();

        h5Webview = new HTML5WebView(this);
        webViewContainer.addView(h5Webview.getLayout());

        // Each chooser variant first answers any still-pending callback with null, so the page is
        // not left waiting on it. It then stores the new callback and launches the chooser from
        // the parent activity with request code 999.
        h5Webview.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Log.i("UPFILE", "in openFile Uri Callback");
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                getParent().startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        999);

            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                Log.i("UPFILE", "in openFile Uri Callback has accept Type" + acceptType);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                getParent().startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        999);

            }

            // capture only appears in the log and does not change the intent.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.i("UPFILE", "in openFile Uri Callback has accept Type" + acceptType + "has capture" + capture);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }

                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                getParent().startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        999);
            }


            @Override
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                Log.i("UPFILE", "file chooser params：" + fileChooserParams.toString());
                mUploadMessage = filePathCallback;


                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);

                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {

                    // Only the first accepted MIME type reaches the intent; any further types are
                    // dropped.
                    i.setType(fileChooserParams.getAcceptTypes()[0]);

                } else {
                    i.setType("*/*");
                }


                getParent().startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        999);

                // Returning true tells the WebView that the callback will be answered later, in
                // this case from onActivityResult.
                return true;

            }
        });

        h5Webview.setCookies(url);
        h5Webview.loadUrl(url);


    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView layout is removed from the container before destroy(), so the destroyed view
        // no longer sits in the hierarchy.
        webViewContainer.removeView(h5Webview.getLayout());
        h5Webview.removeAllViews();
        h5Webview.destroy();

    }

    /**
     * Holds the one pending upload callback, which is either ValueCallback<Uri> or
     * ValueCallback<Uri[]>; it is raw so that a single field can hold both kinds.
     */
    public ValueCallback mUploadMessage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 999) {
            if (null == mUploadMessage) {
                return;
            }
            // A missing intent, or any result other than RESULT_OK, counts as a cancel, and the
            // page receives null.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (result == null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            Log.i("UPFILE", "onActivityResult" + result.toString());
            // The chooser's content Uri is resolved to a filesystem path; when no path comes back,
            // the upload is cancelled with null instead of staying pending.
            String path = UriUtils.getPath(this, result);
            if (TextUtils.isEmpty(path)) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }

            Uri uri = Uri.fromFile(new File(path));
            Log.i("UPFILE", "onActivityResult after parser uri:" + uri.toString());

            // Newer WebViews expect an array, older ones a single Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMessage.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadMessage.onReceiveValue(uri);
            }
            // Clearing the field stops the next chooser call from answering a callback that has
            // already been used.
            mUploadMessage = null;
        }
    }


}
