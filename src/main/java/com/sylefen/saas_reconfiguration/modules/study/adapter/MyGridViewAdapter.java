/*
 * Serves prebuilt Views to a grid: the count comes from the list, and each position returns the
 * caller's View unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.study.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 快捷入口宫格：每格就是调用方已建好的View
 */
public class MyGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<View> viewList;

    public MyGridViewAdapter(Context context, List<View> viewList) {
        this.context = context;
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so the grid shows nothing.
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public Object getItem(int position) {
        return viewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored; each position always returns its own prebuilt View, so one View
        // must not appear at two positions.
        return viewList.get(position);
    }
}
