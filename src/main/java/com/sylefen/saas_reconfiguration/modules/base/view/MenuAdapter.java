/*
 * A list adapter that turns each string into a centered row 50dp high, colored per position from
 * an optional color array. setData swaps the list and refreshes it; setColor only stores the array
 * for rows built afterwards.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ScreenUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;

import java.util.List;

class MenuAdapter extends SchoBaseAdapter<String> {
	/**
	 * Text colors by position; an entry of 0, or a position past the end of the array, uses
	 * txt_blue.
	 */
	public int color[] = {};

	public MenuAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Builds a new TextView on each call rather than reusing convertView.
		TextView textView = new TextView(mContext);
		textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 50)));
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.normal_list_item_selector);
		textView.setText(getItem(position));
		textView.setTextSize(16);
		// For example, color = {c, 0} gives c at position 0 and txt_blue at position 1 and beyond.
		if (position < color.length && 0 != color[position])
			textView.setTextColor(color[position]);
		else
			textView.setTextColor(mContext.getResources().getColor(R.color.txt_blue));

		return textView;
	}

	@Override
	public void setData(List<String> list) {
		mItemList = list;
		notifyDataSetChanged();
	}

	public void setColor(int color[]) {
		this.color = color;
	}
}
