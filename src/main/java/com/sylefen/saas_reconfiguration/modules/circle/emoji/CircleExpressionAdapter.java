/*
 * Draws one emoji page as a grid. Each item name is looked up at draw time as a drawable in the
 * app's own package, and the delete key shows a close icon instead.
 */
package com.sylefen.saas_reconfiguration.modules.circle.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.sylefen.saas_reconfiguration.R;

import java.util.List;

/**
 * One emoji page: each item is a drawable name (emoji001 ...) or EmojiUtils.DELETE_KEY.
 */
public class CircleExpressionAdapter extends ArrayAdapter<String> {

	public CircleExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.circle_expression_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
		String filename = getItem(position);
		if (EmojiUtils.DELETE_KEY.equals(filename)) {
			imageView.setImageResource(R.drawable.icon_close);
		} else {
			// getIdentifier returns 0 when the package has no drawable of that name, so each item
			// name must match a drawable's name exactly.
			int resId = getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
			imageView.setImageResource(resId);
		}
		return convertView;
	}
}
