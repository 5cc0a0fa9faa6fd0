/*
 * Shows a list of multiple-choice options, each a two-element String array whose first element is
 * the label and whose second is the selection state. getView reuses or inflates a row, fills in
 * the text and picks the checked or unchecked icon, and setData swaps in a whole new backing list
 * and redraws.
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

class MultipleChooserAdapter extends SchoBaseAdapter<String[]> {

    public MultipleChooserAdapter(Context context, List<String[]> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_multiple_chooser_item, parent, false);
        }
        TextView tv = ViewHolder.get(convertView, R.id.tv_value);
        ImageView iv = ViewHolder.get(convertView, R.id.is_selected);

        tv.setText(mItemList.get(position)[0]);
        // "1" shows the selected icon and "0" the unselected one; any other value leaves the icon
        // as the row last had it.
        switch (mItemList.get(position)[1]) {
            case "0":
                iv.setImageResource(R.drawable.icon_data_noselect);
                break;
            case "1":
                iv.setImageResource(R.drawable.icon_data_select);
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public void setData(List<String[]> data) {
        // The caller's list is kept by reference, not copied, so later edits to it appear on the
        // next refresh.
        mItemList = data;
        notifyDataSetChanged();
    }
}
