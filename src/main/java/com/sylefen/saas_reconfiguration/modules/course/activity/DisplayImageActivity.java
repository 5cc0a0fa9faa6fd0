/*
 * Subclass of ShowImgActivity that shows a document course as a vertical stack of page images. It
 * reuses the parent's header, timing and result, and overrides only showContent to build one
 * ImageView per page.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;

import org.kymjs.kjframe.ui.BindView;

/**
 * 文档课程(resType 3/4)：文档转成的图片逐页竖排显示。"pages"为各页图片地址(以;或,分隔)，为空时显示"resUrl"。返回时回传阅读时长
 */
public class DisplayImageActivity extends ShowImgActivity {
	@BindView(id = R.id.ll_pages)
	private LinearLayout ll_pages;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_display_image);
	}

	@Override
	protected void showContent() {
		String pages = getIntent().getStringExtra("pages");
		// Splitting on either ';' or ',' turns "a;b,c" into three pages. When "pages" is empty,
		// resUrl is the only entry.
		String[] urls = TextUtils.isEmpty(pages) ? new String[]{getIntent().getStringExtra("resUrl")} : pages.split("[;,]");
		for (String url : urls) {
			ImageView page = new ImageView(this);
			// With adjustViewBounds and WRAP_CONTENT height, each page's height follows its
			// image's aspect ratio at full width.
			page.setAdjustViewBounds(true);
			ll_pages.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// trim removes spaces around separators, so "a; b" loads "b", not " b".
			ImageUtils.LoadImg(page, url.trim());
		}
	}
}
