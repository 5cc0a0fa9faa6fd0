package com.sylefen.saas_reconfiguration.modules.base;

/**
 * Adapter that supplies an icon for each page.
 */
public interface IconPagerAdapter {

	/**
	 * Get icon representing the page at {@code position} in the adapter.
	 */
	int getIconResId(int position);

	// From PagerAdapter
	int getCount();

}
