/*
 * Adapter for the store display items the user has received. It fills lv_received_work rows with
 * the avatar, name, time, text, department path, and like and comment counts. A tap on a row whose
 * taskItemUserId is 0 reopens the item in CustomFormActivity as a draft. Any other row opens
 * StoreDisplayDetailsActivity with menu set to false. Rows are recycled through a ViewHolder
 * stored in the view tag.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_display.adapter;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.activity.StoreDisplayDetailsActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 我接收的展示
 */
public class MyReceivedStroreDisplayAdapter extends SchoBaseAdapter<TaskItemExtVo> {

	/**
	 * Rows are read from this list by position. setData replaces it without triggering a redraw.
	 */
	private List<TaskItemExtVo> displaylist;

	public MyReceivedStroreDisplayAdapter(Context context,
			List<TaskItemExtVo> list) {
		super(context, list);
		this.displaylist = list;
	}

	@Override
	public void setData(List<TaskItemExtVo> list) {
		this.displaylist = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.lv_received_work, null);
			vh.initView(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final TaskItemExtVo taskItemExtVo = displaylist.get(position);
		ImageUtils.LoadAvatar(vh.civ_report, taskItemExtVo.getAvatarUrl(),
				taskItemExtVo.getSex());
		vh.tv_username.setText(taskItemExtVo.getRealName());
		DateTime _createtime = new DateTime(taskItemExtVo.getSendTime());
		vh.tv_display_time.setText(_createtime.toString("MM/dd HH:mm"));
		vh.tv_display_content.setText(taskItemExtVo.getItemDesc());
		vh.tv_address.setText(taskItemExtVo.getDeptPath());
		// The counts are turned into strings with + "". Passing the int directly would make
		// setText treat it as a string resource id.
		vh.tv_thumb_num.setText(taskItemExtVo.getAppraiseCount() + "");
		vh.tv_report_num.setText(taskItemExtVo.getCommentCount() + "");
		// 是否已读的评论状态
		if (taskItemExtVo.getCommentState() == 2) {
			vh.tv_comment.setVisibility(View.VISIBLE);
		} else if (taskItemExtVo.getCommentState() == 1) {
			vh.tv_comment.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 草稿
				if (taskItemExtVo.getTaskItemUserId() == 0) {
					Intent intent = new Intent(mContext,
							CustomFormActivity.class);
					intent.putExtra("edit_type", 1);
					intent.putExtra("taskItemExtVo", taskItemExtVo);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext,
							StoreDisplayDetailsActivity.class);
					intent.putExtra("sendUser", taskItemExtVo.getSendUser() + "");// 布置人
					intent.putExtra("taskitemid",
							taskItemExtVo.getTaskItemId() + "");
					intent.putExtra("taskItemUserId",
							taskItemExtVo.getTaskItemUserId() + "");
					intent.putExtra("objId", taskItemExtVo.getObjId() + "");
					intent.putExtra("type", taskItemExtVo.getType() + "");
					intent.putExtra("title", taskItemExtVo.getItemDesc());
					intent.putExtra("sex", taskItemExtVo.getSex());
					// menu is false here, while the posted adapter sends true. It is the only
					// extra that differs between the two detail launches.
					intent.putExtra("menu", false);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {

		CircleImageView civ_report;
		TextView tv_username;
		TextView tv_display_time;
		TextView tv_display_content;
		TextView tv_address;
		ImageView iv_report_thumb;
		TextView tv_thumb_num;
		TextView tv_report_num;
		TextView tv_comment;

		public void initView(View v) {

			civ_report = (CircleImageView) v.findViewById(R.id.civ_report);
			tv_username = (TextView) v.findViewById(R.id.tv_username);
			// The field names differ from the layout ids: the time and content fields use the
			// tv_report_* ids of lv_received_work.
			tv_display_time = (TextView) v.findViewById(R.id.tv_report_time);
			tv_display_content = (TextView) v
					.findViewById(R.id.tv_report_content);
			tv_address = (TextView) v.findViewById(R.id.tv_address);
			iv_report_thumb = (ImageView) v.findViewById(R.id.iv_report_thumb);
			tv_thumb_num = (TextView) v.findViewById(R.id.tv_thumb_num);
			tv_report_num = (TextView) v.findViewById(R.id.tv_report_num);
			tv_comment = (TextView) v.findViewById(R.id.tv_comment);
		}
	}
}
