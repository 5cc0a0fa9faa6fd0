/*
 * Horizontally scrolling strip of text tabs, one per pager page and titled from the adapter, kept
 * in sync with a ViewPager in both directions. A tab tap sets the pager item. The pager's
 * page-selected event, with this indicator as its listener, marks the tab selected and scrolls it
 * toward the centre. notifyDataSetChanged rebuilds every tab from the adapter and needs
 * setViewPager to have run first. Other code gets page events through setOnPageChangeListener, and
 * a tap on the already current tab goes to OnTabReselectedListener.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.headIndicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;

/**
 * 顶部标签栏：每页一个标签（取adapter的getPageTitle），点击切页，选中的标签高亮
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	public interface OnTabReselectedListener {
		void onTabReselected(int position);
	}

	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private OnTabReselectedListener mTabReselectedListener;
	private ColorStateList mTextColor;
	private int mSelectedTabIndex;

	private final OnClickListener mTabClickListener = new OnClickListener() {
		public void onClick(View view) {
			// The tag is the tab's index, set in notifyDataSetChanged. The old item is read before
			// switching so that a tap on the current tab counts as a reselection.
			int newSelected = (Integer) view.getTag();
			int oldSelected = mViewPager.getCurrentItem();
			mViewPager.setCurrentItem(newSelected);
			if (oldSelected == newSelected && mTabReselectedListener != null) {
				mTabReselectedListener.onTabReselected(newSelected);
			}
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Fill viewport stretches the strip to this view's width, so the weighted zero-width tabs
		// share that width equally when they fit.
		setFillViewport(true);
		// android:textColor of the layout (a strip on the theme-coloured title bar), else the theme colour for the current tab
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
		mTextColor = a.getColorStateList(0);
		a.recycle();
		if (mTextColor == null) {
			// Order matters because the first matching state wins: selected tabs get the theme
			// colour and all others fall through to the empty-state grey.
			mTextColor = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
					new int[]{ThemeUtils.getThemeColor(context), context.getResources().getColor(R.color.gray)});
		}
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnTabReselectedListener(OnTabReselectedListener listener) {
		mTabReselectedListener = listener;
	}

	public void setTextColor(ColorStateList color) {
		// Kept in mTextColor so that tabs rebuilt later by notifyDataSetChanged get the same
		// colour.
		mTextColor = color;
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			((TextView) mTabLayout.getChildAt(i)).setTextColor(color);
		}
	}

	/**
	 * 修改第position个标签的文字
	 */
	public void changeTabViewSetText(int position, String text) {
		// Out-of-range positions are ignored. The new text lasts only until notifyDataSetChanged
		// rebuilds the tabs from the page titles.
		if (position >= 0 && position < mTabLayout.getChildCount()) {
			((TextView) mTabLayout.getChildAt(position)).setText(text);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			// Detaches from the previous pager so that it stops calling this indicator.
			mViewPager.setOnPageChangeListener(null);
		}
		mViewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setTag(i);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setText(title == null ? "" : title);
			if (mTextColor != null) {
				tab.setTextColor(mTextColor);
			}
			tab.setOnClickListener(mTabClickListener);
			int pad = (int) (12 * getResources().getDisplayMetrics().density);
			tab.setPadding(pad, 0, pad, 0);
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Keeps the selection within the new tab count. With no pages the index becomes -1, which
		// setCurrentItem ignores.
		if (mSelectedTabIndex >= count) {
			mSelectedTabIndex = count - 1;
		}
		setCurrentItem(mSelectedTabIndex);
		requestLayout();
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null || item < 0) {
			return;
		}
		mSelectedTabIndex = item;
		mViewPager.setCurrentItem(item);
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			View child = mTabLayout.getChildAt(i);
			child.setSelected(i == item);
			if (i == item) {
				// Scrolls so the tab sits centred. Example: view width 400, tab left 500 and tab
				// width 100 give scrollX 350, which puts the tab at 150–250 on screen.
				smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
