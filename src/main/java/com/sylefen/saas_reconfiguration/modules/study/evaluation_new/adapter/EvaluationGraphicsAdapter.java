/*
 * Draws, for each model result, a pair of horizontal bars whose widths show the first two
 * component scores as fractions of half the window width. A label beside each bar names the
 * component and its mark. Each bar's full scale is the max score of the component's last level
 * item, or 10 when it has no level items. Rows with fewer than two components get empty labels and
 * zero-width bars, which also resets any width a recycled row kept. The Activity is held only to
 * measure the window width.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqComResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqLevelItemVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqModelResultVo;

import java.util.List;

public class EvaluationGraphicsAdapter extends SchoBaseAdapter<CpCpqModelResultVo> {

    /**
     * Used only to read the window width for sizing the bars on each bind.
     */
    private  Activity activity;

    public EvaluationGraphicsAdapter(Context context,
                                     List<CpCpqModelResultVo> itemList, Activity activity) {
        super(context, itemList);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public CpCpqModelResultVo getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setData(List<CpCpqModelResultVo> itemList) {
        // Swaps the list reference without refreshing the view; the caller must redraw.
        this.mItemList = itemList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.lv_evaluation_graphics_item, null);
        }

        TextView tv_left = (TextView) ViewHolder.get(convertView, R.id.tv_left);
        LinearLayout layoutLeft = (LinearLayout) ViewHolder.get(convertView, R.id.ll_left);
        LinearLayout view_left = (LinearLayout) ViewHolder.get(convertView, R.id.view_left);
        TextView tv_right = (TextView) ViewHolder.get(convertView, R.id.tv_right);
        LinearLayout layoutRight = (LinearLayout) ViewHolder.get(convertView, R.id.ll_right);
        LinearLayout view_right = (LinearLayout) ViewHolder.get(convertView, R.id.view_right);
        dataBean = mItemList.get(position);

        // Measured on every bind, so bar widths follow the current window width.
        int width = Utils.getWindowsWidth(activity);
        RelativeLayout.LayoutParams layoutParamsLeft;
        // Only rows with at least two component results are filled in. For other rows the labels
        // and bars are cleared.
        if (dataBean.getCpCpqComResultVos().size()>1){
            CpCpqComResultVo cpCpqComResultVo = dataBean.getCpCpqComResultVos().get(0);
            tv_left.setText(cpCpqComResultVo.getCpqComName()+"("+cpCpqComResultVo.getCpqComMark()+")");
            // Each side gets half the window minus 11 px; with a 1080 px window that is 529 px.
            int showWidth = width/2-11;
            int maxScore = 10;
            if (!Utils.listIsNullOrEmpty(cpCpqComResultVo.getCpCpqLevelItemVos())){
                List<CpCpqLevelItemVo> itemVos = cpCpqComResultVo.getCpCpqLevelItemVos();
                // The scale is the last level item's max score, truncated by the int cast, so
                // "9.5" becomes 9. The highest band has to be the last item in the list for this
                // to be the real maximum.
                maxScore = (int)Float.parseFloat(itemVos.get(itemVos.size()-1).getMaxScore());
            }
            // Score and max score are parsed from strings, so a non-numeric value throws
            // NumberFormatException here and the row is not drawn.
            float score = Float.parseFloat(cpCpqComResultVo.getScore());
            float scoreProportion = score/maxScore;
            layoutParamsLeft = (RelativeLayout.LayoutParams) view_left.getLayoutParams();
            // Worked example: a score of 7 on a scale of 10 gives 0.7, and 529 × 0.7 truncates to
            // 370 px.
            layoutParamsLeft.width = (int)(showWidth*scoreProportion);
            view_left.setLayoutParams(layoutParamsLeft);

            CpCpqComResultVo cpCpqComResultVo1 = dataBean.getCpCpqComResultVos().get(1);
            // The right label puts the mark before the name, mirroring the left label's
            // name-then-mark order.
            tv_right.setText("("+cpCpqComResultVo1.getCpqComMark()+")"+cpCpqComResultVo1.getCpqComName());
            int rightWidth = width/2-11;
            int rightMaxScore = 10;
            if (!Utils.listIsNullOrEmpty(cpCpqComResultVo1.getCpCpqLevelItemVos())){
                List<CpCpqLevelItemVo> itemVos1 = cpCpqComResultVo1.getCpCpqLevelItemVos();
                // Same last-level-item rule as the left side, with its own default scale of 10.
                rightMaxScore = (int)Float.parseFloat(itemVos1.get(itemVos1.size()-1).getMaxScore());
            }
            float rscore = Float.parseFloat(cpCpqComResultVo1.getScore());
            float rscoreProportion = rscore/rightMaxScore;
            RelativeLayout.LayoutParams layoutParamsRight = (RelativeLayout.LayoutParams) view_right.getLayoutParams();
            layoutParamsRight.width = (int)(rightWidth*rscoreProportion);
            view_right.setLayoutParams(layoutParamsRight);

        } else {
            // Zeroing the widths matters for recycled rows, which would otherwise keep the bar
            // widths and labels of the item they last showed.
            tv_left.setText("");
            tv_right.setText("");
            layoutParamsLeft = (RelativeLayout.LayoutParams) view_left.getLayoutParams();
            layoutParamsLeft.width = 0;
            view_left.setLayoutParams(layoutParamsLeft);
            RelativeLayout.LayoutParams layoutParamsRight = (RelativeLayout.LayoutParams) view_right.getLayoutParams();
            layoutParamsRight.width = 0;
            view_right.setLayoutParams(layoutParamsRight);
        }

        return convertView;
    }
}
