/*
 * Lists schools by name: each row uses the platform's single-line item and shows the
 * SchoolBeanVo's orgName, reusing recycled rows when the list offers them.
 */
package com.sylefen.saas_reconfiguration.modules_zd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.modules_zd.bean.SchoolBeanVo;

import java.util.List;

/**
 * 学校列表，显示学校名称
 */
public class SchoolAdapter extends BaseAdapter {
    private Context mContext;
    private List<SchoolBeanVo> schoollist;

    public SchoolAdapter(Context context, List<SchoolBeanVo> schoollist) {
        this.mContext = context;
        this.schoollist = schoollist;
    }

    /**
     * Only swaps the reference; the rows change after the caller calls notifyDataSetChanged.
     */
    public void setSchoollist(List<SchoolBeanVo> schoollist) {
        this.schoollist = schoollist;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItem are not asked for any row.
        return schoollist == null ? 0 : schoollist.size();
    }

    @Override
    public SchoolBeanVo getItem(int position) {
        return schoollist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; otherwise the recycled row's text1 is
        // overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getOrgName());
        return convertView;
    }
}
