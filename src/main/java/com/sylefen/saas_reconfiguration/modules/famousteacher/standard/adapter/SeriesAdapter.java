/*
 * Lays out a list of course topics two per row. getCount reports half the item count rounded up,
 * and getView fills a row's left cell from item 2*position and its right cell from the next item.
 * The right cell is hidden when that next item does not exist. Tapping either cell opens
 * CourseThemeActivity with that topic.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.standard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

public class SeriesAdapter extends SchoBaseAdapter<NewTopicalVo> {

    public SeriesAdapter(Context context, List<NewTopicalVo> itemList) {
        super(context, itemList);
    }
    
    @Override
    public void setData(List<NewTopicalVo> data) {
    }

    @Override
    public int getCount() {
        // The row count rounds up: 5 topics give 5/2 + 5%2 = 2 + 1 = 3 rows, and a null or empty
        // list gives 0.
        return (mItemList != null && !mItemList.isEmpty()) ? (mItemList.size() / 2 + mItemList.size() % 2) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused. Each view in a recycled row is reset below (image cleared, listener and
        // text replaced, right cell's visibility set), so no earlier topic shows through.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.frg_teacher_series_standard_item, null);
        }

        // A row position maps to a pair of list indices; row 2 covers items 4 and 5.
        final int firstItem = position * 2;

        final NewTopicalVo leftData = getItem(firstItem);

        View ll_left = ViewHolder.get(convertView, R.id.ll_left);
        ImageView iv_icon_left = ViewHolder.get(convertView, R.id.iv_icon_left);
        TextView tv_desc_left = ViewHolder.get(convertView, R.id.tv_desc_left);

        View ll_right = ViewHolder.get(convertView, R.id.ll_right);
        ImageView iv_icon_right = ViewHolder.get(convertView, R.id.iv_icon_right);
        TextView tv_desc_right = ViewHolder.get(convertView, R.id.tv_desc_right);

        ll_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToSeriesDetailActivity(leftData);
            }
        });
        // Setting the none drawable first means a recycled row does not keep the previous topic's
        // icon until LoadImg replaces it.
        iv_icon_left.setImageResource(R.drawable.none);
        ImageUtils.LoadImg(iv_icon_left, leftData.getSmallIconUrl());
        tv_desc_left.setText(leftData.getTopicalName());

        // With 5 topics, row 2 has firstItem 4, and 4 + 1 >= 5, so the right cell is made
        // INVISIBLE, which hides it but keeps its space in the row.
        if ((firstItem + 1) >= mItemList.size()) {
            ll_right.setVisibility(View.INVISIBLE);
        } else {
            final NewTopicalVo rightData = getItem(firstItem + 1);
            ll_right.setVisibility(View.VISIBLE);
            ll_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    jumpToSeriesDetailActivity(rightData);
                }
            });
            iv_icon_right.setImageResource(R.drawable.none);
            ImageUtils.LoadImg(iv_icon_right, rightData.getSmallIconUrl());
            tv_desc_right.setText(rightData.getTopicalName());
        }

        return convertView;
    }

    /**
     * 跳转到对应的专题详情
     */
    private void jumpToSeriesDetailActivity(NewTopicalVo data) {
        // The topic object goes into the Intent as the "topitem" extra for CourseThemeActivity to
        // read.
        Intent intent = new Intent(mContext, CourseThemeActivity.class);
        intent.putExtra("topitem", data);
        mContext.startActivity(intent);
    }

}
