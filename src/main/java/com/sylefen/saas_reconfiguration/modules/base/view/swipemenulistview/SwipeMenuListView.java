/*
 * List view whose rows slide left to reveal menu buttons. setAdapter wraps the caller's adapter.
 * The wrapper forwards counts, ids and view types and relays the wrapped adapter's change
 * notifications. Its getView puts each row's content, sized to the list width, in a horizontal
 * scroll view with the menu buttons to its right. The creator rebuilds the menu on every getView,
 * and a button tap scrolls the row closed and reports the row position and button index.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 行可向左滑出菜单的ListView：每行放在横向滚动容器中，行内容占满列表宽度，菜单项接在右侧；
 * 点击菜单项回调OnMenuItemClickListener
 */
public class SwipeMenuListView extends ListView {
	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private WrapperAdapter mWrapperAdapter;

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		mMenuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mWrapperAdapter != null) {
			// Unregisters the old wrapper's observer so the previous adapter stops notifying this
			// list.
			mWrapperAdapter.release();
		}
		mWrapperAdapter = adapter == null ? null : new WrapperAdapter(adapter);
		super.setAdapter(mWrapperAdapter);
	}

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private class WrapperAdapter extends BaseAdapter {
		private final ListAdapter mAdapter;
		private final DataSetObserver mObserver;

		WrapperAdapter(ListAdapter adapter) {
			mAdapter = adapter;
			mObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			};
			adapter.registerDataSetObserver(mObserver);
		}

		private void release() {
			mAdapter.unregisterDataSetObserver(mObserver);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HorizontalScrollView row;
			LinearLayout inner;
			View content = null;
			// For a recycled row, the inner strip's first child is the content view the wrapped
			// adapter returned last time, and it is handed back as convertView. View types are
			// forwarded, so the recycled content matches this position's type.
			if (convertView instanceof HorizontalScrollView) {
				row = (HorizontalScrollView) convertView;
				inner = (LinearLayout) row.getChildAt(0);
				content = inner.getChildAt(0);
			} else {
				row = new HorizontalScrollView(getContext());
				row.setHorizontalScrollBarEnabled(false);
				inner = new LinearLayout(getContext());
				row.addView(inner);
			}
			View newContent = mAdapter.getView(position, content, inner);
			inner.removeAllViews();
			// The content takes the list's full width so the buttons start off-screen. Before the
			// first layout the list width is 0, so the screen width is used instead.
			int width = SwipeMenuListView.this.getWidth() > 0 ? SwipeMenuListView.this.getWidth()
					: getResources().getDisplayMetrics().widthPixels;
			inner.addView(newContent, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
			// A fresh menu is built for each row; the creator fills it, and with no creator the
			// row has no buttons.
			final SwipeMenu menu = new SwipeMenu();
			if (mMenuCreator != null) {
				mMenuCreator.create(menu);
			}
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				SwipeMenuItem item = menu.getMenuItems().get(i);
				ImageView iv = new ImageView(getContext());
				iv.setScaleType(ImageView.ScaleType.CENTER);
				// A zero resource id means no background or no icon.
				if (item.getBackground() != 0) {
					iv.setBackgroundResource(item.getBackground());
				}
				if (item.getIcon() != 0) {
					iv.setImageResource(item.getIcon());
				}
				final int index = i;
				final HorizontalScrollView scroll = row;
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						scroll.scrollTo(0, 0);
						if (mOnMenuItemClickListener != null) {
							mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				inner.addView(iv, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
			}
			// A recycled row may have been left scrolled open, so every returned row starts
			// closed.
			row.scrollTo(0, 0);
			return row;
		}
	}
}
