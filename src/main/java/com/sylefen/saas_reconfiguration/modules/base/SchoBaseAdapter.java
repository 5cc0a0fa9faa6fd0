/*
 * Base list adapter that holds a context, its inflater and the item list. Subclasses supply
 * getView, and setData swaps in the new list reference and then notifies the view to refresh.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Adapter基类：子类实现getView，通过setData更新数据
 */
public abstract class SchoBaseAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mItemList;
	/** 子类在getView中存放当前行的数据 */
	protected T dataBean;

	public SchoBaseAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public SchoBaseAdapter(Context context, List<T> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mItemList = list;
	}

	public void setData(List<T> list) {
		mItemList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItemList == null ? 0 : mItemList.size();
	}

	/**
	 * Needs a non-null list, unlike getCount. With 5 items, positions 0 to 4 return items, while 5
	 * or -1 return null.
	 */
	@Override
	public T getItem(int position) {
		// 越界时为null（两列的列表取末行右格时依赖这一点）
		return position < 0 || position >= mItemList.size() ? null : mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not tied to items across setData calls.
		return position;
	}
}
