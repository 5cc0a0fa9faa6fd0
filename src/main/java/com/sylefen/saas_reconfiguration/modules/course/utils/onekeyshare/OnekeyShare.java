/*
 * Collects a title, text and link and opens the system share chooser with a plain-text ACTION_SEND
 * intent built from them.
 */
package com.sylefen.saas_reconfiguration.modules.course.utils.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 一键分享：把标题、文字和链接交给系统分享面板
 */
public class OnekeyShare {
	private String title;
	private String text;
	private String imagePath;
	private String url;

	/**
	 * Empty. It is kept so callers can make the call, but it has no effect.
	 */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void show(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The text and the url are joined on a newline: text "abc" with url "x" gives "abc\nx". An
		// empty text gives just the url, and a null url adds nothing.
		intent.putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(text) ? "" : text + "\n") + (url == null ? "" : url));
		Intent chooser = Intent.createChooser(intent, title);
		// NEW_TASK lets a non-Activity Context, such as an application context, start the chooser.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
