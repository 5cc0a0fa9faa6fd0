/*
 * Builds one equal-width TextView per title and keeps their selected state in step with a
 * ViewPager. initTabs can be called again: it drops the old tabs and removes its earlier page
 * listener from the pager passed in, before registering a new one.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;

import java.util.List;

/**
 * A row of tab titles over a ViewPager: tapping a tab shows its page, tapping the shown tab again
 * reports onTabClick; a page change (tap or swipe) reports onTabChanged.
 */
public class V4_TabSelectorView_First extends LinearLayout {

	public interface OnTabListener {
		void onTabClick(int position);

		void onTabChanged(int position);
	}

	/**
	 * Index of the selected tab, changed only by check(). It decides whether a tap re-reports the
	 * tab or switches the page.
	 */
	private int currentCheckIndex;

	private ViewPager.OnPageChangeListener pageChangeListener;

	public V4_TabSelectorView_First(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void initTabs(List<String> titles, final ViewPager viewPager, final OnTabListener listener) {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(titles.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextColor(ThemeUtils.getTabThemeColor(getContext()));
			tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the selected tab reports onTabClick. Any other tab only moves the
					// pager, and the page listener then reports onTabChanged.
					if (position == currentCheckIndex) {
						listener.onTabClick(position);
					} else {
						viewPager.setCurrentItem(position);
					}
				}
			});
			addView(tab);
		}
		// The pager's current page is marked before the listener is added, so the initial
		// selection is not reported as a change.
		check(viewPager.getCurrentItem());
		if (pageChangeListener != null) {
			viewPager.removeOnPageChangeListener(pageChangeListener);
		}
		pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				check(position);
				listener.onTabChanged(position);
			}
		};
		viewPager.addOnPageChangeListener(pageChangeListener);
	}

	private void check(int index) {
		currentCheckIndex = index;
		// setSelected marks exactly one tab. An index outside the tab range leaves none selected.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	public int getCurrentCheckIndex() {
		return currentCheckIndex;
	}
}
