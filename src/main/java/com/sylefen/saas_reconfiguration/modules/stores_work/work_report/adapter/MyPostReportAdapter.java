/*
 * Renders each report in the posted-reports list as a row showing its recipients, report kind,
 * send time and description, and opens the report details screen when a row is tapped. Rows are
 * inflated once and then recycled: a ViewHolder caches the child views in the row's tag, so later
 * calls only rebind data. getView reads rows from its own list field, which both the constructor
 * and setData assign.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.work_report.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity.WorkReportDetailsActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.List;

import org.joda.time.DateTime;

public class MyPostReportAdapter extends SchoBaseAdapter<TaskItemExtVo> {
    /**
     * getView indexes this list by position; the constructor stores the same instance it passes to
     * the superclass, so in-place changes made by the owner show up here.
     */
    private List<TaskItemExtVo> mypostreportlist;

    public MyPostReportAdapter(Context context, List<TaskItemExtVo> postreportlist) {
        super(context, postreportlist);
        mypostreportlist = postreportlist;
    }

    /**
     * Replaces only the list that getView reads from; nothing in this method redraws the rows.
     */
    @Override
    public void setData(List<TaskItemExtVo> list) {
        mypostreportlist = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is kept in the tag for reuse.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_post_work, null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final TaskItemExtVo taskItemExtVo = mypostreportlist.get(position);
        vh.tv_report_type.setVisibility(View.VISIBLE);

        vh.tv_postedmens.setText(taskItemExtVo.getFeedbackUsernames());

        // Types 18, 19 and 20 pick the day, week and month report labels; any other type leaves
        // the label as it was last set on this recycled view.
        if (taskItemExtVo.getType() == 18) {
            vh.tv_report_type.setText(R.string.day_report);
        } else if (taskItemExtVo.getType() == 19) {
            vh.tv_report_type.setText(R.string.week_report);
        } else if (taskItemExtVo.getType() == 20) {
            vh.tv_report_type.setText(R.string.month_report);
        }


        // The send time is wrapped in a Joda DateTime and printed as a two-digit month/day
        // followed by a 24-hour hour:minute.
        vh.tv_time.setText(new DateTime(taskItemExtVo.getSendTime()).toString("MM/dd HH:mm"));
        vh.tv_content.setText(taskItemExtVo.getItemDesc());

        // State 4 shows the recall label and every other state hides it, so the visibility is
        // reset each time a recycled row is rebound.
        if (taskItemExtVo.getState() == 4) {
            vh.tv_recall.setVisibility(View.VISIBLE);
        } else {
            vh.tv_recall.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, WorkReportDetailsActivity.class);
                // Identifiers and the type are passed as strings by concatenating them with an
                // empty string; menu is true for this list.
                intent.putExtra("sendUser", "" + taskItemExtVo.getSendUser());
                intent.putExtra("taskitemid", "" + taskItemExtVo.getTaskItemId());
                intent.putExtra("taskItemUserId", "" + taskItemExtVo.getTaskItemUserId());
                intent.putExtra("objId", "" + taskItemExtVo.getObjId());
                intent.putExtra("type", "" + taskItemExtVo.getType());
                intent.putExtra("title", taskItemExtVo.getItemDesc());
                intent.putExtra("sex", taskItemExtVo.getSex());
                intent.putExtra("menu", true);

                mContext.startActivity(intent);
            }
        });
        return convertView;

    }

    class ViewHolder {
        TextView tv_postedmens;
        TextView tv_report_type;
        TextView tv_time;
        TextView tv_content;
        TextView tv_recall;

        public void initView(View v) {
            tv_postedmens = (TextView) v.findViewById(R.id.tv_postedmens);
            tv_report_type = (TextView) v.findViewById(R.id.tv_report_type);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            tv_recall = (TextView) v.findViewById(R.id.tv_recall);
        }
    }
}
