/*
 * Popup sheet built in code: a white vertical layout spanning the screen width, with a ListView of
 * centered text rows and a cancel row beneath. Item colors are applied by position when rows are
 * bound. Each paired setter does the same thing: setItemTextColors and setItemColors,
 * setCancelTextColor and setCancelColor, and both cancel-listener setters. An outside touch closes
 * the sheet, while item and cancel clicks only call the listeners given.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A bottom sheet: one row per item and a cancel row under them.
 */
public class ActionSheet extends PopupWindow {
	private int[] itemColors;
	public final ListView listView;
	public final TextView cancelView;

	public ActionSheet(Context context, final List<String> items) {
		// Full screen width, with the height wrapping the list and the cancel row.
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setGravity(Gravity.CENTER);
				// Colors apply by index: with three items and a one-color array, only row 0 is
				// recolored and the others keep the default color.
				if (itemColors != null && position < itemColors.length) {
					view.setTextColor(itemColors[position]);
				}
				return view;
			}
		});
		cancelView = new TextView(context);
		cancelView.setText("取消");
		cancelView.setGravity(Gravity.CENTER);
		// 30 px above and below, not scaled for screen density.
		cancelView.setPadding(0, 30, 0, 30);
		root.addView(listView);
		root.addView(cancelView);
		setContentView(root);
		setFocusable(true);
		setOutsideTouchable(true);
		// A non-null background lets outside touches and the back key close the popup on older
		// platform versions.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setItemTextColors(int[] colors) {
		// Rows already bound are not redrawn; the colors appear the next time getView runs for
		// them.
		itemColors = colors;
	}

	public void setItemColors(int[] colors) {
		itemColors = colors;
	}

	public void setCancelTextColor(int color) {
		cancelView.setTextColor(color);
	}

	public void setCancelColor(int color) {
		cancelView.setTextColor(color);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setOnCancelClickListener(View.OnClickListener listener) {
		cancelView.setOnClickListener(listener);
	}

	public void setOnCancelListener(View.OnClickListener listener) {
		cancelView.setOnClickListener(listener);
	}
}
