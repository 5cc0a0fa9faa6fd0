/*
 * Shows a list of single-choice options, each a two-element String array holding a label and a
 * selection state. getView marks the chosen row by showing its check image, and setData swaps in a
 * new list and redraws.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;

import java.util.List;

/**
 * @Description: 单选条目适配器
 */
class SinglechooserAdapter extends SchoBaseAdapter<String[]> {
    public SinglechooserAdapter(Context context, List<String[]> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_single_chooser_item, parent, false);
        }

        TextView tv = ViewHolder.get(convertView, R.id.tv_value);
        ImageView iv = ViewHolder.get(convertView, R.id.is_selected);

        tv.setText(mItemList.get(position)[0]);
        // Only the exact string "1" shows the mark; "0", other values and null hide it. Because
        // visibility is set on every call, a reused row never keeps an old mark.
        iv.setVisibility(("1".equals(mItemList.get(position)[1])) ? View.VISIBLE : View.GONE);

        return convertView;
    }

    @Override
    public void setData(List<String[]> data) {
        // The new list is kept by reference, not copied, and the view redraws at once.
        mItemList = data;
        notifyDataSetChanged();
    }
}
