/*
 * Renders catalogue entries as numbered rows, colouring those up to a given index with one grey
 * and the rest with another; views are recycled through a tag-held ViewHolder.
 */
package com.sylefen.saas_reconfiguration.modules.examination.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;

import java.util.List;

public class ExamCatalogAdapter extends SchoBaseAdapter<String> {

    /**
     * Last index that gets txt_grey_3; set once in the constructor.
     */
    private int pos;

    public ExamCatalogAdapter(Context context, List<String> list, int pos) {
        super(context, list);
        this.pos = pos;
    }

    @Override
    public void setData(List<String> list) {
        this.mItemList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_exam_catalog_item, null);
            viewHolder = new ViewHolder();
            viewHolder.text = (TextView) convertView.findViewById(R.id.exam_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.text.setText((position + 1) + "." + getItem(position));
        // Both branches set a colour so a recycled row never keeps the previous one; with pos 2,
        // rows shown as 1 to 3 use txt_grey_3 and row 4 onward txt_grey_1.
        if (position <= pos) {
            viewHolder.text.setTextColor(mContext.getResources().getColor(R.color.txt_grey_3));
        } else {
            viewHolder.text.setTextColor(mContext.getResources().getColor(R.color.txt_grey_1));
        }
        return convertView;
    }

    class ViewHolder {

        TextView text;
    }
}
