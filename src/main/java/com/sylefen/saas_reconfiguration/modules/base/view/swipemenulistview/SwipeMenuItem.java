/*
 * Holder for one swipe-menu button: a background and an icon resource id, where 0 means none and
 * is skipped when the row is built, and a width in pixels that is used as given.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.swipemenulistview;

import android.content.Context;

/**
 * 侧滑菜单中的一项：背景色（资源）、图标（资源）、宽度（像素）
 */
public class SwipeMenuItem {
	private Context mContext;
	private int background;
	private int icon;
	private int width;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public int getBackground() {
		return background;
	}

	public void setBackground(int resId) {
		this.background = resId;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int resId) {
		this.icon = resId;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
