/*
 * Renders each received report as a row with the sender's avatar, name, send time, report kind,
 * description, department path and appraise and comment counts. Rows are inflated once and
 * recycled through a ViewHolder kept in the view tag. A tap opens one of two screens depending on
 * the row's task item user id: the custom form when the id is 0, otherwise the report details
 * screen.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.work_report.adapter;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity.WorkReportDetailsActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.List;

import org.joda.time.DateTime;

public class ReportAdapter extends SchoBaseAdapter<TaskItemExtVo> {
	/**
	 * Rows are read from this field; the constructor shares the caller's list instance with the
	 * superclass.
	 */
	private List<TaskItemExtVo> tasklist;

	public ReportAdapter(Context context, List<TaskItemExtVo> tasklist) {
		super(context, tasklist);
		this.tasklist = tasklist;
	}

	@Override
	public void setData(List<TaskItemExtVo> list) {
		tasklist = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_received_work, null);
			vh.initView(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final TaskItemExtVo taskItemExtVo = tasklist.get(position);
		vh.tv_report_type.setVisibility(View.VISIBLE);
		// The avatar URL and sex are both handed to ImageUtils.LoadAvatar for the circular image.
		ImageUtils.LoadAvatar(vh.civ_report, taskItemExtVo.getAvatarUrl(), taskItemExtVo.getSex());
		vh.tv_username.setText(taskItemExtVo.getRealName());
		vh.tv_report_time.setText(new DateTime(taskItemExtVo.getSendTime()).toString("MM/dd HH:mm"));
		// 18, 19 and 20 map to the day, week and month report labels; other types leave the text
		// from the view's previous row.
		if (taskItemExtVo.getType() == 18) {
			vh.tv_report_type.setText(R.string.day_report);
		} else if (taskItemExtVo.getType() == 19) {
			vh.tv_report_type.setText(R.string.week_report);
		} else if (taskItemExtVo.getType() == 20) {
			vh.tv_report_type.setText(R.string.month_report);
		}

		vh.tv_report_content.setText(taskItemExtVo.getItemDesc());
		vh.tv_address.setText(taskItemExtVo.getDeptPath());
		// Counts are concatenated with an empty string so setText receives a CharSequence, because
		// TextView.setText with an int treats it as a string resource id.
		vh.tv_thumb_num.setText(taskItemExtVo.getAppraiseCount() + "");
		vh.tv_report_num.setText(taskItemExtVo.getCommentCount() + "");

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A task item user id of 0 opens CustomFormActivity in edit type 1 with the whole
				// row object as an extra; any other id opens the details screen.
				if (taskItemExtVo.getTaskItemUserId() == 0) {

					Intent intent = new Intent(mContext, CustomFormActivity.class);
					intent.putExtra("edit_type", 1);
					intent.putExtra("taskItemExtVo", taskItemExtVo);
					mContext.startActivity(intent);

				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, WorkReportDetailsActivity.class);
					// These are the same extras as in the posted-reports adapter, except that menu
					// is false here.
					intent.putExtra("sendUser", "" + taskItemExtVo.getSendUser());
					intent.putExtra("taskitemid", "" + taskItemExtVo.getTaskItemId());
					intent.putExtra("taskItemUserId", "" + taskItemExtVo.getTaskItemUserId());
					intent.putExtra("objId", "" + taskItemExtVo.getObjId());
					intent.putExtra("type", "" + taskItemExtVo.getType());
					intent.putExtra("title", taskItemExtVo.getItemDesc());
					intent.putExtra("sex", taskItemExtVo.getSex());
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
		TextView tv_report_time;
		TextView tv_report_content;
		TextView tv_address;
		ImageView iv_report_thumb;
		TextView tv_thumb_num;
		TextView tv_report_num;
		TextView tv_report_type;

		public void initView(View v) {
			civ_report = (CircleImageView) v.findViewById(R.id.civ_report);
			tv_username = (TextView) v.findViewById(R.id.tv_username);
			tv_report_time = (TextView) v.findViewById(R.id.tv_report_time);
			tv_report_type = (TextView) v.findViewById(R.id.tv_report_type);
			tv_report_content = (TextView) v.findViewById(R.id.tv_report_content);
			tv_address = (TextView) v.findViewById(R.id.tv_address);
			iv_report_thumb = (ImageView) v.findViewById(R.id.iv_report_thumb);
			tv_thumb_num = (TextView) v.findViewById(R.id.tv_thumb_num);
			tv_report_num = (TextView) v.findViewById(R.id.tv_report_num);
		}
	}

}
