/*
 * Styles a TextView as a column tag. It hides the view when the name is empty; otherwise it shows
 * the name and picks the text colour and background shape by comparing the name with six string
 * resources. The mhx and yxg names share the mhx look, bbx and ydh each have their own look, and
 * gsh, gkk and any unmatched name share the gsh look.
 */
package com.sylefen.saas_reconfiguration.modules.course.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;

import org.kymjs.kjframe.utils.StringUtils;

/**
 * 标签工具类
 */
public class CategoryUtils {

    /**
     * 该方法用来设置标签样式
     */
    public static void setCategory(Context context, TextView tv, String columnName) {
        // An empty name hides the tag, so a reused row does not keep the tag of an earlier course.
        if (StringUtils.isEmpty(columnName)) {
            tv.setVisibility(View.GONE);
        } else if (columnName.equals(context.getResources().getString(
                R.string.study_courseAdapter_mhx))) {
            // Every branch sets visibility, because the view may have been hidden by an earlier
            // call.
            tv.setVisibility(View.VISIBLE);
            tv.setText(columnName);
            tv.setTextColor(context.getResources().getColor(R.color.mhx_color));
            tv.setBackgroundResource(R.drawable.mhx_shape);
        } else if (columnName.equals(context.getResources().getString(
                R.string.study_courseAdapter_gsh))) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(columnName);
            tv.setTextColor(context.getResources().getColor(R.color.gsh_color));
            tv.setBackgroundResource(R.drawable.gsh_shape);
        } else if (columnName.equals(context.getResources().getString(
                R.string.study_courseAdapter_bbx))) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(columnName);
            tv.setTextColor(context.getResources().getColor(R.color.bbx_color));
            tv.setBackgroundResource(R.drawable.bbx_shape);
        } else if (columnName.equals(context.getResources().getString(
                R.string.study_courseAdapter_ydh))) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(columnName);
            tv.setTextColor(context.getResources().getColor(R.color.ydh_color));
            tv.setBackgroundResource(R.drawable.ydh_shape);
        } else if (columnName.equals(context.getResources().getString(
                R.string.study_courseAdapter_yxg))) {
            // yxg reuses the mhx colour and shape.
            tv.setVisibility(View.VISIBLE);
            tv.setText(columnName);
            tv.setTextColor(context.getResources().getColor(R.color.mhx_color));
            tv.setBackgroundResource(R.drawable.mhx_shape);
        } else if (columnName.equals(context.getResources().getString(
                R.string.study_courseAdapter_gkk))) {
            // gkk reuses the gsh colour and shape.
            tv.setVisibility(View.VISIBLE);
            tv.setText(columnName);
            tv.setTextColor(context.getResources().getColor(R.color.gsh_color));
            tv.setBackgroundResource(R.drawable.gsh_shape);
        } else {
            // A name that matches none of the six resources is still shown, with the gsh look.
            tv.setVisibility(View.VISIBLE);
            tv.setText(columnName);
            tv.setTextColor(context.getResources().getColor(R.color.gsh_color));
            tv.setBackgroundResource(R.drawable.gsh_shape);
        }
    }
}
