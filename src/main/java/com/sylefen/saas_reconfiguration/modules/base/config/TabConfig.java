/*
 * Mutable bean describing one tab: a title, state, description, fragment class name, three flags,
 * current item and index. Setters store values as given with no checks, so unset fields stay null,
 * false or 0.
 */
package com.sylefen.saas_reconfiguration.modules.base.config;

public class TabConfig {
	private String title;
	private String state;
	private String description;
	/**
	 * Kept as a String, so nothing here checks that it names an existing class.
	 */
	private String fragmentClass;
	private boolean hasGetMore;
	private boolean hasCompany;
	private boolean newQARefresh;
	private String currentItem;
	/**
	 * Defaults to 0, which looks the same as an explicitly set first index.
	 */
	private int index;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFragmentClass() {
		return fragmentClass;
	}

	public void setFragmentClass(String fragmentClass) {
		this.fragmentClass = fragmentClass;
	}

	public boolean isHasGetMore() {
		return hasGetMore;
	}

	public void setHasGetMore(boolean hasGetMore) {
		this.hasGetMore = hasGetMore;
	}

	public boolean isHasCompany() {
		return hasCompany;
	}

	public void setHasCompany(boolean hasCompany) {
		this.hasCompany = hasCompany;
	}

	public boolean isNewQARefresh() {
		return newQARefresh;
	}

	public void setNewQARefresh(boolean newQARefresh) {
		this.newQARefresh = newQARefresh;
	}

	public String getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(String currentItem) {
		this.currentItem = currentItem;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
