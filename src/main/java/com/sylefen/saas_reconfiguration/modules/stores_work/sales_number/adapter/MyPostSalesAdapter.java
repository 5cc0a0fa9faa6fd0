/*
 * List adapter for items the user has posted: each row shows feedback usernames, send time,
 * description and a recall label, and a tap opens SalesDetailsActivity with the menu flag on. Rows
 * are recycled through a ViewHolder kept in the view's tag, and every value is rebound per
 * position from postsaleslist.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.activity.SalesDetailsActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import java.util.List;

import org.joda.time.DateTime;

public class MyPostSalesAdapter extends SchoBaseAdapter<TaskItemExtVo> {

	/**
	 * The rows getView reads from, replaced as a whole by setData.
	 */
	private List<TaskItemExtVo> postsaleslist;

	public MyPostSalesAdapter(Context context, List<TaskItemExtVo> dataList) {
		super(context, dataList);
		postsaleslist = dataList;
	}

	@Override
	public void setData(List<TaskItemExtVo> dataList) {
		postsaleslist = dataList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		// A new row is inflated only when no recycled view is given; otherwise the holder stored
		// in its tag is reused.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_post_work, null);
			vh.initView(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final TaskItemExtVo taskItemExtVo = postsaleslist.get(position);
		vh.tv_postedmens.setText(taskItemExtVo.getFeedbackUsernames());
		// Send time is shown as two-digit month/day and 24-hour time, with no year.
		vh.tv_time.setText(new DateTime(taskItemExtVo.getSendTime()).toString("MM/dd HH:mm"));
		vh.tv_content.setText(taskItemExtVo.getItemDesc());

		/**
		 * 判断是不是可以撤回
		 */
		if (taskItemExtVo.getState() == 4) {
			// Visibility is set in both branches because a recycled row may still carry the
			// previous item's state; recall shows only when the state equals 4.
			vh.tv_recall.setVisibility(View.VISIBLE);
		} else {
			vh.tv_recall.setVisibility(View.GONE);
		}

		// The listener is reset on every bind so it captures this position's item rather than the
		// one the recycled view showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(mContext, SalesDetailsActivity.class);
				// Numeric fields are concatenated with an empty string, so the details screen
				// receives each id as a String extra.
				intent.putExtra("sendUser", taskItemExtVo.getSendUser() + "");
				intent.putExtra("taskitemid", taskItemExtVo.getTaskItemId() + "");
				intent.putExtra("taskItemUserId", taskItemExtVo.getTaskItemUserId() + "");
				intent.putExtra("objId", taskItemExtVo.getObjId() + "");
				intent.putExtra("type", taskItemExtVo.getType() + "");

				intent.putExtra("title", taskItemExtVo.getItemDesc());

				intent.putExtra("sex", taskItemExtVo.getSex());

				// menu is true when opened from the posted list; the received adapter passes
				// false.
				intent.putExtra("menu", true);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_postedmens;
		TextView tv_time;
		TextView tv_content;
		TextView tv_recall;

		public void initView(View v) {
			tv_postedmens = (TextView) v.findViewById(R.id.tv_postedmens);
			tv_time = (TextView) v.findViewById(R.id.tv_time);
			tv_content = (TextView) v.findViewById(R.id.tv_content);
			tv_recall = (TextView) v.findViewById(R.id.tv_recall);
		}
	}
}
