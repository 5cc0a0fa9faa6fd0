/*
 * Caches child-view lookups per row view. get keeps a SparseArray in the row's keyed tag
 * R.id.view_holder_tag, so findViewById runs once per id per row and the plain tag stays free for
 * the caller.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.util.SparseArray;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;

/**
 * Adapter中复用子View：ViewHolder.get(convertView, R.id.xxx)，缓存存于keyed tag，不占用View.setTag
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag(R.id.view_holder_tag);
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(R.id.view_holder_tag, viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			// A missing child is stored as null, and since null reads as not cached, the lookup is
			// repeated on the next call.
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
