/*
 * Binds stage statistics records to list rows, each showing a stage name and two circular progress
 * views for compulsory and non-compulsory completion of that stage. getView reuses or inflates a
 * row, keeping its ViewHolder as the view tag. ShowClassStatisticalStage then reads the record at
 * that position from stagelist and configures both views the same way, apart from which rate and
 * percent text each one takes.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.StageStatisticVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.view.MyCircleView;

import java.util.List;

/**
 * 阶段统计适配器
 *
 */
public class ClassStatisticalStageAdapter extends SchoBaseAdapter<StageStatisticVo> {

    /**
     * The list that rows are read from. It starts as the list given to the constructor and is
     * swapped by setData, while the list handed to super is not changed here.
     */
    private List<StageStatisticVo> stagelist;

    public ClassStatisticalStageAdapter(Context mContext, List<StageStatisticVo> itemList) {
        super(mContext, itemList);
        stagelist = itemList;
    }

    @Override
    public void setData(List<StageStatisticVo> list) {
        stagelist = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // The cast requires the root of lv_class_statistical_stage_item to be a LinearLayout;
            // otherwise a ClassCastException is thrown.
            convertView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.lv_class_statistical_stage_item, null);
            vh.initViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        ShowClassStatisticalStage(position, vh);

        return convertView;
    }

    private void ShowClassStatisticalStage(int position, ViewHolder vh) {
        String stage_name = stagelist.get(position).getStageName();
        String compulsoryCompleteRate = stagelist.get(position).getCompulsoryCompleteRate();
        String noCompulsoryCompleteRate = stagelist.get(position).getNoCompulsoryCompleteRate();
        String compulsoryCompletePercent = stagelist.get(position).getCompulsoryCompletePercent();
        String noCompulsoryCompletePercent = stagelist.get(position).getNoCompulsoryCompletePercent();

        vh.tv_stage_name.setText(stage_name);

        vh.item_compulsory_progress.setMax(Utils.dp2px(mContext, 100));
        // The rate string is treated as a fraction, parsed as a float and scaled to a whole
        // percentage; for example "0.756" becomes 75.6 and rounds to 76. Null or non-numeric text
        // makes parseFloat throw. Both the max (100) and the progress (76) go through the same
        // dp2px conversion.
        int compulsory = Math.round(Float.parseFloat(compulsoryCompleteRate) * 100);
        vh.item_compulsory_progress.setProgress(Utils.dp2px(mContext, compulsory));
        vh.item_compulsory_progress.setBgColor(Color.parseColor("#e0e5e8"));
        vh.item_compulsory_progress.setFgColor(Color.parseColor("#01cc82"));
        // The centre text is the record's ready-made percent string, not the rounded number
        // computed above, so the two can differ in rounding.
        vh.item_compulsory_progress.setMytext(compulsoryCompletePercent);
        vh.item_compulsory_progress.setTextSizes(Utils.dp2px(mContext, 17));
        vh.item_compulsory_progress.setTextColor(Color.parseColor("#333333"));
        vh.item_compulsory_progress.setmR(Utils.dp2px(mContext, 32));
        vh.item_compulsory_progress.setStrokeWidth(Utils.dp2px(mContext, 5));

        vh.item_notcompulsory_progress.setMax(Utils.dp2px(mContext, 100));
        // This uses the same scaling as the compulsory view: the non-compulsory rate is multiplied
        // by 100 and rounded before conversion.
        int notcompulsory = Math.round(Float.parseFloat(noCompulsoryCompleteRate) * 100);
        vh.item_notcompulsory_progress.setProgress(Utils.dp2px(mContext, notcompulsory));
        vh.item_notcompulsory_progress.setBgColor(Color.parseColor("#e0e5e8"));
        vh.item_notcompulsory_progress.setFgColor(Color.parseColor("#01cc82"));
        vh.item_notcompulsory_progress.setMytext(noCompulsoryCompletePercent);
        vh.item_notcompulsory_progress.setTextSizes(Utils.dp2px(mContext, 17));
        vh.item_notcompulsory_progress.setTextColor(Color.parseColor("#333333"));
        vh.item_notcompulsory_progress.setmR(Utils.dp2px(mContext, 32));
        vh.item_notcompulsory_progress.setStrokeWidth(Utils.dp2px(mContext, 5));

    }

    class ViewHolder {
        TextView tv_stage_name;// 阶段名称
        MyCircleView item_compulsory_progress, item_notcompulsory_progress;//进度条


        /**
         * 填充初始化控件
         */
        private void initViewHolder(View v) {
            tv_stage_name = (TextView) v.findViewById(R.id.tv_stage_name);
            item_compulsory_progress = (MyCircleView) v.findViewById(R.id.item_compulsory_progress);
            item_notcompulsory_progress = (MyCircleView) v.findViewById(R.id.item_notcompulsory_progress);
        }

    }

}
