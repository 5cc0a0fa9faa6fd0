/*
 * Turns a RadioGroup into a row of equal-width segment buttons built from a title array, and keeps
 * it in step with a ViewPager both ways. Checking a button moves the pager to the matching page,
 * and a page change checks the matching button. The button for page i has id i + 1. setTintColor
 * restyles the existing children, and style builds each button's checked and unchecked background
 * and text colors from the two color fields.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 分段选择器：每个标题一个按钮，与ViewPager联动
 */
public class SegmentedGroup extends RadioGroup {

	private int tintColor = Color.parseColor("#3CA0E6");
	private int checkedTextColor = Color.WHITE;
	private ViewPager pager;

	public SegmentedGroup(Context context) {
		this(context, null);
	}

	public SegmentedGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * @param tintColor 选中背景色和未选中文字色
	 * @param checkedTextColor 选中文字色
	 */
	public void setTintColor(int tintColor, int checkedTextColor) {
		this.tintColor = tintColor;
		this.checkedTextColor = checkedTextColor;
		// Casts every child to RadioButton, so the group must hold only RadioButtons, as initView
		// creates.
		for (int i = 0; i < getChildCount(); i++) {
			style((RadioButton) getChildAt(i));
		}
	}

	/**
	 * 按标题生成按钮，点击切换页面，翻页时选中对应按钮
	 */
	public void initView(String[] titles, ViewPager viewPager) {
		this.pager = viewPager;
		// Drops the earlier buttons so that a repeat call rebuilds the row instead of appending to
		// it.
		removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			RadioButton rb = new RadioButton(getContext());
			// Id i + 1 ties this button to page i; the listener subtracts one to get back to the
			// page.
			rb.setId(i + 1);
			rb.setText(titles[i]);
			rb.setGravity(Gravity.CENTER);
			rb.setButtonDrawable(null);
			// 6 dp in pixels; horizontal padding is twice that.
			int pad = (int) (6 * getResources().getDisplayMetrics().density);
			rb.setPadding(pad * 2, pad, pad * 2, pad);
			style(rb);
			addView(rb, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Skips setCurrentItem when the pager is already on that page, so a check made
				// from onPageSelected does not set the page a second time. A checkedId of -1, as
				// when the group is cleared, is ignored.
				if (pager != null && checkedId > 0 && pager.getCurrentItem() != checkedId - 1) {
					pager.setCurrentItem(checkedId - 1);
				}
			}
		});
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					check(position + 1);
				}
			});
		}
		if (titles.length > 0) {
			// Checks the button for the pager's current page, or the first button when there is no
			// pager. The listener then finds the pager already on that page and does nothing.
			check((viewPager == null ? 0 : viewPager.getCurrentItem()) + 1);
		}
	}

	private void style(RadioButton rb) {
		float r = 4 * getResources().getDisplayMetrics().density;
		GradientDrawable on = new GradientDrawable();
		on.setColor(tintColor);
		on.setCornerRadius(r);
		GradientDrawable off = new GradientDrawable();
		off.setColor(Color.TRANSPARENT);
		off.setStroke(1, tintColor);
		off.setCornerRadius(r);
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[]{android.R.attr.state_checked}, on);
		// The empty state set matches every state, so it has to come after the checked entry;
		// otherwise it would always be chosen.
		bg.addState(new int[]{}, off);
		rb.setBackgroundDrawable(bg);
		rb.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
				new int[]{checkedTextColor, tintColor}));
	}
}
