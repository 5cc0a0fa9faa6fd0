/*
 * List adapter for received items: each row shows the sender's avatar, name, send time,
 * description, department path, and appraisal and comment counts. Rows reuse a ViewHolder stored
 * in the view tag and are fully rebound per position. Tapping an item whose taskItemUserId is 0
 * reopens it as a draft in CustomFormActivity; any other item opens SalesDetailsActivity with the
 * menu flag off.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.adapter;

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
import com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.activity.SalesDetailsActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.List;

import org.joda.time.DateTime;

public class MyReceivedSalesAdapter extends SchoBaseAdapter<TaskItemExtVo> {
	private List<TaskItemExtVo> saleslist;

	public MyReceivedSalesAdapter(Context context, List<TaskItemExtVo> dataList) {
		super(context, dataList);
		saleslist = dataList;
	}

	@Override
	public void setData(List<TaskItemExtVo> dataList) {
		saleslist = dataList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		// A new row is inflated only when no recycled view exists; otherwise its holder comes back
		// from the tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_received_work, null);
			vh.initView(convertView);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Every field below is rewritten for each position, so a recycled row never keeps the
		// previous item's text or avatar.
		final TaskItemExtVo taskItemExtVo = saleslist.get(position);

		ImageUtils.LoadAvatar(vh.civ_report, taskItemExtVo.getAvatarUrl(), taskItemExtVo.getSex());

		vh.tv_username.setText(taskItemExtVo.getRealName());

		// Send time is formatted as month/day and 24-hour time, with no year.
		vh.tv_sales_time.setText(new DateTime(taskItemExtVo.getSendTime()).toString("MM/dd HH:mm"));

		vh.tv_sales_content.setText(taskItemExtVo.getItemDesc());

		vh.tv_address.setText(taskItemExtVo.getDeptPath());

		// Concatenating with an empty string turns the counts into text; a bare int passed to
		// setText would be read as a string resource id.
		vh.tv_thumb_num.setText(taskItemExtVo.getAppraiseCount() + "");

		vh.tv_report_num.setText(taskItemExtVo.getCommentCount() + "");

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A taskItemUserId of 0 routes the item to the form for editing instead of to the
				// details screen.
				if (taskItemExtVo.getTaskItemUserId() == 0) {
					// 这条是草稿
					Intent intent = new Intent(mContext, CustomFormActivity.class);
					intent.putExtra("edit_type", 1);// edit_type =1
													// 类型为修改草稿，edit_type=0为新增
					intent.putExtra("taskItemExtVo", taskItemExtVo);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, SalesDetailsActivity.class);
					// Ids are sent as String extras, matching what the posted adapter sends to the
					// same details screen.
					intent.putExtra("sendUser", taskItemExtVo.getSendUser() + "");
					intent.putExtra("taskitemid", taskItemExtVo.getTaskItemId() + "");
					intent.putExtra("taskItemUserId", taskItemExtVo.getTaskItemUserId() + "");
					intent.putExtra("objId", taskItemExtVo.getObjId() + "");
					intent.putExtra("type", taskItemExtVo.getType() + "");

					intent.putExtra("title", taskItemExtVo.getItemDesc());// 标题

					intent.putExtra("sex", taskItemExtVo.getSex());
					// menu false marks the details as opened from the received list; the posted
					// adapter passes true.
					intent.putExtra("menu", false);
					mContext.startActivity(intent);
				}

			}
		});

		return convertView;
	}

	class ViewHolder {
		CircleImageView civ_report;// 头像
		TextView tv_username;// 名字
		TextView tv_sales_time;// 时间
		TextView tv_sales_content;// 卖数内容
		TextView tv_address;// 地址
		ImageView iv_report_thumb;// 赞
		TextView tv_thumb_num;// 赞数量
		TextView tv_report_num;// 回复数量

		public void initView(View v) {
			civ_report = (CircleImageView) v.findViewById(R.id.civ_report);
			tv_username = (TextView) v.findViewById(R.id.tv_username);// 用户名
			// Time and content are bound to the tv_report_time and tv_report_content views of the
			// row layout.
			tv_sales_time = (TextView) v.findViewById(R.id.tv_report_time);// 时间
			tv_sales_content = (TextView) v.findViewById(R.id.tv_report_content);// 卖数内容
			tv_address = (TextView) v.findViewById(R.id.tv_address);// 地址
			iv_report_thumb = (ImageView) v.findViewById(R.id.iv_report_thumb);// 赞
			tv_thumb_num = (TextView) v.findViewById(R.id.tv_thumb_num);// 赞数
			tv_report_num = (TextView) v.findViewById(R.id.tv_report_num);// 回复数
		}
	}

}
