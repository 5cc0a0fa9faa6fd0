/*
 * Sets a TextView's height from an estimate of how many lines its text needs across the full
 * screen width, minus the parent's padding, instead of the view's own width.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.commonUtils.StringUtils;

/**
 * 按屏幕宽度估算文本所需行数来决定控件高度。
 */
public class AdapterScrollTextView extends TextView {
	private Context context;

	public AdapterScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getLayout() != null) {
			String content = getText().toString();

			// The context must be an Activity and the parent a LinearLayout, or these casts throw
			// ClassCastException.
			Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
			float screenWidth = d.getWidth();
			float paddingL = ((LinearLayout)getParent()).getPaddingLeft();
			float paddingR = ((LinearLayout)getParent()).getPaddingRight();

			float perLineWidth = screenWidth - paddingL - paddingR;
			int line1Count = (int) Math.ceil(getPaint().measureText(content) / perLineWidth);
			// Wrapped lines and newline segments are added together, and each line gets 18 dp. For
			// example, 1500 px of text on 1020 px lines gives 2 wrapped lines, and one newline
			// adds 2 segments, so the height is 4 lines. split with -1 also counts a trailing
			// empty segment.
			int line2Count = content.split("\n", -1).length;
			int nL = (int) Math.ceil(StringUtils.dip2px(context, 18) * (line1Count + line2Count));

			int modelHeight = nL + getCompoundPaddingTop() + getCompoundPaddingBottom();
			setMeasuredDimension(getMeasuredWidth(), modelHeight);
		}
	}
}
