/*
 * Ordered list of the menu items for one row's swipe menu; getMenuItems returns the live list, not
 * a copy.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单（由SwipeMenuCreator填充菜单项）
 */
public class SwipeMenu {
	private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
