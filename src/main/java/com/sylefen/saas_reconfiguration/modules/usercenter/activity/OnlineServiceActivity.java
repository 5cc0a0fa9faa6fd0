/*
 * Opens the online customer service web page and lets that page upload a file picked on the
 * device. initData takes the user object from the intent, and initViews builds the service URL
 * from it. initViews also installs a WebChromeClient whose file-chooser hooks park the page's
 * callback in uploadCallback and start a system picker with request code 999. onActivityResult
 * turns the picked item into a file Uri and hands it back through that callback. Only one callback
 * is pending at a time: a new chooser request first answers the old one with null, and every
 * result path for 999 clears the field.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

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
import com.sylefen.saas_reconfiguration.commonUtils.PreferenceUtils;
import com.sylefen.saas_reconfiguration.commonUtils.StringUtils;
import com.sylefen.saas_reconfiguration.commonUtils.network.UrlConstants;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.HTML5WebView;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.FileParser;

import java.io.File;

import org.kymjs.kjframe.ui.BindView;

/**
 *
* 类名	：OnlineServiceActivity
 * 描述	：在线客服
 */
public class OnlineServiceActivity extends BaseActivity {
    /**
     * 网页容器
     */
    @BindView(id = R.id.webview_online)
    private LinearLayout container;
    /**
     * webview
     */
    private HTML5WebView webView;
    /**
     * 加载网页的url
     */
    private String url;
    /**
     * 用户信息
     */
    private UserInfoVo userInfo;
    /**
     * 头部
     */
    @BindView(id = R.id.normal_head)
    private NormalHeader header;
    /**
     * 上传的回调
     */
    public ValueCallback uploadCallback;

    @Override
    public final void initLayout() {
        setContentView(R.layout.act_online_service);
    }

    @Override
    public final void initData() {
        super.initData();
        // The extra may be absent, which leaves userInfo null; initViews then builds the URL with
        // empty user parameters.
        userInfo = (UserInfoVo) getIntent().getSerializableExtra("userInfoVo");
    }

    @Override
    public final void initViews() {
        super.initViews();
        header.initView(R.drawable.form_back, getString(R.string.user_online_service), null, new NormalHeader.HeaderListener() {
            @Override
            public final void onLeftClick(View v) {
                finish();
            }

            @Override
            public final void onRightClick(View v) {
            }
        });

        webView = new HTML5WebView(this);

        // 在线客服链接
        if (userInfo == null) {
            // With no user, every parameter after sysNum is sent with no value.
            url = UrlConstants.getOnlineServiceUrl() + "?sysNum=YOUR_SYS_NUM"
                    + "&partnerId=" + "&uname=" + "&tel=" + "&email=";
        } else {
            // Each user value is percent-encoded with Uri.encode. uname joins the stored
            // "discriminationStr" preference and the real name with "---", so a preference of
            // "abc" and a name of "Li" give uname=abc---Li, because hyphens are left unencoded.
            url = UrlConstants.getOnlineServiceUrl() + "?sysNum=YOUR_SYS_NUM"
                    + "&partnerId=" + Uri.encode(String.valueOf(userInfo.getUserId()))
                    + "&uname=" + Uri.encode(PreferenceUtils.getString("discriminationStr", "") + "---" + userInfo.getRealName())
                    + "&tel=" + Uri.encode(String.valueOf(userInfo.getMobile())) + "&email=" + Uri.encode(String.valueOf(userInfo.getEmail()));
        }

        container.addView(webView.getLayout());
        // The openFileChooser overloads carry no @Override: older WebView versions find them by
        // signature. onShowFileChooser is the public entry point from Lollipop on.
        webView.setWebChromeClient(new WebChromeClient() {
            // Legacy file chooser entry points
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                Log.i("UPFILE", "in openFile Uri Callback");
                // Answering a callback that is still pending with null closes the page's earlier
                // request before a new one replaces it.
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                }
                uploadCallback = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 999);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                Log.i("UPFILE", "in openFile Uri Callback has accept Type" + acceptType);
                if (null != uploadCallback) {
                    uploadCallback.onReceiveValue(null);
                }
                uploadCallback = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 999);
            }

            // The capture hint is only logged; it does not change the picker intent.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.i("UPFILE",
                        "in openFile Uri Callback has accept Type" + acceptType + "has capture" + capture);
                if (null != uploadCallback) {
                    uploadCallback.onReceiveValue(null);
                }
                uploadCallback = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 999);
            }

            @Override
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                             FileChooserParams fileChooserParams) {
                if (null != uploadCallback) {
                    uploadCallback.onReceiveValue(null);
                }
                Log.i("UPFILE", "file chooser params：" + fileChooserParams.toString());
                uploadCallback = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                if (fileChooserParams != null
                        && fileChooserParams.getAcceptTypes() != null
                        && fileChooserParams.getAcceptTypes().length > 0) {
                    intent.setType(TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0]) ? "*/*" : fileChooserParams.getAcceptTypes()[0]);
                } else {
                    intent.setType("*/*");
                }
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 999);
                // Returning true tells WebView that this code will call the callback itself, which
                // onActivityResult does on every path for request 999.
                return true;
            }
        });

        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        container.removeView(webView.getLayout());
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for other request codes, or results that arrive when no callback is pending, are
        // ignored.
        if (requestCode == 999 && null != uploadCallback) {
            Uri uri = null;
            // A cancelled pick or a missing data Intent leaves uri null, which is reported to the
            // page as no file.
            if (null != intent && resultCode == RESULT_OK) {
                uri = intent.getData();
            }
            if (uri == null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            } else {
                Log.i("UPFILE", "onActivityResult" + uri.toString());
                // The content Uri is turned into a filesystem path. If that yields nothing, the
                // page gets null instead of the raw Uri.
                String path = FileParser.getPath(this, uri);
                if (TextUtils.isEmpty(path)) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                } else {
                    uri = Uri.fromFile(new File(path));
                    Log.i("UPFILE", "onActivityResult after parser uri:" + uri.toString());
                    // uploadCallback is declared raw because it may hold either callback type.
                    // From Lollipop on, the pending callback came from onShowFileChooser and
                    // expects Uri[]. Below Lollipop it came from openFileChooser and expects a
                    // single Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        uploadCallback.onReceiveValue(new Uri[]{uri});
                    } else {
                        uploadCallback.onReceiveValue(uri);
                    }
                    // Clearing the field lets the next chooser request start without answering a
                    // stale callback.
                    uploadCallback = null;
                }
            }
        }
    }
}
