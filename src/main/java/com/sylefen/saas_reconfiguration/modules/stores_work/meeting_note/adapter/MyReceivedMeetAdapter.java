/*
 * List adapter for meeting notes the user has received. Each row shows the sender's avatar and
 * name, the send time as MM/dd HH:mm, the description, the department path, and the appraise and
 * comment counts. Rows are recycled through a ViewHolder kept in the view tag. A tap branches on
 * taskItemUserId. A value of 0 opens CustomFormActivity with edit_type 1 and the whole item. Any
 * other value opens MeetingDetailsActivity with the ids as strings and menu false.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.adapter;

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
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.stores_work.CustomFormActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.activity.MeetingDetailsActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.List;

import org.joda.time.DateTime;

public class MyReceivedMeetAdapter extends SchoBaseAdapter<TaskItemExtVo> {

    /**
     * getView indexes this reference by position, and setData replaces it.
     */
    private List<TaskItemExtVo> meetlist;

    public MyReceivedMeetAdapter(Context context, List<TaskItemExtVo> items) {
        super(context, items);
        meetlist = items;

    }

    /**
     * Swaps only the list that getView reads. This method itself does not refresh the list view.
     */
    @Override
    public void setData(List<TaskItemExtVo> items) {
        this.meetlist = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A layout is inflated only for a new row. Recycled rows reuse the holder stored in their
        // tag, so every field below is rewritten on each bind.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_received_work, null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final TaskItemExtVo taskItemExtVo = meetlist.get(position);
        // The sex value is passed along with the URL to ImageUtils.LoadAvatar.
        ImageUtils.LoadAvatar(vh.civ_report, taskItemExtVo.getAvatarUrl(), taskItemExtVo.getSex());
        vh.tv_username.setText(taskItemExtVo.getRealName());
        vh.tv_meet_time.setText(new DateTime(taskItemExtVo.getSendTime()).toString("MM/dd HH:mm"));
        vh.tv_meet_content.setText(taskItemExtVo.getItemDesc());
        vh.tv_address.setText(taskItemExtVo.getDeptPath());
        // Concatenation turns each count into text. Passing an int straight to setText would
        // instead look it up as a string resource id.
        vh.tv_thumb_num.setText(taskItemExtVo.getAppraiseCount() + "");
        vh.tv_report_num.setText(taskItemExtVo.getCommentCount() + "");

        // A new listener is attached on every bind, capturing this position's item, so a recycled
        // row acts on the right note.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A taskItemUserId of exactly 0 sends the user to the form screen in edit mode 1.
                // Any other id, including a negative one, goes to the details screen.
                if (taskItemExtVo.getTaskItemUserId() == 0) {
                    Intent intent = new Intent(mContext, CustomFormActivity.class);
                    intent.putExtra("edit_type", 1);
                    // Passing the whole object compiles only because TaskItemExtVo is Serializable
                    // or Parcelable, the object types Intent.putExtra accepts.
                    intent.putExtra("taskItemExtVo", taskItemExtVo);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MeetingDetailsActivity.class);
                    intent.putExtra("sendUser", taskItemExtVo.getSendUser() + "");
                    intent.putExtra("taskitemid", taskItemExtVo.getTaskItemId() + "");
                    intent.putExtra("taskItemUserId", taskItemExtVo.getTaskItemUserId() + "");
                    intent.putExtra("objId", taskItemExtVo.getObjId() + "");
                    intent.putExtra("type", taskItemExtVo.getType() + "");
                    intent.putExtra("title", taskItemExtVo.getItemDesc());
                    intent.putExtra("sex", taskItemExtVo.getSex());
                    // menu is false here, where the posted-notes adapter passes true.
                    intent.putExtra("menu", false);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        CircleImageView civ_report;//头像
        TextView tv_username;//姓名
        TextView tv_meet_time;//时间
        TextView tv_meet_content;//内容
        TextView tv_address;//部门路径
        ImageView iv_report_thumb;//点赞图片
        TextView tv_thumb_num;//点赞数量
        TextView tv_report_num;//评论数

        public void initView(View convertView) {

            civ_report = (CircleImageView) convertView.findViewById(R.id.civ_report);
            tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            // The field names differ from the layout ids: tv_meet_time binds tv_report_time and
            // tv_meet_content binds tv_report_content. Renaming those ids in lv_received_work
            // means editing these lookups.
            tv_meet_time = (TextView) convertView.findViewById(R.id.tv_report_time);
            tv_meet_content = (TextView) convertView.findViewById(R.id.tv_report_content);
            tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            iv_report_thumb = (ImageView) convertView.findViewById(R.id.iv_report_thumb);
            tv_thumb_num = (TextView) convertView.findViewById(R.id.tv_thumb_num);
            tv_report_num = (TextView) convertView.findViewById(R.id.tv_report_num);
        }
    }

}
