package com.sylefen.saas_reconfiguration.modules.usercenter.view;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

/**
 * A WebView for the app's H5 pages: JavaScript and DOM storage on, links open inside it, and it
 * sits in its own layout (getLayout) that the screens add to their container. Given a header,
 * the page title is shown in it.
 */
public class HTML5WebView extends WebView {

	private FrameLayout mLayout;
	private NormalHeader mHeader;

	public HTML5WebView(Context context) {
		super(context);
		init(context);
	}

	public HTML5WebView(Context context, NormalHeader header) {
		super(context);
		this.mHeader = header;
		init(context);
	}

	private void init(Context context) {
		mLayout = new FrameLayout(context);
		// the screens add the frame without sizes: it takes all the room its container offers
		mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mLayout.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (mHeader != null && mHeader.tv_title != null) {
					mHeader.tv_title.setText(title);
				}
			}
		});
	}

	public FrameLayout getLayout() {
		return mLayout;
	}

	/**
	 * Gives the page the login session: the access and auth tokens as cookies of the url's site.
	 */
	public void setCookies(String url) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, "accessToken=" + SPUtils.getString("accessToken", ""));
		cookieManager.setCookie(url, "authToken=" + SPUtils.getString("authToken", ""));
	}
}
