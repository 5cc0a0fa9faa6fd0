/*
 * List adapter for meeting notes the user has posted. Each row shows the feedback user names, the
 * send time as MM/dd HH:mm, the item description, and a recall label that only state 4 reveals.
 * Rows are recycled through a ViewHolder kept in the view tag. Tapping a row opens
 * MeetingDetailsActivity with the item's ids as strings and menu set to true.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.activity.MeetingDetailsActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.List;

import org.joda.time.DateTime;

public class MyPostMeetAdapter extends SchoBaseAdapter<TaskItemExtVo> {

    /**
     * getView reads items from this reference, and setData replaces it.
     */
    private List<TaskItemExtVo> postmeetlist;

    public MyPostMeetAdapter(Context context, List<TaskItemExtVo> items) {
        super(context, items);
        postmeetlist = items;

    }

    /**
     * Swaps only the list that getView reads. This method itself does not refresh the list view.
     */
    @Override
    public void setData(List<TaskItemExtVo> items) {
        this.postmeetlist = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A layout is inflated and its views are looked up only for a new row. Recycled rows reuse
        // the holder stored in their tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_post_work, null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final TaskItemExtVo taskItemExtVo = postmeetlist.get(position);
        vh.tv_postedmens.setText(taskItemExtVo.getFeedbackUsernames());
        // Joda DateTime formats the send time in the default zone with a two-digit month and day
        // and a 24-hour clock.
        vh.tv_time.setText(new DateTime(taskItemExtVo.getSendTime()).toString("MM/dd HH:mm"));

        vh.tv_content.setText(taskItemExtVo.getItemDesc());
        // Both branches set visibility because a recycled row may still show the previous item's
        // label.
        if (taskItemExtVo.getState() == 4) {
            vh.tv_recall.setVisibility(View.VISIBLE);
        } else {
            vh.tv_recall.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, capturing this position's item, so a recycled
        // row opens the right note.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, MeetingDetailsActivity.class);
                // Numeric fields are concatenated with "" so they are passed as strings, while
                // title and sex pass through unchanged.
                intent.putExtra("sendUser", taskItemExtVo.getSendUser() + "");
                intent.putExtra("taskitemid", taskItemExtVo.getTaskItemId() + "");
                intent.putExtra("taskItemUserId", taskItemExtVo.getTaskItemUserId() + "");
                intent.putExtra("objId", taskItemExtVo.getObjId() + "");
                intent.putExtra("type", taskItemExtVo.getType() + "");
                intent.putExtra("title", taskItemExtVo.getItemDesc());
                intent.putExtra("sex", taskItemExtVo.getSex());
                // This adapter passes menu true, while the received-notes adapter passes false.
                intent.putExtra("menu", true);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {

        TextView tv_postedmens;//抄报人
        TextView tv_time;//时间
        TextView tv_content;//内容
        TextView tv_recall;//撤回

        public void initView(View convertView) {

            tv_postedmens = (TextView) convertView.findViewById(R.id.tv_postedmens);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            tv_recall = (TextView) convertView.findViewById(R.id.tv_recall);

        }
    }

}
