/*
 * HorizontalScrollView that shows or hides a left and a right shadow image based on its scroll
 * position: setParam supplies the content view, the two images and a screen width, and shade
 * reruns on every scroll change and layout. Until setParam has given it non-null views and an
 * activity, shade returns without touching anything.
 */
package com.sylefen.saas_reconfiguration.modules.study.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 栏目横向滚动条：左右还有栏目时显示两侧的阴影
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private View ll_content;
	private ImageView leftImage;
	private ImageView rightImage;
	private int mScreenWitdh = 0;
	private Activity activity;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 传入栏目内容布局、两侧阴影和栏目外层布局
	 */
	public void setParam(Activity activity, int mScreenWitdh, View paramView1, ImageView paramView2, ImageView paramView3, View paramView5) {
		this.activity = activity;
		this.mScreenWitdh = mScreenWitdh;
		ll_content = paramView1;
		leftImage = paramView2;
		rightImage = paramView3;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		shade(l);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs after layout so the shadows are right before the user scrolls, using the current
		// offset rather than a scroll event.
		shade(getScrollX());
	}

	private void shade(int scrollX) {
		if (activity == null || ll_content == null || leftImage == null || rightImage == null) {
			return;
		}
		// 内容不超过一屏时两侧都不显示
		if (ll_content.getWidth() <= mScreenWitdh) {
			leftImage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
			return;
		}
		leftImage.setVisibility(scrollX == 0 ? View.GONE : View.VISIBLE);
		// The right shadow hides once the rest of the content fits: with content 1200 wide and a
		// view 720 wide, scrollX 480 leaves 720 and hides it, while 400 leaves 800 and shows it.
		rightImage.setVisibility(ll_content.getWidth() - scrollX <= getWidth() ? View.GONE : View.VISIBLE);
	}
}
