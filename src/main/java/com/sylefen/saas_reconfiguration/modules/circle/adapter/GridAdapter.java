/*
 * Shows each string of the list as the text of one grid cell. It inflates circle_award_grid_item
 * only when the grid hands back no recycled view, and reuses that view otherwise.
 */
package com.sylefen.saas_reconfiguration.modules.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;

import java.util.List;

/**
 * 打赏金额: one cell per coin amount.
 */
public class GridAdapter extends SchoBaseAdapter<String> {

	public GridAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.circle_award_grid_item, null);
		}
		// The text is set on every call, whether the view is new or reused, so a recycled cell
		// never keeps the amount of the row it showed before.
		TextView tv_num = ViewHolder.get(convertView, R.id.tv_num);
		tv_num.setText(getItem(position));
		return convertView;
	}
}
