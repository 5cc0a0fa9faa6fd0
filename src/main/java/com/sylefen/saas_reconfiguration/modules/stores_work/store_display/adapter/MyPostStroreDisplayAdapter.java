/*
 * Adapter for the store display items the user has posted. It fills lv_post_work rows from
 * TaskItemExtVo, and a tap on a row opens StoreDisplayDetailsActivity with menu set to true. Rows
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_display.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.activity.StoreDisplayDetailsActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 我的展示
 */
public class MyPostStroreDisplayAdapter extends SchoBaseAdapter<TaskItemExtVo> {
    
	/**
	 * getView reads rows from this list by position.
	 */
	private List<TaskItemExtVo> postdisplaylist;

    public MyPostStroreDisplayAdapter(Context context, List<TaskItemExtVo> list) {
        super(context, list);
        this.postdisplaylist = list;
    }

    /**
     * Replaces only the list that getView reads from; nothing here triggers a redraw.
     */
    @Override
    public void setData(List<TaskItemExtVo> list) {
        this.postdisplaylist = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_post_work, null);
            vh.initView(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final TaskItemExtVo taskItemExtVo = postdisplaylist.get(position);
        vh.tv_postedmens.setText(taskItemExtVo.getFeedbackUsernames());
        DateTime _createtime = new DateTime(taskItemExtVo.getSendTime());
        // The send time is shown as a two-digit month and day, followed by the 24-hour time.
        vh.tv_time.setText(_createtime.toString("MM/dd HH:mm"));
        vh.tv_content.setText(taskItemExtVo.getItemDesc());
        // commentState 2 shows the comment marker and 1 hides it. Any other value leaves the
        // visibility a recycled row already had.
        if (taskItemExtVo.getCommentState() == 2) {
            vh.tv_comment.setVisibility(View.VISIBLE);
        } else if (taskItemExtVo.getCommentState() == 1) {
            vh.tv_comment.setVisibility(View.GONE);
        }
        // Only state 4 shows the recall marker; every other state hides it.
        if (taskItemExtVo.getState() == 4) {
            vh.tv_recall.setVisibility(View.VISIBLE);
        } else {
            vh.tv_recall.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyPostStroreDisplayAdapter.this.mContext, StoreDisplayDetailsActivity.class);
                // The ids are sent as strings through + "", so the details screen has to read them
                // as string extras. sex keeps its own type.
                intent.putExtra("sendUser", taskItemExtVo.getSendUser() + "");// 布置人
                intent.putExtra("taskitemid", taskItemExtVo.getTaskItemId() + "");
                intent.putExtra("taskItemUserId", taskItemExtVo.getTaskItemUserId() + "");
                intent.putExtra("objId", taskItemExtVo.getObjId() + "");
                intent.putExtra("type", taskItemExtVo.getType() + "");
                intent.putExtra("title", taskItemExtVo.getItemDesc());
                intent.putExtra("sex", taskItemExtVo.getSex());
                intent.putExtra("menu", true);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the five row views so that a recycled row skips findViewById.
     */
    class ViewHolder {

        TextView tv_postedmens;
        TextView tv_time;
        TextView tv_content;
        TextView tv_comment;
        TextView tv_recall;

        public void initView(View v) {

            tv_postedmens = (TextView) v.findViewById(R.id.tv_postedmens);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            tv_comment = (TextView) v.findViewById(R.id.tv_comment);
            tv_recall = (TextView) v.findViewById(R.id.tv_recall);
        }
    }
}
