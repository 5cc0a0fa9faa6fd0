/*
 * Binds sign-in statistics records to list rows. getView reuses or inflates a row and caches its
 * widgets in a ViewHolder stored as the view tag. showClassStatisticalSignItem then fills the row
 * from the record at that position. Each row shows the name, the begin and end times formatted
 * from epoch-millisecond strings, and the late, signed and unsigned counts. Two progress bars show
 * the signed and unsigned shares of the total out of 100.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.SignDefineVo;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 签到统计适配器
 *
 */
public class ClassStatisticalSignAdapter extends SchoBaseAdapter<SignDefineVo> {
    public ClassStatisticalSignAdapter(Context mContext, List<SignDefineVo> itemList) {
        super(mContext, itemList);
    }

    @Override
    public void setData(List<SignDefineVo> list) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder is attached as the tag; reused rows skip the findViewById lookups.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.lv_class_statistical_sign_item, null);
            vh.initViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        showClassStatisticalSignItem(position, vh, convertView);
        return convertView;
    }

    /**
     * 动态填充控件
     */
    private void showClassStatisticalSignItem(int position, ViewHolder vh,
                                              View convertView) {
        String sign_name = mItemList.get(position).getName();
        String sign_time = mItemList.get(position).getBeginTime();
        String sign_endtime = mItemList.get(position).getEndTime();
        int late_num = mItemList.get(position).getLateCount();
        int sign_num = mItemList.get(position).getSignCount();
        int unsign_num = mItemList.get(position).getUnSignCount();

        vh.tv_sign_name.setText(sign_name);

        // Both time strings must hold epoch milliseconds: Long.parseLong throws on null or
        // non-numeric text, and DateTime formats the instant in the default time zone.
        vh.tv_sign_time.setText(new DateTime(Long.parseLong(sign_time)).toString("yyyy/MM/dd HH:mm"));
        vh.tv_sign_endtime.setText(new DateTime(Long.parseLong(sign_endtime)).toString("yyyy/MM/dd HH:mm"));

        vh.tv_late_num.setText("" + late_num);
        vh.tv_sign_num.setText("" + sign_num);

        vh.tv_unsign_num.setText("" + unsign_num);
        vh.sign_progress.setMax(100F);
        vh.unsign_progress.setMax(100F);
        // 无人参与时进度为 0
        int total = sign_num + unsign_num;
        // Integer division truncates, and the unsigned share is taken as the remainder, so for a
        // nonzero total the two bars add to 100. For example, signed 1 and unsigned 2 gives
        // 100*1/3 = 33 and 67, and signed 3 and unsigned 1 gives 75 and 25.
        int signPercent = total == 0 ? 0 : 100 * sign_num / total;
        int unsignPercent = total == 0 ? 0 : 100 - signPercent;
        vh.sign_progress.setProgress(signPercent);
        vh.unsign_progress.setProgress(unsignPercent);
    }


    /**
     * 标签
     */
    class ViewHolder {

        TextView tv_sign_name;// 签到名称
        TextView tv_sign_time;// 创建时间
        TextView tv_sign_endtime;// 结束时间
        TextView tv_late_num;// 迟到人数
        TextView tv_sign_num, tv_unsign_num;// 签到人数/未签到人数/
        RoundCornerProgressBar sign_progress, unsign_progress;


        /**
         * 填充初始化控件
         */
        private void initViewHolder(View v) {
            // Each id must exist in lv_class_statistical_sign_item; otherwise findViewById returns
            // null and filling the row fails.
            tv_sign_name = (TextView) v.findViewById(R.id.tv_sign_name);
            tv_sign_time = (TextView) v.findViewById(R.id.tv_sign_time);
            tv_sign_endtime = (TextView) v.findViewById(R.id.tv_sign_endtime);
            tv_late_num = (TextView) v.findViewById(R.id.tv_late_num);

            sign_progress = (RoundCornerProgressBar) v.findViewById(R.id.sign_progress);
            unsign_progress = (RoundCornerProgressBar) v.findViewById(R.id.unsign_progress);
            tv_sign_num = (TextView) v.findViewById(R.id.tv_sign_num);
            tv_unsign_num = (TextView) v.findViewById(R.id.tv_unsign_num);
        }

    }

}
