/*
 * Adapts fixed store-system entries for a grid: the constructor zips three parallel arrays (image
 * resource id, title, introduction) into StoresVo items held in storeslist, and getView binds one
 * item per cell. Cells are recycled through a ViewHolder stored in the view's tag, so the child
 * views are looked up only once per inflated cell.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.bean.StoresVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店系统GridView, 的适配器
 */

public class StoresGridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<StoresVo> storeslist = new ArrayList<>();

    /**
     * Items are built by index up to images.length, so titles and introdutions need at least that
     * many entries or an ArrayIndexOutOfBoundsException is thrown; for example, 3 images with 3
     * titles and 3 introductions give 3 grid items in array order.
     */
    public StoresGridViewAdapter(String[] titles, String[] introdutions, int[] images, Context context) {
        inflater = LayoutInflater.from(context);
        for (int i = 0; i < images.length; i++) {
            StoresVo sv = new StoresVo(images[i], titles[i], introdutions[i]);
            storeslist.add(sv);
        }
    }

    @Override
    public int getCount() {
        // storeslist is created at declaration, so in practice this returns its size, and 0 when
        // no images were passed.
        return !Utils.listIsNullOrEmpty(storeslist) ? storeslist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return storeslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Only a fresh cell is inflated and given a holder; a recycled one reuses the holder from
        // its tag, and all three fields are rebound below either way.
        if (convertView == null) {
            vh = new ViewHolder();

            convertView = inflater.inflate(R.layout.lv_gridview_item, null);

            vh.initview(convertView);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.iv_gridview.setImageResource(storeslist.get(position).getImageid());
        vh.tv_title.setText(storeslist.get(position).getTitle());
        vh.tv_introdution.setText(storeslist.get(position).getIntrodutions());

        return convertView;
    }

    class ViewHolder {
        public ImageView iv_gridview;
        public TextView tv_title;
        public TextView tv_introdution;

        public void initview(View convertView) {
            iv_gridview = (ImageView) convertView.findViewById(R.id.iv_gridview);
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_introdution = (TextView) convertView.findViewById(R.id.tv_introdution);
        }
    }
}
