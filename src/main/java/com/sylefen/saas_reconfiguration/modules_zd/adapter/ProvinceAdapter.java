/*
 * Lists province names as single-line rows of the platform's simple_list_item_1 layout, one row
 * per array entry, in array order.
 */
package com.sylefen.saas_reconfiguration.modules_zd.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 省份列表
 */
public class ProvinceAdapter extends ArrayAdapter<String> {

    public ProvinceAdapter(Context context, String[] provinces) {
        super(context, android.R.layout.simple_list_item_1, provinces);
    }
}
