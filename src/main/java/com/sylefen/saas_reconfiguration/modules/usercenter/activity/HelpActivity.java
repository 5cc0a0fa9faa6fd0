/*
 * Opens the help centre page in an HTML5WebView and lets that page close the screen:
 * LocalJavaScriptinterface is exposed to the page's JavaScript as SchoObj, so a script call to
 * SchoObj.finish() finishes this activity.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.HTML5WebView;

import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.ui.BindView;

public class HelpActivity extends KJActivity {

	@BindView(id = R.id.webview_container)
	private LinearLayout webViewContainer;
	private HTML5WebView h5Webview;
	private String url;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_help);
	}
	@Override
	public void initData() {
		super.initData();
		url = ApiUrls.getHelpCenterUrl();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		h5Webview = new HTML5WebView(this);
		webViewContainer.addView(h5Webview.getLayout());
		h5Webview.setCookies(url);
		// Added before loadUrl, since an interface added to a WebView is visible only to pages
		// loaded after it.
		h5Webview.addJavascriptInterface(new LocalJavaScriptinterface(this), "SchoObj");
		h5Webview.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is detached from the container before removeAllViews and destroy.
		webViewContainer.removeView(h5Webview.getLayout());
		h5Webview.removeAllViews();
		h5Webview.destroy();
	}

	class LocalJavaScriptinterface{
		private Activity mAct;
		public LocalJavaScriptinterface(Activity act){
			mAct = act;
		}
		/**
		 * The annotation is what makes this method callable from page JavaScript on current
		 * Android versions.
		 */
		@JavascriptInterface
		public void finish(){
			mAct.finish();
		}
	}

}
